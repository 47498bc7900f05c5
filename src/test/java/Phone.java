import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet on MicroEmulator's headless phone and drives it as a player does
 */
public final class Phone
{
	// Generous, since machines here are shared and slow at times

	public static final long TIMEOUT						= 60000;

	public interface Condition
	{
		boolean holds() throws Exception;
	}

	/**
	 * Starts the MIDlet with the suite's attributes unless told otherwise, and waits for it
	 */
	public static Application start(String... arguments) throws Exception
	{
		List<String> all = new ArrayList<String>(Arrays.asList("--appclassloader", "system", "--device", "device/device.xml"));
		if (arguments.length == 0 || !arguments[0].equals("--no-attributes"))
		{
			all.addAll(Arrays.asList("--propertiesjad", "target/classes/META-INF/MANIFEST.MF"));
			all.addAll(Arrays.asList(arguments));
		}
		all.add("Application");

		Headless.main(all.toArray(new String[0]));
		waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof Application);
		return (Application) MIDletBridge.getCurrentMIDlet();
	}

	public static void waitUntil(Condition condition) throws Exception
	{
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out; showing " + current());
			}
			Thread.sleep(20);
		}
	}

	public static Displayable current()
	{
		return access().getCurrent();
	}

	@SuppressWarnings("unchecked")
	public static <T> T waitFor(Class<T> screen) throws Exception
	{
		waitUntil(() -> screen.isInstance(current()) && (!(current() instanceof BaseScreen) || ((BaseScreen) current()).shown));
		return (T) current();
	}

	public static void press(int... codes) throws Exception
	{
		for (int code : codes)
		{
			// The same display takes the release, even when the key ended the MIDlet.
			DisplayAccess display = access();
			display.keyPressed(code);
			display.keyReleased(code);
			Thread.sleep(120);
		}
	}

	/**
	 * Holds a key down, as the game canvas sees it, until the screen stops changing
	 */
	public static void hold(int code) throws Exception
	{
		int[] before;
		access().keyPressed(code);
		do
		{
			before = shot();
			Thread.sleep(1000);
		}
		while (!Arrays.equals(before, shot()));
		access().keyReleased(code);
	}

	/**
	 * The screen as shown, one RGB value a pixel, row by row
	 */
	public static int[] shot()
	{
		Image shot = Image.createImage(240, 297);
		// A screen draws each frame holding its own lock, so no frame is caught half drawn.
		synchronized (current())
		{
			access().paint(shot.getGraphics());
		}
		int[] rgb = new int[240 * 297];
		shot.getRGB(rgb, 0, 240, 0, 0, 240, 297);
		for (int index = 0; index < rgb.length; index++)
		{
			rgb[index] &= 0xFFFFFF;
		}
		return rgb;
	}

	public static int pixel(int x, int y)
	{
		return shot()[y * 240 + x];
	}

	/**
	 * Starts the MIDlet, answers the sound question with the soft key and waits for the logo
	 */
	public static Application toLogo(int answer, String... arguments) throws Exception
	{
		Application application = start(arguments);
		waitFor(LaunchScreen.class);
		press(answer);
		waitFor(LogoScreen.class);
		return application;
	}

	/**
	 * Starts the MIDlet with sound off and goes on to the menu
	 */
	public static Application toMenu() throws Exception
	{
		Application application = toLogo(-21);
		press('5');
		waitFor(TitleScreen.class);
		press('5');
		waitFor(MenuScreen.class);
		return application;
	}

	/**
	 * Whether the MIDlet has ended: the emulator has gone back to its launcher
	 */
	public static boolean ended()
	{
		return !(MIDletBridge.getCurrentMIDlet() instanceof Application);
	}

	/**
	 * State of the player, CLOSED when there is none
	 */
	public static int playerState(Object owner, String field) throws Exception
	{
		Player player = (Player) field(field(owner, field), "player");
		return player == null ? Player.CLOSED : player.getState();
	}

	public static Object field(Object owner, String name) throws Exception
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static DisplayAccess access()
	{
		return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
	}
}
