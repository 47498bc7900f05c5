/*
 * Drives the start-up sequence with the Phone helpers. The logo script plays through, or is
 * skipped with select. The title waits out its frames. Each menu option opens its screen and
 * returns on the left soft key. Exit ends the MIDlet and nulls the application's resources, its
 * music field and the shared image cache.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The logo's animation, the title and the menu
 */
public class LogoTitleMenuTest
{
	@Test
	public void logoPlaysThroughAndTheTitleFollows() throws Exception
	{
		Phone.toLogo(-21);

		// The script shows the table at its first tick and the box landing on it later.
		Phone.waitUntil(() -> Phone.pixel(120, 235) == 0x6B4226);
		Phone.waitUntil(() -> Phone.pixel(120, 150) != 0x178BFF);
		Phone.waitFor(TitleScreen.class);
	}

	@Test
	public void selectSkipsTheLogo() throws Exception
	{
		Phone.toLogo(-21);
		long start = System.currentTimeMillis();
		Phone.press(-20);
		Phone.waitFor(TitleScreen.class);
		assertTrue(System.currentTimeMillis() - start < 5000);
	}

	@Test
	public void titleGoesOnToTheMenuAfterItsFrames() throws Exception
	{
		Phone.toLogo(-21);
		Phone.press('5');
		Phone.waitFor(TitleScreen.class);
		long start = System.currentTimeMillis();
		Phone.waitFor(MenuScreen.class);
		// The title must stay at least 200 × 50 = 10 000 ms before the menu appears.
		assertTrue(System.currentTimeMillis() - start >= 200 * 50);
	}

	@Test
	public void eachOptionOpensItsScreenAndExitEnds() throws Exception
	{
		Application application = Phone.toMenu();
		Phone.press('5');
		Phone.waitFor(NotepadScreen.class);
		Phone.press(-21);
		Phone.waitFor(MenuScreen.class);
		Phone.press(-6, -20);
		Phone.waitFor(HelpScreen.class);
		Phone.press(-21);
		Phone.waitFor(MenuScreen.class);
		// After two downs, '*' opens the settings option, as '5' and select opened the earlier
		// ones.
		Phone.press('8', '8', '*');
		Phone.waitFor(SettingsScreen.class);
		Phone.press(-21);
		Phone.waitFor(MenuScreen.class);

		// Up from the first option wraps to exit.
		Phone.press(-1, '5');
		Phone.waitUntil(Phone::ended);
		assertNull(application.resources);
		assertNull(Phone.field(application, "music"));
		assertNull(Assets.images);
	}
}
