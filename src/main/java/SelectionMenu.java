import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite of text: word-wrapped to its width in columns, drawn with a bitmap font inside its
 * box and scrolled within the text's length
 */
public final class SelectionMenu extends ImageSprite
{
	// Size of the box in device pixels

	private int boxWidth									= 0;
	private int boxHeight									= 0;

	// Text

	private BitmapFont font									= null;
	private int columns										= 1;
	private Vector lines									= null;

	// Vertical shift of the text, 0 at its top and negative when scrolled down

	private int offset										= 0;

	public SelectionMenu(BaseScreen screen, int layer, int width, int height)
	{
		super(screen, layer);

		this.boxWidth = width;
		this.boxHeight = height;
		this.lines = new Vector();
	}

	public final void setColumns(int columns)
	{
		this.columns = columns;
	}

	public final void setFont(BitmapFont font)
	{
		this.font = font;
	}

	/**
	 * Sets the text, wrapped at its spaces to the width of a column; a new line starts a new line
	 * @param text
	 */
	public final void setCursor(String text)
	{
		StringBuffer line;
		int columnChars;
		int start;
		int index;
		char c;

		columnChars = this.boxWidth / this.columns / this.font.charWidth();
		line = new StringBuffer();
		this.lines = new Vector();
		this.offset = 0;

		start = 0;
		for (index = 0; index <= text.length(); index++)
		{
			c = index < text.length() ? text.charAt(index) : '\n';
			if (c == ' ' || c == '\n')
			{
				if (line.length() > 0 && line.length() + 1 + index - start > columnChars)
				{
					this.lines.addElement(line.toString());
					line.setLength(0);
				}

				if (line.length() > 0)
				{
					line.append(' ');
				}
				line.append(text.substring(start, index));

				if (c == '\n')
				{
					this.lines.addElement(line.toString());
					line.setLength(0);
				}

				start = index + 1;
			}
		}
	}

	/**
	 * Moves the text down (positive) or up (negative), kept within its length
	 * @param dy
	 */
	public final void scroll(int dy)
	{
		int rows;

		rows = (this.lines.size() + this.columns - 1) / this.columns;

		this.offset = Math.max(Math.min(0, this.boxHeight - rows * this.font.height()), Math.min(0, this.offset + dy));
	}

	public final void paint(Graphics g)
	{
		int[] clip;
		int left;
		int top;
		int index;

		if (this.visible)
		{
			clip = new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() };
			left = this.x - this.boxWidth / 2;
			top = this.y - this.boxHeight / 2;

			g.setClip(left, top, this.boxWidth, this.boxHeight);
			for (index = 0; index < this.lines.size(); index++)
			{
				this.font.drawString(g, (String) this.lines.elementAt(index), left + (index % this.columns) * (this.boxWidth / this.columns), top + this.offset + (index / this.columns) * this.font.height());
			}
			g.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
}
