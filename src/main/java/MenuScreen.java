import javax.microedition.lcdui.Display;

/**
 * Main menu: play, help, settings and exit
 */
public final class MenuScreen extends BaseScreen
{
	// Main 

	private Application application						= null;

	// Sprites 

	private ImageSprite background							= null;
	private ImageSprite[] optionButtons						= null;

	// Options, in the order of the buttons

	private final static String[] OPTION_IMAGES				= { "/menu/play.png", "/menu/help.png", "/menu/settings.png", "/menu/exit.png" };
	private final static int[] OPTION_MESSAGES				= { Application.MSG_SHOWNOTEPAD, Application.MSG_SHOWHELP, Application.MSG_SHOWSETTINGS };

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
			case '*':
			case '5':
				activateOption();
				break;

			case -6:	// Down arrow
			case '8':
				select(this.selected + 1);
				break;

			case -1:	// Up arrow
			case '2':
				select(this.selected - 1);
				break;
		}
	}

	/**
	 * Moves the focus to the option, wrapping around at both ends
	 * @param option
	 */
	private final void select(int option)
	{
		this.optionButtons[this.selected].toggleFocus();

		this.selected = (option + this.optionButtons.length) % this.optionButtons.length;

		this.optionButtons[this.selected].toggleFocus();
	}

	private final void activateOption()
	{
		// The last option is exit; the others open their screens.
		if (this.selected == this.optionButtons.length - 1)
		{
			this.application.quit();
		}
		else
		{
			this.hide();
			this.application.putMessage(OPTION_MESSAGES[this.selected]);
		}
	}

	/**
	 * 
	 * @throws Exception
	 */
	public MenuScreen(Application application) throws Exception
	{
		super(240, 297);
		super.frameDelay = 50;

		// Create application reference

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

		// Load the option buttons, each placed at its entry in the Offsets table

		this.optionButtons = new ImageSprite[OPTION_IMAGES.length];
		for (int index = 0; index < OPTION_IMAGES.length; index++)
		{
			this.optionButtons[index] = new ImageSprite(this, 2);
			if (this.optionButtons[index].load(OPTION_IMAGES[index], 2) == false)
			{
				throw new Exception("loading '" + OPTION_IMAGES[index] + "' failed");
			}

			this.optionButtons[index].x = ImageUtil.scale(super.bounds.centerX()) + Offsets.x[index];
			this.optionButtons[index].y = ImageUtil.scale(super.bounds.centerY()) + Offsets.y[index];
		}

		// Focuses the first option

		this.optionButtons[0].toggleFocus();
	}

	/**
	 * Called by application to release the screen 
	 */
	public final void release()
	{
		this.application = null;

		this.background = null;
		this.optionButtons = null;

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
