/*
 * Covers the paths out of start-up. Answer -22 to the sound question reaches the logo with sound
 * on, and -21 with sound off. The loading screen cycles through its frames. A start without the
 * suite's attributes shows the failure alert, and that alert's exit command ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.Test;

/**
 * Start: the sound question, the loading screen and a failed start
 */
public class StartTest
{
	@Test
	public void eachAnswerGoesOnToTheLogo() throws Exception
	{
		Application application = Phone.toLogo(-22);
		assertEquals(1, application.store.sound);

		application.quit();
		application = Phone.toLogo(-21);
		assertEquals(0, application.store.sound);
	}

	@Test
	public void loadingScreenAnimatesItsFiveFrames() throws Exception
	{
		Application application = Phone.start();
		Phone.waitFor(LaunchScreen.class);
		new LoadingScreen(application).show();
		Phone.waitFor(LoadingScreen.class);

		// Each frame of the placeholder strip is a colour of its own.
		Set<Integer> colours = new HashSet<Integer>();
		// Each poll adds the centre pixel's colour to the set; the wait ends only when a poll adds
		// a fifth distinct colour.
		Phone.waitUntil(() -> colours.add(Phone.pixel(120, 148)) && colours.size() == 5);
	}

	@Test
	public void failedStartShowsTheAlertAndExitEndsTheMIDlet() throws Exception
	{
		Application application = Phone.start("--no-attributes");
		Alert alert = Phone.waitFor(Alert.class);
		assertEquals("Application fail", alert.getTitle());
		assertEquals("Starting MIDlet: missing attribute 'Loading-Image'", alert.getString());

		application.commandAction((Command) Phone.field(application, "exitCommand"), alert);
		Phone.waitUntil(Phone::ended);
	}
}
