import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The sound answer and the solved cells kept between starts, and the music
 */
public class SaveAndMusicTest
{
	private static Player player(Object owner, String field) throws Exception
	{
		return (Player) Phone.field(Phone.field(owner, field), "player");
	}

	private static Application restart(Application application, int answer) throws Exception
	{
		application.quit();
		application = Phone.start("--rms", "file");
		Phone.waitFor(LaunchScreen.class);
		Phone.press(answer);
		Phone.waitFor(LogoScreen.class);
		return application;
	}

	@Test
	public void answerAndCellsAreSavedAndLoadedByANewStart() throws Exception
	{
		Application application = restart(Phone.start("--rms", "file"), -22);
		assertEquals(1, application.store.sound);
		application.store.notes[5] = 1;
		application.store.save();

		application = restart(application, -21);
		assertEquals(1, application.store.notes[5]);
		assertEquals(0, application.store.sound);
		application.store.notes[5] = 0;
		application.store.save();

		application.quit();
		application = Phone.start("--rms", "file");
		assertEquals(0, application.store.sound);
		assertEquals(0, application.store.notes[5]);
	}

	@Test
	public void musicFollowsTheSoundAndTheScreens() throws Exception
	{
		Application application = Phone.start();
		Phone.waitFor(LaunchScreen.class);
		Phone.press(-22);
		LogoScreen logo = Phone.waitFor(LogoScreen.class);
		Phone.waitUntil(() -> player(logo, "midiPlayer").getState() == Player.STARTED);
		Phone.press('5');
		Phone.waitFor(TitleScreen.class);
		Phone.waitUntil(() -> player(application, "music") != null && player(application, "music").getState() == Player.STARTED);

		Phone.press('5');
		Phone.waitFor(MenuScreen.class);
		Phone.press('5');
		Phone.waitFor(NotepadScreen.class);
		assertNull(Phone.field(Phone.field(application, "music"), "player"));
		Phone.press(-21);
		Phone.waitFor(MenuScreen.class);
		Phone.waitUntil(() -> player(application, "music") != null && player(application, "music").getState() == Player.STARTED);

		application.quit();
		Application silent = Phone.toMenu();
		assertNull(Phone.field(Phone.field(silent, "music"), "player"));
	}
}
