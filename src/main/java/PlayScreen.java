import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game: a 3 x 3 sliding puzzle of a cell's picture, eight tiles and a gap
 */
public final class PlayScreen extends BaseScreen
{
	// Main 

	private Application application						= null;
	private int cell										= 0;

	// Sprites 

	private ImageSprite background							= null;
	private ImageSprite[] tiles								= null;
	private ImageSprite menuButton							= null;

	// Board: the tile at each position, 8 for the gap

	private int[] board										= null;
	private int gap											= 8;

	// Top left corner of the board and the tile size

	private int left										= 0;
	private int top											= 0;
	private int tileWidth									= 0;
	private int tileHeight									= 0;

	/**
	 *
	 * @param code
	 */
	public final void onKey(int code)
	{
		switch (code)
		{
			case -1:	// Up arrow
			case '2':
				play(0, -1);
				break;

			case -6:	// Down arrow
			case '8':
				play(0, 1);
				break;

			case -2:	// Left arrow
			case '4':
				play(-1, 0);
				break;

			case -5:	// Right arrow
			case '6':
				play(1, 0);
				break;

			case -21:	// Left soft button - give up
				this.hide();
				this.application.putMessage(Application.MSG_HIDEGAME);
				break;
		}
	}

	/**
	 * Slides a tile and, once every tile is home, marks the cell solved and saves it
	 * @param dx
	 * @param dy
	 */
	private final void play(int dx, int dy)
	{
		int position;

		move(dx, dy);

		for (position = 0; position < 9; position++)
		{
			if (this.board[position] != position)
			{
				return;
			}
		}

		this.application.store.notes[this.cell] = 1;
		this.application.store.save();

		this.hide();
		this.application.putMessage(Application.MSG_HIDEGAME);
	}

	/**
	 * Slides the tile beside the gap in that direction into the gap; a move off the board does
	 * nothing
	 * @param dx
	 * @param dy
	 */
	private final void move(int dx, int dy)
	{
		int column;
		int row;
		int position;

		column = this.gap % 3 - dx;
		row = this.gap / 3 - dy;
		if (column < 0 || column > 2 || row < 0 || row > 2)
		{
			return;
		}

		position = row * 3 + column;
		this.board[this.gap] = this.board[position];
		this.board[position] = 8;

		placeTile(this.gap);
		this.gap = position;
	}

	/**
	 * Places the tile standing at the position, a 1 px gap between tiles
	 * @param position
	 */
	private final void placeTile(int position)
	{
		ImageSprite tile;

		tile = this.tiles[this.board[position]];
		tile.x = this.left + (position % 3) * (this.tileWidth + 1) + this.tileWidth / 2;
		tile.y = this.top + (position / 3) * (this.tileHeight + 1) + this.tileHeight / 2;
	}

	/**
	 * 
	 * @param application
	 * @param cell
	 * @throws Exception
	 */
	public PlayScreen(Application application, int cell) throws Exception
	{
		super(240, 297);
		super.frameDelay = 50;

		Image picture;
		Random random;
		Graphics g;
		int index;

		this.application = application;
		this.cell = cell;

		// Load the screen back image

		this.background = new ImageSprite(this, 0);
		if (this.background.load("/back.jpg") == false)
		{
			throw new Exception("loading 'BACKGROUND' failed");
		}

		this.background.x = ImageUtil.scale(super.bounds.centerX());
		this.background.y = ImageUtil.scale(super.bounds.centerY());

		// Cut the picture into eight tiles, each marked with its number; the ninth is the gap

		picture = ImageUtil.load("/babe/" + cell + ".png");
		if (picture == null)
		{
			throw new Exception("loading 'PICTURE' failed");
		}

		this.tileWidth = picture.getWidth() / 3;
		this.tileHeight = picture.getHeight() / 3;
		this.left = this.background.x - (this.tileWidth * 3 + 2) / 2;
		this.top = this.background.y - (this.tileHeight * 3 + 2) / 2;

		this.tiles = new ImageSprite[8];
		this.board = new int[9];
		for (index = 0; index < 9; index++)
		{
			this.board[index] = index;
			if (index < 8)
			{
				this.tiles[index] = new ImageSprite(this, 1);
				this.tiles[index].image = Image.createImage(this.tileWidth, this.tileHeight);
				g = this.tiles[index].image.getGraphics();
				g.drawRegion(picture, (index % 3) * this.tileWidth, (index / 3) * this.tileHeight, this.tileWidth, this.tileHeight, Sprite.TRANS_NONE, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawString(String.valueOf(index + 1), 2, 0, Graphics.TOP | Graphics.LEFT);
				placeTile(index);
			}
		}

		// Shuffle by legal moves from the cell's own sequence, the same each time

		random = new Random(cell);
		for (index = 0; index < 200; index++)
		{
			switch (random.nextInt(4))
			{
				case 0:		move(0, -1);	break;
				case 1:		move(0, 1);		break;
				case 2:		move(-1, 0);	break;
				default:	move(1, 0);		break;
			}
		}

		// Load the menu button

		this.menuButton = new ImageSprite(this, 2);
		if (this.menuButton.load("/btn/menu.png") == false)
		{
			throw new Exception("loading 'MENU' button failed");
		}

		// Image is scaled and placed in the bottom left corner

		this.menuButton.x = ImageUtil.scale(super.bounds.topLeft.x) + 2 + this.menuButton.width() / 2;
		this.menuButton.y = ImageUtil.scale(super.bounds.bottomRight.y) - 2 - this.menuButton.height() / 2;
	}

	/**
	 * Called by application to release the screen 
	 */
	public final void release()
	{
		this.application = null;

		this.background = null;
		this.tiles = null;
		this.menuButton = null;

		super.release();
	}

	/**
	 * Called by application to show the screen
	 */
	public final void show()
	{
		Display.getDisplay(this.application).setCurrent(this);

		if (super.shown == false)
		{
			start();
		}
		else
		{
			resume();
		}
	}
}
