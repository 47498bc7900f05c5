import javax.microedition.lcdui.Display;

/**
 * Title screen
 */

public final class TitleScreen extends BaseScreen
{
	// Main 

	private Application application						= null;

	// Sprites

	private ImageSprite background						= null;
	private ImageSprite babe							= null;
	private ImageSprite name							= null;
	private ImageSprite hearts							= null;

	// Time to wait to continue.

	private int timer									= 0;

	/**
	 * Counts down the frames and continues to the menu
	 */
	public final void update(long delta)
	{
		// The timer counts update calls, not time. Starting from 200, it reaches -1 on the 201st
		// call, which is when the menu is requested.
		this.timer--;

		if (this.timer < 0)
		{
			// The screen is hidden before posting. The application releases it when it shows the
			// menu.
			hide();
			this.application.putMessage(Application.MSG_SHOWMENU);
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
			case -20:	// Center select key
			// '5' is the keypad equivalent of the centre select key.
			case '5':
				hide();
				this.application.putMessage(Application.MSG_SHOWMENU);
				break;
		}
	}

	/**
	 * 
	 * @param application
	 * @throws Exception 
	 */
	public TitleScreen(Application application) throws Exception
	{
		super(240, 297);

		// Create frame timing

		super.frameDelay = 50;

		// Save the application reference

		this.application = application;

		// Load the screen back image

		this.background = new ImageSprite(this, 0);
		if (this.background.load("/back.jpg") == false)
		{
			throw new Exception("loading 'BACKGROUND' failed");
		}

		// Image is scaled and must be centered

		this.background.x = ImageUtil.scale(super.bounds.centerX());
		this.background.y = ImageUtil.scale(super.bounds.centerY());

		// Load the hearts image on the top of the background

		this.hearts = new ImageSprite(this, 1);
		if (this.hearts.load("/hearts.png") == false)
		{
			throw new Exception("loading 'HEARTS' failed");
		}

		// Image is scaled and must be centered

		this.hearts.x = ImageUtil.scale(super.bounds.centerX());
		this.hearts.y = ImageUtil.scale(super.bounds.centerY());

		// Load the big intro babe image
	
		this.babe = new ImageSprite(this, 2);
		if (this.babe.load("/babe.png") == false)
		{
			throw new Exception("loading 'BABE' failed");
		}


		// Image is scaled and placed right of the center

		this.babe.x = ImageUtil.scale(super.bounds.centerX()) + 50;
		// These offsets are added after scaling, so they do not grow with the image scale.
		this.babe.y = ImageUtil.scale(super.bounds.centerY()) + 30;

		// Load the name image
	
		this.name = new ImageSprite(this, 3);
		if (this.name.load("/name.png") == false)
		{
			throw new Exception("loading 'NAME' failed");
		}

		// Image is scaled and placed above left of the center

		this.name.x = ImageUtil.scale(super.bounds.centerX()) - 44;
		this.name.y = ImageUtil.scale(super.bounds.centerY()) - 90;

		// Cycle ends after 200 frames.

		this.timer = 200;
	}

	/**
	 * Called by application to release the screen 
	 */
	public final void release()
	{
		this.application = null;

		this.background = null;
		this.hearts = null;
		this.babe = null;
		this.name = null;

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
