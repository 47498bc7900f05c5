import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays a tune from the resources through an MMAPI player
 */
public final class MidiPlayer
{
	private Player player									= null;

	public MidiPlayer(Application application)
	{
	}

	/**
	 * Opens the tune, ready to start
	 * @param name	resource name
	 * @param type	content type
	 * @throws Exception
	 */
	public final void open(String name, String type) throws Exception
	{
		close();

		this.player = Manager.createPlayer(getClass().getResourceAsStream(name), type);
		this.player.realize();
		this.player.prefetch();
	}

	/**
	 * Sets the volume, 0..100, before the tune plays
	 * @param volume
	 */
	public final void start(int volume)
	{
		VolumeControl control;

		control = (VolumeControl) this.player.getControl("VolumeControl");
		if (control != null)
		{
			control.setLevel(volume);
		}
	}

	/**
	 * Plays the opened tune that many times (-1 for ever)
	 * @param count
	 * @throws Exception
	 */
	public final void play(int count) throws Exception
	{
		this.player.stop();
		this.player.setLoopCount(count);
		this.player.start();
	}

	/**
	 * Opens the tune and starts it; a tune that cannot play is left silent
	 * @param name
	 * @param type
	 */
	public final void play(String name, String type)
	{
		try
		{
			open(name, type);
			this.player.start();
		}
		catch (Exception e)
		{
			System.out.println("Playing " + name + " failed: " + e);
			close();
		}
	}

	/**
	 * Plays the started tune again, that many times (-1 for ever)
	 * @param count
	 */
	public final void loop(int count)
	{
		try
		{
			if (this.player != null)
			{
				play(count);
			}
		}
		catch (Exception e)
		{
			System.out.println("Looping failed: " + e);
		}
	}

	public final void stop()
	{
		close();
	}

	public final void release()
	{
		close();
	}

	public final void close()
	{
		if (this.player != null)
		{
			this.player.close();
			this.player = null;
		}
	}
}
