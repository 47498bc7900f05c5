import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Initial screen asking whether to enable the sound
 */
public final class LaunchScreen extends BaseScreen
{
	// Main 

	private Application application						= null;

	// Messages

	private ImageSprite launchMessage					= null;

	// Buttons

	private ImageSprite yesButton						= null;
	private ImageSprite noButton						= null;

	/**
	 * Clears the screen to black
	 */
	public final void render(Graphics g)
	{
		// Fills the whole 240x297 screen area with black.
		g.setColor(0x000000);
		g.fillRect(0, 0, 240, 297);
	}

	/**
	 *
	 * @param code
	 */
	public final void onKey(int code)
	{
		switch (code)
		{
			// Both answers save the sound option before the logo, so every later screen reads it
			// from the store.
			case -22:	// Right soft button - yes
				hide();
				enableSound();
				// The application releases this screen when it processes this message in showLogo.
				this.application.putMessage(Application.MSG_SHOWLOGO);
				break;

			case -21:	// Left soft button - no
				hide();
				disableSound();
				this.application.putMessage(Application.MSG_SHOWLOGO);
				break;

			default:
				break;
		}
	}

	private final void enableSound()
	{
		// 1 is the only value musicPlay treats as on.
		this.application.store.sound = 1;
		this.application.store.save();
	}

	private final void disableSound()
	{
		this.application.store.sound = 0;
		this.application.store.save();
	}

	/**
	 * 
	 * @param application
	 */
	public LaunchScreen(Application application) throws Exception
	{
		super(240, 297);

		// Save the application reference

		this.application = application;

		// Create frame delay

		super.frameDelay = 50;

		// Load the sound message

		this.launchMessage = new ImageSprite(this, 1);
		if (this.launchMessage.load("/msg/launch.png") == false)
		{
			throw new Exception("loading 'SOUND' message failed");
		}

		// Image is scaled and must be centered

		this.launchMessage.x = ImageUtil.scale(super.bounds.centerX());
		this.launchMessage.y = ImageUtil.scale(super.bounds.centerY());

		// Load the yes button

		this.yesButton = new ImageSprite(this, 1);
		if (this.yesButton.load("/btn/yes.png") == false)
		{
			throw new Exception("loading 'YES' button failed");
		}

		// Image is scaled and placed in the bottom right corner

		this.yesButton.x = ImageUtil.scale(super.bounds.bottomRight.x) - 2 - this.yesButton.width() / 2;
		// Positions are sprite centres. The button's right edge sits 2 px inside the scaled right
		// edge, so an edge at 240 and a 60 px wide button give x = 240 - 2 - 30 = 208. The y
		// position is worked out the same way from the bottom.
		this.yesButton.y = ImageUtil.scale(super.bounds.bottomRight.y) - 2 - this.yesButton.height() / 2;

		// Load the no button

		this.noButton = new ImageSprite(this, 1);
		if (this.noButton.load("/btn/no.png") == false)
		{
			throw new Exception("loading 'NO' button failed");
		}

		// Image is scaled and placed in the bottom left corner

		this.noButton.x = ImageUtil.scale(super.bounds.topLeft.x) + 2 + this.noButton.width() / 2;
		this.noButton.y = ImageUtil.scale(super.bounds.bottomRight.y) - 2 - this.noButton.height() / 2;

	}

	/**
	 * Called by application to release the screen 
	 */
	public final void release()
	{
		this.application = null;

		this.launchMessage = null;
		this.yesButton = null;
		this.noButton = null;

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
