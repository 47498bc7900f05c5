import javax.microedition.lcdui.Display;

/**
 * Settings screen with the sound switch and the reset option
 */
public final class SettingsScreen extends BaseScreen
{
	// Main 

	private Application application						= null;

	// Sprites 

	private ImageSprite background							= null;
	private ImageSprite border								= null;
	private ImageSprite[] optionButtons						= null;
	private ImageSprite switchButton						= null;
	private ImageSprite menuButton							= null;

	private ImageSprite yesButton							= null;
	private ImageSprite noButton							= null;

	private ImageSprite resetMessage						= null;

	// Options 

	private int firstOption									= 0;
	private int lastOption									= 0;

	// States 

	private int state										= -1;
	private int selected									= -1;

	// Commands

	private final static int CMD_NEXT						= '8';
	/**
	 * Keypad digits are compared as character codes, so '8' moves down and '2' moves up, mirroring
	 * the phone keypad.
	 */
	private final static int CMD_PREVIOUS					= '2';
	private final static int CMD_INCREASE					= '6';
	private final static int CMD_DECREASE					= '4';
	private final static int CMD_EXECUTE					= '5';

	/**
	 *
	 * @param code
	 */
	public final void onKey(int code)
	{
		// In state 0 the keys move between options and change them. In state 1 only the yes and no
		// soft keys of the reset confirmation are handled. In state -1, before the constructor
		// finishes, every key is ignored.
		switch (this.state)
		{
			case 0:
				switch (code)
				{
					case -20:	// Center select key
					case '*':
					case CMD_EXECUTE:
						activateOption();
						break;

					case -6:	// Down arrow
					case CMD_NEXT:
						selectNext();
						break;

					case -5:	// Right arrow
					case CMD_INCREASE:
						// Left and right change only the sound option, which is index 0.
						if (this.selected == 0)
						{
							increaseVolume();
						}
						break;

					case -2:	// Left arrow
					case CMD_DECREASE:
						if (this.selected == 0)
						{
							decreaseVolume();
						}
						break;

					case -1:	// Up arrow
					case CMD_PREVIOUS:
						selectPrevious();
						break;

					case -21:	// Left soft button - return
						this.hide();
						this.application.putMessage(Application.MSG_HIDESETTINGS);
						break;
				}
				break;

			case 1:
				switch (code)
				{
					case -22:	// Right soft button - yes
						confirmReset(true);
						break;

					case -21:	// Left soft button - no
						confirmReset(false);
						break;
				}
				break;
		}
	}

	private final void selectPrevious()
	{
		// toggleFocus flips focus, so the old option must be unfocused before the new one is
		// focused to keep exactly one focused. -1 means nothing is selected yet.
		if (this.selected != -1)
		{
			this.optionButtons[selected].toggleFocus();
		}

		this.selected--;
		// Wraps around. From 0 the value goes to -1, which is below firstOption, so it becomes
		// lastOption (1).
		if (this.selected < this.firstOption)
		{
			this.selected = this.lastOption;
		}

		this.optionButtons[selected].toggleFocus();
	}

	private final void selectNext()
	{
		if (this.selected != -1)
		{
			this.optionButtons[selected].toggleFocus();
		}

		this.selected++;
		// The first call, from -1, lands on 0 and focuses the sound option.
		if (this.selected > this.lastOption)
		{
			this.selected = this.firstOption;
		}

		this.optionButtons[selected].toggleFocus();
	}

	private final void activateOption()
	{
		// Only reset has an action, because sound is changed with left and right.
		switch (this.selected)
		{
			// Reset option

			case 1:
				showResetConfirm();
				break;
		}
	}

	/**
	 * Switches the sound off and saves it
	 */
	private final void decreaseVolume()
	{
		// The sound value stays within 0..1. At the limit nothing is saved or restarted.
		if (this.application.store.sound > 0)
		{
			this.application.store.sound--;
			this.application.store.save();

			this.application.musicVolume();
			// Frame 0 shows the switch off and frame 1 shows it on, following the value of sound.
			this.switchButton.setFrame(this.application.store.sound);
		}
	}

	/**
	 * Switches the sound on and saves it
	 */
	private final void increaseVolume()
	{
		if (this.application.store.sound < 1)
		{
			this.application.store.sound++;
			this.application.store.save();

			this.application.musicVolume();
			this.switchButton.setFrame(this.application.store.sound);
		}
	}

	private final void showResetConfirm()
	{
		// The confirmation replaces the menu button with no and yes in the two bottom corners,
		// matching the left and right soft keys checked in state 1.
		this.menuButton.visible = false;

		this.yesButton.visible = true;
		this.noButton.visible = true;
		this.resetMessage.visible = true;

		this.state = 1;
	}

	/**
	 * 
	 * @param confirmed
	 */
	private final void confirmReset(boolean confirmed)
	{
		if (confirmed)
		{
			// A failed reset is ignored, and the screen still returns to state 0.
			try
			{
				this.application.store.reset();
			}
			catch (Exception e)
			{
			}
		}

		// Runs for both answers, so the switch and the music follow whatever value of sound the
		// store holds afterwards.
		this.switchButton.setFrame(this.application.store.sound);
		this.application.musicVolume();

		this.menuButton.visible = true;

		this.yesButton.visible = false;
		this.noButton.visible = false;
		this.resetMessage.visible = false;

		this.state = 0;
	}

