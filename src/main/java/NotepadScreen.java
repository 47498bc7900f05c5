import javax.microedition.lcdui.Display;

/**
 * Notepad: nine cells in a 3 x 3 grid, each open or solved, and a cursor to choose one
 */
public final class NotepadScreen extends BaseScreen
{
	// Main 

	private Application application						= null;
	private int[] notes										= null;

	// Sprites 

	private ImageSprite background							= null;
	private ImageSprite border								= null;
	private ImageSprite[] cells								= null;
	private ImageSprite cursor								= null;
	private ImageSprite menuButton							= null;

	// The cell under the cursor

	private int selected									= 0;

	/**
	 *
	 * @param code
	 */
	public final void onKey(int code)
	{
		switch (code)
		{
			case -20:	// Center select key
			case '5':
				this.hide();
				// A solved cell shows its picture, an open one its game.
				this.application.putMessage(this.notes[this.selected] == 1 ? Application.MSG_SHOWBABE : Application.MSG_SHOWGAME, this.selected);
				break;

			case -1:	// Up arrow
			case '2':
				moveCursor(0, -1);
				break;

			case -6:	// Down arrow
			case '8':
				moveCursor(0, 1);
				break;

			case -2:	// Left arrow
			case '4':
				moveCursor(-1, 0);
				break;

			case -5:	// Right arrow
			case '6':
				moveCursor(1, 0);
				break;

			case -21:	// Left soft button - return
				this.hide();
				this.application.putMessage(Application.MSG_HIDENOTEPAD);
				break;
		}
	}

	/**
	 * Moves the cursor a cell, staying inside the grid
	 * @param dx
	 * @param dy
	 */
	private final void moveCursor(int dx, int dy)
	{
		int column;
		int row;

		column = Math.max(0, Math.min(2, this.selected % 3 + dx));
		row = Math.max(0, Math.min(2, this.selected / 3 + dy));

		this.selected = row * 3 + column;

		this.cursor.x = this.cells[this.selected].x;
		this.cursor.y = this.cells[this.selected].y;
	}

	/**
	 * 
	 * @param application
	 * @param notes		one entry a cell: 0 open, 1 solved
	 * @throws Exception
	 */
	public NotepadScreen(Application application, int[] notes) throws Exception
	{
		super(240, 297);
		super.frameDelay = 50;

		this.application = application;
		this.notes = notes;

		// Load the screen back image

		this.background = new ImageSprite(this, 0);
		if (this.background.load("/back.jpg") == false)
		{
			throw new Exception("loading 'BACKGROUND' failed");
		}

		this.background.x = ImageUtil.scale(super.bounds.centerX());
		this.background.y = ImageUtil.scale(super.bounds.centerY());

		// Load the notepad box

		this.border = new ImageSprite(this, 1);
		if (this.border.load("/box/notepad.png") == false)
		{
			throw new Exception("loading 'BORDER' failed");
		}

		this.border.x = ImageUtil.scale(super.bounds.centerX());
		this.border.y = ImageUtil.scale(super.bounds.centerY());

		// Load the cells, two frames each: open and solved

		this.cells = new ImageSprite[9];
		for (int index = 0; index < 9; index++)
		{
			this.cells[index] = new ImageSprite(this, 2);
			if (this.cells[index].load("/notepad/cell.png", 2) == false)
			{
				throw new Exception("loading 'CELL' failed");
			}

			// The cells stand a cell and a 4 px gap apart around the centre.
			this.cells[index].x = this.border.x + (index % 3 - 1) * (this.cells[index].width() + 4);
			this.cells[index].y = this.border.y + (index / 3 - 1) * (this.cells[index].height() + 4);
			this.cells[index].setFrame(notes[index]);
		}

		// Load the cursor over the first cell

		this.cursor = new ImageSprite(this, 3);
		if (this.cursor.load("/notepad/cursor.png") == false)
		{
			throw new Exception("loading 'CURSOR' failed");
		}

		moveCursor(0, 0);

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
		this.notes = null;

		this.background = null;
		this.border = null;
		this.cells = null;
		this.cursor = null;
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
