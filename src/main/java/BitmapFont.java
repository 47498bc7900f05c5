import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A monospaced font drawn from an image: one row of equal cells for the printable ASCII
 * characters 32..126
 */
public final class BitmapFont
{
	private Image image										= null;
	private int charWidth									= 0;

	/**
	 * Loads the font's image, the path with ".png"
	 * @param application
	 * @param path
	 * @return false when the image is missing
	 */
	public final boolean load(Application application, String path)
	{
		this.image = ImageUtil.load(path + ".png");
		if (this.image == null)
		{
			return false;
		}

		this.charWidth = this.image.getWidth() / 95;
		return true;
	}

	public final void release()
	{
		this.image = null;
	}

	public final int charWidth()
	{
		return this.charWidth;
	}

	public final int height()
	{
		return this.image.getHeight();
	}

	/**
	 * Draws the text from its top left corner; characters outside 32..126 are left blank
	 * @param g
	 * @param text
	 * @param x
	 * @param y
	 */
	public final void drawString(Graphics g, String text, int x, int y)
	{
		int index;
		int c;

		for (index = 0; index < text.length(); index++)
		{
			c = text.charAt(index) - 32;
			if (c >= 0 && c < 95)
			{
				g.drawRegion(this.image, c * this.charWidth, 0, this.charWidth, height(), Sprite.TRANS_NONE, x + index * this.charWidth, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