	/**
	 * 
	 * @throws Exception
	 */
	public SettingsScreen(Application application) throws Exception
	{
		super(240, 297);
		super.frameDelay = 50;

		// Create application reference

		this.application = application;

		// Select first and last option

		this.firstOption = 0;
		// These bounds must match the size of optionButtons. Adding an option means raising
		// lastOption as well.
		this.lastOption = 1;

		// Load the screen back image

		this.background = new ImageSprite(this, 0);
		if (this.background.load("/back.jpg") == false)
		{
			throw new Exception("loading 'BACKGROUND' failed");
		}

		// Image is scaled and must be centered

		this.background.x = ImageUtil.scale(super.bounds.centerX());
		this.background.y = ImageUtil.scale(super.bounds.centerY());

		// Load the settings box border

		this.border = new ImageSprite(this, 1);
		if (this.border.load("/box/settings.png") == false)
		{
			throw new Exception("loading 'BORDER' failed");
		}

		this.border.x = ImageUtil.scale(super.bounds.centerX());
		this.border.y = ImageUtil.scale(super.bounds.centerY());

		// Create the option buttons

		this.optionButtons = new ImageSprite[2];

		// Load the sound option

		this.optionButtons[0] = new ImageSprite(this, 2);
		if (this.optionButtons[0].load("/menu/sound.png", 2) == false)
		{
			throw new Exception("loading 'SOUND' failed");
		}

		// Each option is placed at its entry in the Offsets table, added after scaling.
		this.optionButtons[0].x = ImageUtil.scale(super.bounds.centerX()) + Offsets.x[0];
		this.optionButtons[0].y = ImageUtil.scale(super.bounds.centerY()) + Offsets.y[0];

		// Load the reset option

		this.optionButtons[1] = new ImageSprite(this, 2);
		if (this.optionButtons[1].load("/menu/reset.png", 2) == false)
		{
			throw new Exception("loading 'RESET' failed");
		}

		this.optionButtons[1].x = ImageUtil.scale(super.bounds.centerX()) + Offsets.x[1];
		this.optionButtons[1].y = ImageUtil.scale(super.bounds.centerY()) + Offsets.y[1];

		// Load the switch buttons

		this.switchButton = new ImageSprite(this, 2);
		if (this.switchButton.load("/menu/switch2.png", 2) == false)
		{
			throw new Exception("loading 'SWITCH' failed");
		}

		// The switch sits right of the sound option with a 2 px gap, so the centre distance is
		// half of each width plus 2.
		this.switchButton.x = this.optionButtons[0].x + (this.optionButtons[0].width() / 2) + (this.switchButton.width() / 2) + 2;
		this.switchButton.y = this.optionButtons[0].y;
		// The store must already be loaded, because the frame index is taken from the sound value.
		this.switchButton.setFrame(this.application.store.sound);

		// Load the menu button

		this.menuButton = new ImageSprite(this, 100);
		if (this.menuButton.load("/btn/menu.png") == false)
		{
			throw new Exception("loading 'MENU' button failed");
		}

		// Image is scaled and placed in the bottom left corner

		this.menuButton.x = ImageUtil.scale(super.bounds.topLeft.x) + 2 + this.menuButton.width() / 2;
		this.menuButton.y = ImageUtil.scale(super.bounds.bottomRight.y) - 2 - this.menuButton.height() / 2;
		this.menuButton.visible = true;

		// Load the no button

		this.noButton = new ImageSprite(this, 100);
		if (this.noButton.load("/btn/no.png") == false)
		{
			throw new Exception("loading 'NO' button failed");
		}

		// Image is scaled and placed in the bottom left corner

		this.noButton.x = ImageUtil.scale(super.bounds.topLeft.x) + 2 + this.noButton.width() / 2;
		this.noButton.y = ImageUtil.scale(super.bounds.bottomRight.y) - 2 - this.noButton.height() / 2;
		this.noButton.visible = false;

		// Load the yes button
	
		this.yesButton = new ImageSprite(this, 100);
		if (this.yesButton.load("/btn/yes.png") == false)
		{
			throw new Exception("loading 'YES' button failed");
		}

		// Image is scaled and placed in the bottom right corner

		this.yesButton.x = ImageUtil.scale(super.bounds.bottomRight.x) - 2 - this.yesButton.width() / 2;
		this.yesButton.y = ImageUtil.scale(super.bounds.bottomRight.y) - 2 - this.yesButton.height() / 2;
		this.yesButton.visible = false;

		// Load the reset confirmation message

		this.resetMessage = new ImageSprite(this, 100);
		if (this.resetMessage.load("/msg/reset.png") == false)
		{
			throw new Exception("loading 'RESET' message failed");
		}

		// Image is scaled and must be centered

		this.resetMessage.x = ImageUtil.scale(super.bounds.centerX());
		this.resetMessage.y = ImageUtil.scale(super.bounds.centerY());
		this.resetMessage.visible = false;

		// Focuses the sound option before keys are accepted.
		selectNext();

		this.state = 0;
	}

	/**
	 * Called by application to release the screen 
	 */
	public final void release()
	{
		// Release application reference

		this.application = null;

		// Release resources

		this.background = null;

		this.border = null;
		this.optionButtons = null;

		this.switchButton = null;

		this.menuButton = null;
		this.yesButton = null;
		this.noButton = null;

		this.resetMessage = null;

		super.release();
	}

	/**
	 * Called by application to show the screen
	 */
	public final void show()
	{
		if (super.shown == false)
		{
			start();
		}
		else
		{
			resume();
		}

		Display.getDisplay(this.application).setCurrent(this);
	}

}
