import javax.microedition.lcdui.Display;

/**
 * Shows a solved cell's picture over the background
 */
public final class ViewerScreen extends BaseScreen
{
	// Main 

	private Application application						= null;

	// Sprites 

	private ImageSprite background							= null;
	private ImageSprite picture								= null;
	private ImageSprite menuButton							= null;

	/**
	 *
	 * @param code
	 */
	public final void onKey(int code)
	{
		switch (code)
		{
			case -21:	// Left soft button - return
				this.hide();
				this.application.putMessage(Application.MSG_HIDEBABE);
				break;
		}
	}

	/**
	 * 
	 * @param application
	 * @param cell
	 * @throws Exception
	 */
	public ViewerScreen(Application application, int cell) throws Exception
	{
		super(240, 297);
		super.frameDelay = 50;

		this.application = application;

		// Load the screen back image

		this.background = new ImageSprite(this, 0);
		if (this.background.load("/back.jpg") == false)
		{
			throw new Exception("loading 'BACKGROUND' failed");
		}

		this.background.x = ImageUtil.scale(super.bounds.centerX());
		this.background.y = ImageUtil.scale(super.bounds.centerY());

		// Load the cell's picture

		this.picture = new ImageSprite(this, 1);
		if (this.picture.load("/babe/" + cell + ".png") == false)
		{
			throw new Exception("loading 'PICTURE' failed");
		}

		this.picture.x = this.background.x;
		this.picture.y = this.background.y;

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
		this.picture = null;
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
