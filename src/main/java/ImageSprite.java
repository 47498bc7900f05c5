import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image of a screen, drawn at its centre in its screen's layer order. It may hold frames, show
 * one of them, play them in a sequence, and be focused, when its alternative image is drawn.
 */
public class ImageSprite
{
	// Position of the centre in device pixels, at first the centre of the screen

	public int x											= 0;
	public int y											= 0;

	public boolean visible									= true;

	// Images

	public Image image										= null;
	public Image altImage									= null;
	private Image[] frames									= null;

	// Name for the action script and layer for the drawing order

	public String name										= null;
	public int layer										= 0;

	// Focus and frame sequence

	private boolean focused									= false;
	private int[] sequence									= null;
	private int step										= 0;
	private boolean looping									= false;

	public ImageSprite(BaseScreen screen, int layer)
	{
		this(screen, layer, null);
	}

	public ImageSprite(BaseScreen screen, int layer, String name)
	{
		this.layer = layer;
		this.name = name;
		this.x = ImageUtil.scale(screen.bounds.centerX());
		this.y = ImageUtil.scale(screen.bounds.centerY());

		screen.addSprite(this);
	}

	public final boolean load(String path)
	{
		return load(path, 1);
	}

	/**
	 * Loads an image of that many equal frames side by side; a second frame is the focused look
	 * @param path
	 * @param count
	 * @return false when the image is missing
	 */
	public final boolean load(String path, int count)
	{
		Image strip;
		int width;
		int index;

		strip = ImageUtil.load(path);
		if (strip == null)
		{
			return false;
		}

		// A single frame is the cached image itself; a strip is cut into its frames.
		width = strip.getWidth() / count;
		this.frames = new Image[] { strip };
		if (count > 1)
		{
			this.frames = new Image[count];
			for (index = 0; index < count; index++)
			{
				this.frames[index] = Image.createImage(strip, index * width, 0, width, strip.getHeight(), Sprite.TRANS_NONE);
			}
		}

		setFrame(0);
		if (count > 1)
		{
			this.altImage = this.frames[1];
		}

		return true;
	}

	/**
	 * Loads a file a frame, '%' in the pattern standing for 0 .. count - 1
	 * @param pattern
	 * @param count
	 * @return false when a frame is missing
	 */
	public final boolean loadFrames(String pattern, int count)
	{
		int mark;
		int index;

		mark = pattern.indexOf('%');
		this.frames = new Image[count];
		for (index = 0; index < count; index++)
		{
			this.frames[index] = ImageUtil.load(pattern.substring(0, mark) + index + pattern.substring(mark + 1));
			if (this.frames[index] == null)
			{
				return false;
			}
		}

		setFrame(0);
		return true;
	}

	public final int width()
	{
		return this.image.getWidth();
	}

	public final int height()
	{
		return this.image.getHeight();
	}

	public final void setFrame(int frame)
	{
		this.image = this.frames[frame];
	}

	public final void toggleFocus()
	{
		this.focused = !this.focused;
	}

	/**
	 * Shows the frames of the sequence, one step a frame of the screen
	 * @param sequence
	 * @param loop
	 */
	public final void playFrames(int[] sequence, boolean loop)
	{
		this.sequence = sequence;
		this.looping = loop;
		this.step = -1;
	}

	/**
	 * Called by the screen each frame to take the next step of the sequence
	 */
	public final void animate()
	{
		if (this.sequence != null)
		{
			this.step++;
			if (this.step >= this.sequence.length)
			{
				if (!this.looping)
				{
					this.sequence = null;
					return;
				}

				this.step = 0;
			}

			setFrame(this.sequence[this.step]);
		}
	}

	/**
	 * Called by the screen to draw the sprite
	 * @param g
	 */
	public void paint(Graphics g)
	{
		if (this.visible && this.image != null)
		{
			g.drawImage(this.focused && this.altImage != null ? this.altImage : this.image, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
