/*
 * Checks that the sound answer and the solved cells survive a quit and a new start, using the
 * emulator's file-backed record store (--rms file). Also follows the music player's state from the
 * logo through the title, menu and notepad, and then with sound off.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The sound answer and the solved cells kept between starts, and the music
 */
public class SaveAndMusicTest
{
	@Test
	public void answerAndCellsAreSavedAndLoadedByANewStart() throws Exception
	{
		Application application = Phone.toLogo(-22, "--rms", "file");
		assertEquals(1, application.store.sound);
		application.store.notes[5] = 1;
		application.store.save();

		application.quit();
		// -21 answers no, so the new answer overwrites the saved sound setting, while cell 5 comes
		// back from the earlier save.
		application = Phone.toLogo(-21, "--rms", "file");
		assertEquals(1, application.store.notes[5]);
		assertEquals(0, application.store.sound);
		application.store.notes[5] = 0;
		application.store.save();

		application.quit();
		// Without answering the question, a plain start reads back both saved values.
		application = Phone.start("--rms", "file");
		assertEquals(0, application.store.sound);
		assertEquals(0, application.store.notes[5]);
	}

	@Test
	public void musicFollowsTheSoundAndTheScreens() throws Exception
	{
		Application application = Phone.toLogo(-22);
		LogoScreen logo = Phone.waitFor(LogoScreen.class);
		Phone.waitUntil(() -> Phone.playerState(logo, "midiPlayer") == Player.STARTED);
		Phone.press('5');
		Phone.waitFor(TitleScreen.class);
		Phone.waitUntil(() -> Phone.playerState(application, "music") == Player.STARTED);

		Phone.press('5');
		Phone.waitFor(MenuScreen.class);
		Phone.press('5');
		Phone.waitFor(NotepadScreen.class);
		// The notepad closes the music, and returning to the menu starts it again.
		assertEquals(Player.CLOSED, Phone.playerState(application, "music"));
		Phone.press(-21);
		Phone.waitFor(MenuScreen.class);
		Phone.waitUntil(() -> Phone.playerState(application, "music") == Player.STARTED);

		application.quit();
		Application silent = Phone.toMenu();
		assertEquals(Player.CLOSED, Phone.playerState(silent, "music"));
	}
}
