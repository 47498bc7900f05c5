import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Help screen with scrollable text
 */
public final class HelpScreen extends BaseScreen
{
	// Main 

	private Application application							= null;
	public BitmapFont font									= null;

	// Sprites 

	private ImageSprite background							= null;
	private ImageSprite border								= null;

	// Menu and cursor 

	private SelectionMenu cursor							= null;

	// Buttons

	private ImageSprite menuButton							= null;

	/**
	 * Scrolls the text while up or down is held
	 */
	public final void update(long delta)
	{
		int keys;

		keys = getKeyStates();
		if ((keys & GameCanvas.UP_PRESSED) != 0)
		{
			// The scroll is applied once per update call while a key is held, so holding up and
			// down together cancels out.
			this.cursor.scroll(+10);
		}

		if ((keys & GameCanvas.DOWN_PRESSED) != 0)
		{
			this.cursor.scroll(-10);
		}
	}

	/**
	 * 
	 * @param code
	 */
	public final void onKey(int code)
	{
		switch (code)
		{
			case -21:	// Left soft button - return
				// The screen is hidden before posting. The application releases it when the
				// message is processed.
				this.hide();
				this.application.putMessage(Application.MSG_HIDEHELP);
			 	break;
			default:
				break;
		}
	}

	/**
	 * 
	 * @throws Exception
	 */
	public HelpScreen(Application application) throws Exception
	{
		super(240, 297);
		super.frameDelay = 20;

		// Create application reference

		this.application = application;

		// Create font

		this.font = new BitmapFont();
		if (this.font.load(application, "/fnt/help") == false)
		{
			throw new Exception("loading 'HELP' font failed");
		}

		// Load the screen back image

		this.background = new ImageSprite(this, 0);
		if (this.background.load("/back.jpg") == false)
		{
			throw new Exception("loading 'BACKGROUND' failed");
		}

		// Image is scaled and must be centered

		this.background.x = ImageUtil.scale(super.bounds.centerX());
		this.background.y = ImageUtil.scale(super.bounds.centerY());

		// Load the menu button

		this.menuButton = new ImageSprite(this, 2);
		if (this.menuButton.load("/btn/menu.png") == false)
		{
			throw new Exception("load 'MENU' button failed");
		}

		// Image is scaled and placed in the bottom left corner

		this.menuButton.x = ImageUtil.scale(super.bounds.topLeft.x) + 2 + this.menuButton.width() / 2;
		this.menuButton.y = ImageUtil.scale(super.bounds.bottomRight.y) - 2 - this.menuButton.height() / 2;

		// Load the help box border

		this.border = new ImageSprite(this, 5);
		if (this.border.load("/box/help.png") == false)
		{
			throw new Exception("loading 'BORDER' failed");
		}

		// Image is scaled and must be centered

		this.border.x = ImageUtil.scale(super.bounds.centerX());
		// The box is raised by half the menu button height to leave room for the button below it.
		this.border.y = ImageUtil.scale(super.bounds.centerY()) - this.menuButton.height() / 2;

		// Create the text selection menu

		this.cursor = new SelectionMenu(
			this,
			10,
			(this.border.width() * 80) / 100,
			(this.border.height() * 75) / 100);
		// The text area is 80% by 75% of the box, multiplied before dividing so integer division
		// keeps precision. For example, a 200x300 box gives 160x225.
		this.cursor.setColumns(1);
		this.cursor.setFont(this.font);
		// The help text is the first entry of Stages.texts.
		this.cursor.setCursor(Stages.texts[0]);

		// Set the position same as the box 

		this.cursor.x = this.border.x;
		this.cursor.y = this.border.y;
	}

	/**
	 * Called by application to release the screen 
	 */
	public final void release()
	{
		this.application = null;

		// Only the font has its own release, and the sprites are just dropped.
		this.font.release();
		this.font = null;

		this.background = null;
		this.border = null;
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
