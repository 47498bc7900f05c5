import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Base of every screen: a game canvas that runs its own frame loop on a thread, draws its sprites
 * in rising layer order over render, and can play an action script on its named sprites.
 */
public abstract class BaseScreen extends GameCanvas implements Runnable
{
	// Frame timing

	public int frameDelay									= 50;

	// States

	public boolean shown									= false;
	private boolean running									= false;
	private boolean paused									= false;

	// Design area

	public Rectangle bounds									= null;

	// Sprites in rising layer order

	private Vector sprites									= null;

	// Action script: lines of tick, sprite name, command and arguments

	private Application application							= null;
	private Vector script									= null;
	private int scriptLine									= 0;
	private int tick										= 0;
	private boolean looping									= false;

	public BaseScreen(int width, int height)
	{
		super(false);

		this.bounds = new Rectangle(width, height);
		this.sprites = new Vector();

		ImageUtil.canvasWidth = getWidth();
	}

	/**
	 * Hooks of the screens
	 */
	public void update(long delta)
	{
	}

	public void onKey(int code)
	{
	}

	public void render(Graphics g)
	{
	}

	public void onTick(int counter)
	{
	}

	/**
	 * Adds a sprite after the sprites of its layer and below those of higher layers
	 * @param sprite
	 */
	public final void addSprite(ImageSprite sprite)
	{
		int index;

		index = this.sprites.size();
		while (index > 0 && ((ImageSprite) this.sprites.elementAt(index - 1)).layer > sprite.layer)
		{
			index--;
		}

		this.sprites.insertElementAt(sprite, index);
	}

	/**
	 * Starts the frame loop
	 */
	public final void start()
	{
		this.shown = true;
		this.running = true;
		this.paused = false;

		new Thread(this).start();
	}

	public final synchronized void resume()
	{
		this.paused = false;
	}

	/**
	 * Pauses the frame loop and the keys; a frame under way ends first
	 */
	public final synchronized void hide()
	{
		this.paused = true;
	}

	/**
	 * Ends the frame loop
	 */
	public final synchronized void stop()
	{
		this.running = false;
	}

	public synchronized void release()
	{
		stop();

		this.sprites = null;
		this.script = null;
		this.application = null;
	}

	protected final synchronized void keyPressed(int code)
	{
		if (this.running && !this.paused)
		{
			onKey(code);
		}
	}

	public final void run()
	{
		Graphics g;
		long last;
		long now;
		int index;

		g = getGraphics();
		last = System.currentTimeMillis();

		while (this.running)
		{
			synchronized (this)
			{
				if (this.running && !this.paused)
				{
					now = System.currentTimeMillis();
					update(now - last);
					last = now;

					if (this.script != null && this.running)
					{
						stepScript();
					}

					for (index = 0; index < this.sprites.size(); index++)
					{
						((ImageSprite) this.sprites.elementAt(index)).animate();
					}

					render(g);

					for (index = 0; index < this.sprites.size(); index++)
					{
						((ImageSprite) this.sprites.elementAt(index)).paint(g);
					}
				}
			}

			flushGraphics();

			try
			{
				Thread.sleep(this.frameDelay);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * Reads the action script, one command a line: tick, sprite name (- for none), command and
	 * its arguments
	 * @param application	where the script posts its messages
	 * @param path
	 * @return false when the script cannot be read
	 */
	public final boolean loadScript(Application application, String path)
	{
		InputStream in;
		Vector line;
		StringBuffer word;
		int c;

		try
		{
			in = getClass().getResourceAsStream(path);
			this.script = new Vector();
			line = new Vector();
			word = new StringBuffer();

			do
			{
				c = in.read();
				if (c > ' ')
				{
					word.append((char) c);
					continue;
				}

				if (word.length() > 0)
				{
					line.addElement(word.toString());
					word.setLength(0);
				}

				if ((c == '\n' || c == -1) && line.size() > 0)
				{
					this.script.addElement(line);
					line = new Vector();
				}
			}
			while (c != -1);

			in.close();
		}
		catch (Exception e)
		{
			this.script = null;
			return false;
		}

		this.application = application;
		return true;
	}

	/**
	 * Starts the script from its first tick
	 */
	public final void init()
	{
		this.tick = 0;
		this.scriptLine = 0;
	}

	public final void setLooping(boolean looping)
	{
		this.looping = looping;
	}

	/**
	 * Runs the script's commands of the next tick; a script that does not loop stops the screen at
	 * its end
	 */
	private final void stepScript()
	{
		Vector line;

		this.tick++;

		while (this.scriptLine < this.script.size())
		{
			line = (Vector) this.script.elementAt(this.scriptLine);
			if (Integer.parseInt((String) line.elementAt(0)) > this.tick)
			{
				break;
			}

			runCommand(line);
			this.scriptLine++;
		}

		onTick(this.tick);

		if (this.scriptLine >= this.script.size())
		{
			if (this.looping)
			{
				init();
			}
			else
			{
				stop();
			}
		}
	}

	private final void runCommand(Vector line)
	{
		String command;
		ImageSprite sprite;
		int index;

		command = (String) line.elementAt(2);
		if (command.equals("post"))
		{
			this.application.putMessage(argument(line, 0));
			return;
		}

		for (index = 0; index < this.sprites.size(); index++)
		{
			sprite = (ImageSprite) this.sprites.elementAt(index);
			if (line.elementAt(1).equals(sprite.name))
			{
				if (command.equals("show"))
				{
					sprite.visible = true;
				}
				else if (command.equals("hide"))
				{
					sprite.visible = false;
				}
				else if (command.equals("move"))
				{
					sprite.x = ImageUtil.scale(argument(line, 0));
					sprite.y = ImageUtil.scale(argument(line, 1));
				}
				else if (command.equals("frame"))
				{
					sprite.setFrame(argument(line, 0));
				}
			}
		}
	}

	private static final int argument(Vector line, int index)
	{
		return Integer.parseInt((String) line.elementAt(3 + index));
	}
}
