/**
 * Texts of the game
 */
public final class Stages
{
	/**
	 * Index 0 is the help text. Each '\n' ends a line outright, and the words between are
	 * separated by single spaces. SelectionMenu.setCursor wraps text of this form: it breaks lines
	 * only at those two characters, so a word longer than a column stays whole on its own line.
	 */
	public static final String[] texts						=
	{
		// Help

		"HOW TO PLAY\n"
		+ "The notepad holds nine pictures, each hidden in a cell. Choose a cell and the picture "
		+ "comes cut into eight tiles and a gap, shuffled. Slide the tiles into the gap until "
		+ "every tile is home: the picture is whole, the cell is solved and the game keeps it. "
		+ "A solved cell opens its picture to look at.\n"
		+ "KEYS\n"
		+ "Menu and settings: 2 or up and 8 or down choose an option, 5 or select takes it. "
		+ "In the settings, 4 or left and 6 or right switch the sound off and on.\n"
		+ "Notepad: 2, 4, 6, 8 or the arrows move the cursor, 5 or select opens the cell.\n"
		+ "Game: 2, 4, 6, 8 or the arrows slide the tile next to the gap into it.\n"
		+ "Help: up and down scroll this text.\n"
		+ "The left soft key goes back everywhere; on a question the right soft key says yes "
		+ "and the left one no."
	};
}
