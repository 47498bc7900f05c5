import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The help text and the settings
 */
public class HelpSettingsTest
{
	private static int[] textArea()
	{
		return Arrays.copyOfRange(Phone.shot(), 60 * 240, 220 * 240);
	}

	@Test
	public void helpTextScrollsWithinItsEnds() throws Exception
	{
		Phone.toMenu();
		Phone.press('8', '5');
		Phone.waitFor(HelpScreen.class);

		// The text is black on the box.
		Phone.waitUntil(() -> Arrays.stream(textArea()).anyMatch(rgb -> rgb == 0));
		int[] top = textArea();

		// Held up and down scroll the text until it stops at its ends.
		Phone.hold(-1);
		assertArrayEquals(top, textArea());
		Phone.hold(-6);
		int[] end = textArea();
		assertFalse(Arrays.equals(top, end));
		assertTrue(Arrays.stream(end).anyMatch(rgb -> rgb == 0));
		Phone.hold(-1);
		assertArrayEquals(top, textArea());

		Phone.press(-21);
		Phone.waitFor(MenuScreen.class);
	}

	@Test
	public void soundSwitchAndReset() throws Exception
	{
		Application application = Phone.toMenu();
		application.store.notes[2] = 1;
		Phone.press('8', '8', '5');
		Phone.waitFor(SettingsScreen.class);

		Phone.press(-5);
		Phone.waitUntil(() -> Phone.playerState(application, "music") == Player.STARTED);
		assertEquals(1, application.store.sound);
		Phone.press('4');
		Phone.waitUntil(() -> Phone.playerState(application, "music") == Player.CLOSED);
		assertEquals(0, application.store.sound);
		SaveData saved = new SaveData(application);
		saved.load();
		assertEquals(0, saved.sound);

		// Reset asks; no keeps the cells, yes clears them and puts the sound back on.
		Phone.press(-6, -20);
		Phone.waitUntil(() -> Phone.pixel(208, 283) == 0x3C9D3C);
		Phone.press(-21);
		Phone.waitUntil(() -> Phone.pixel(208, 283) != 0x3C9D3C);
		assertEquals(1, application.store.notes[2]);
		assertEquals(0, application.store.sound);
		Phone.press('5', -22);
		Phone.waitUntil(() -> application.store.notes[2] == 0);
		saved.load();
		assertEquals(1, saved.sound);

		Phone.press(-21);
		Phone.waitFor(MenuScreen.class);
	}
}
