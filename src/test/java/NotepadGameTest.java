import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.junit.Test;

/**
 * The notepad, the game and the picture viewer
 */
public class NotepadGameTest
{
	// Keys that slide a tile up, down, left and right, and how they move the gap

	private static final int[] KEYS							= { -1, -6, -2, -5 };
	private static final int[] GAP_STEPS					= { 3, -3, 1, -1 };

	/**
	 * The keys that solve the board, found by a breadth-first search
	 */
	private static String solution(int[] board)
	{
		StringBuilder start = new StringBuilder();
		for (int tile : board)
		{
			start.append(tile);
		}
		Map<String, String> keys = new HashMap<String, String>();
		LinkedList<String> queue = new LinkedList<String>();
		keys.put(start.toString(), "");
		queue.add(start.toString());
		while (!keys.containsKey("012345678"))
		{
			String state = queue.removeFirst();
			int gap = state.indexOf('8');
			for (int move = 0; move < 4; move++)
			{
				int tile = gap + GAP_STEPS[move];
				if (tile < 0 || tile > 8 || (move > 1 && tile / 3 != gap / 3))
				{
					continue;
				}
				char[] next = state.toCharArray();
				next[gap] = next[tile];
				next[tile] = '8';
				if (!keys.containsKey(new String(next)))
				{
					keys.put(new String(next), keys.get(state) + move);
					queue.add(new String(next));
				}
			}
		}
		return keys.get("012345678");
	}

	@Test
	public void notepadShowsTheCellsAndOpensThem() throws Exception
	{
		Application application = Phone.toMenu();
		application.store.notes[4] = 1;
		Phone.press('5');
		Phone.waitFor(NotepadScreen.class);
		Phone.waitUntil(() -> Phone.pixel(120, 148) == 0xE8467C);
		assertEquals(0xFFFFFF, Phone.pixel(180, 88));

		// The solved centre cell shows its picture.
		Phone.press('6', -6, -20);
		Phone.waitFor(ViewerScreen.class);
		Phone.waitUntil(() -> Phone.pixel(120, 148) == 0x60C0C0);
		Phone.press(-21);
		Phone.waitFor(NotepadScreen.class);

		// The open cell beside it starts its game, and giving up saves nothing.
		Phone.press(-2, '5');
		Phone.waitFor(PlayScreen.class);
		Phone.press(-21);
		Phone.waitFor(NotepadScreen.class);
		assertEquals(0, application.store.notes[3]);

		Phone.press(-21);
		Phone.waitFor(MenuScreen.class);
	}

	@Test
	public void solvingThePuzzleMarksTheCellSolved() throws Exception
	{
		Application application = Phone.toMenu();
		Phone.press('5');
		Phone.waitFor(NotepadScreen.class);
		Phone.press('8', '6', -20);
		PlayScreen game = Phone.waitFor(PlayScreen.class);

		for (char move : solution((int[]) Phone.field(game, "board")).toCharArray())
		{
			Phone.press(KEYS[move - '0']);
		}
		Phone.waitFor(NotepadScreen.class);
		assertEquals(1, application.store.notes[4]);
		SaveData saved = new SaveData(application);
		saved.load();
		assertEquals(1, saved.notes[4]);
	}
}
