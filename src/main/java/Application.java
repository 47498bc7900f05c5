/*
 * Runs a MIDlet whose screens are switched by a background thread that reads a queue of integer
 * messages. Screens call putMessage from their key or frame handlers. The run thread passes each
 * message to MessageProc, which calls the matching show or hide method. Each transition puts up a
 * loading screen, releases and nulls the outgoing screen, builds and shows the next one, then
 * removes the loading screen. The save data's sound value decides whether the menu MIDI track
 * plays, and destroyApp releases everything and stops the thread by clearing the queue.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The Runnable side is the message worker started in startApp; the CommandListener side only
 * serves the exit command on the error alert.
 */
public class Application extends MIDlet implements CommandListener, Runnable
{
	// In case that application starts failed

	private static final Command exitCommand				= new Command("Exit", Command.EXIT, 1);

	// Messaging system

	private Vector messages									= null;

	// Resources

	public ResourceManager resources						= null;
	/**
	 * Only created after the save data loads, because every music method first reads store.sound.
	 */
	private MidiPlayer music								= null;

	// Main screens

	private LaunchScreen launchScreen						= null;
	/**
	 * Transitions null the outgoing screen's field before building the next screen, so these
	 * fields normally hold only the current screen; destroyApp finds it by its null checks.
	 */
	private LogoScreen logoScreen							= null;
	private TitleScreen titleScreen							= null;
	private MenuScreen menuScreen							= null;
	private HelpScreen helpScreen							= null;
	private SettingsScreen settingsScreen					= null;
	private NotepadScreen notepadScreen						= null;
	private PlayScreen playScreen							= null;
	private ViewerScreen viewerScreen						= null;

	/**
	 * Exists only while a transition runs: it is shown first and hidden and released last.
	 */
	private LoadingScreen transitionScreen					= null;

	// Start state

	private boolean started									= false;

	// Screen messages

	public final static int MSG_SHOWLAUNCH					= 0x00;
	/**
	 * Each id maps to one case in MessageProc; the game and viewer messages lead back to the
	 * notepad, not to the menu.
	 */
	public final static int MSG_SHOWLOGO					= 0x01;
	public final static int MSG_SHOWTITLE					= 0x02;
	public final static int MSG_SHOWMENU					= 0x03;
	public final static int MSG_SHOWNOTEPAD					= 0x04;
	public final static int MSG_HIDENOTEPAD					= 0x05;
	public final static int MSG_SHOWGAME					= 0x06;
	public final static int MSG_HIDEGAME					= 0x07;
	public final static int MSG_SHOWBABE					= 0x08;
	public final static int MSG_HIDEBABE					= 0x09;
	public final static int MSG_SHOWHELP					= 0x0A;
	public final static int MSG_HIDEHELP					= 0x0B;
	public final static int MSG_SHOWSETTINGS				= 0x0C;
	public final static int MSG_HIDESETTINGS				= 0x0D;
	public final static int MSG_MUSICPLAY					= 0x0E;
	public final static int MSG_MUSICSTOP					= 0x0F;

	// Save storage

	public SaveData store									= null;

	/**
	 * Queued message with its identifier and argument
	 */
	private static class Message
	{
		/**
		 * The -1 defaults are always overwritten by putMessage; messages queued without an
		 * argument get arg 0.
		 */
		public int what										= -1;
		public int arg										= -1;
	}

	/**
	 * Shows a blocking error alert with an exit command
	 * @param message
	 */
	private final void showError(String message)
	{
		Alert alert;

		alert = new Alert("Application fail", message, null, null);
			// With no timeout the alert stays until the exit command is chosen, and commandAction
			// turns that into quit.
			alert.setTimeout(Alert.FOREVER);
			alert.addCommand(exitCommand);
			alert.setCommandListener(this);

		Display.getDisplay(this).setCurrent(alert);
	}

	/**
	 * Called by VM to start the application
	 */
	public void startApp()
	{
		// Guards against the VM calling startApp again after a pause, which would otherwise create
		// a second queue, thread and resource set.
		if (!started)
		{
			try
			{
				// Set before the work, so a start that throws is not retried by a later startApp
				// call and the error alert stays up.
				this.started = true;

				this.messages = new Vector();
				// The worker starts before anything is queued; until a screen posts a message it
				// only polls the empty vector every 20 ms.
				new Thread(this).start();

				// Initialize resource manager

				this.resources = new ResourceManager(this);
				this.resources.load();

				// Initialize resource caches

				Assets.init();

				// Initialize save data manager

				this.store = new SaveData(this);
				// The store must be loaded before the launch screen and the music methods, which
				// read and write store.sound.
				this.store.load();

				// Create the music player

				this.music = new MidiPlayer(this);

				// Show the launch screen asking for the sound option

				showLaunch();
			}
			catch (Exception e)
			{
				// getMessage can return null, in which case the alert reads "Starting MIDlet:
				// null".
				showError("Starting MIDlet: " + e.getMessage());
				return;
			}
		}
	}

	/**
	 * Called by VM while minimizing the application
	 */
	public void pauseApp()
	{
		// Nothing is suspended here; the worker thread and the current screen keep running.
		return;
	}

	/**
	 * Called by application to exit or by VM exit
	 */
	public void destroyApp(boolean unconditional)
	{
		// Whichever main screen is current is hidden first, so its frame loop is not drawing
		// while its fields are released.
		if (this.launchScreen != null)
		{
			this.launchScreen.hide();
			this.launchScreen.release();
			this.launchScreen = null;
		}

		if (this.logoScreen != null)
		{
			this.logoScreen.hide();
			this.logoScreen.release();
			this.logoScreen = null;
		}

		if (this.titleScreen != null)
		{
			this.titleScreen.hide();
			this.titleScreen.release();
			this.titleScreen = null;
		}

		if (this.menuScreen != null)
		{
			this.menuScreen.hide();
			this.menuScreen.release();
			this.menuScreen = null;
		}

		if (this.helpScreen != null)
		{
			this.helpScreen.hide();
			this.helpScreen.release();
			this.helpScreen = null;
		}

		if (this.settingsScreen != null)
		{
			this.settingsScreen.hide();
			this.settingsScreen.release();
			this.settingsScreen = null;
		}

		if (this.notepadScreen != null)
		{
			this.notepadScreen.hide();
			this.notepadScreen.release();
			this.notepadScreen = null;
		}

		if (this.playScreen != null)
		{
			this.playScreen.hide();
			this.playScreen.release();
			this.playScreen = null;
		}

		if (this.viewerScreen != null)
		{
			this.viewerScreen.hide();
			this.viewerScreen.release();
			this.viewerScreen = null;
		}

		if (this.store != null)
		{
			this.store = null;
		}

		if (this.music != null)
		{
			this.music.release();
			this.music = null;
		}

		if (this.resources != null)
		{
			// The resource manager is stopped before release, matching the hide-then-release order
			// used for the screens.
			this.resources.stop();
			this.resources.release();
			this.resources = null;
		}

		// A null queue ends run's loop on its next check; a MessageProc already running may then
		// fail, which run's catch absorbs.
		this.messages = null;

		Assets.release();

		System.gc();
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == exitCommand)
		{
			quit();
		}
	}

	/**
	 * Invoked to exit the application
	 */
	public void quit()
	{
		// Everything is released before notifyDestroyed tells the VM the MIDlet has ended, because
		// the VM need not call destroyApp after that.
		destroyApp(false);
		notifyDestroyed();
	}

	/**
	 * Handles the queued messages, one at a time, until destroyApp clears the queue
	 */
	public void run()
	{
		try
		{
			while (this.messages != null)
			{
				MessageProc();
				// The 20 ms pause limits handling to one message per tick, at most about 50
				// transitions a second.
				Thread.sleep(20);
			}
		}
		catch (Exception e)
		{
			// The queue was cleared while a message was handled.
		}
	}

	/**
	 * Processes the first queued message
	 */
	public void MessageProc()
	{
		Message msg;

		if (messages.size() > 0)
		{
			// The message stays at index 0 while its handler runs and is removed only afterwards;
			// messages queued meanwhile by screens are appended and handled on later ticks.
			msg = (Message) messages.elementAt(0);
			// An id with no case is removed without any effect.
			switch (msg.what)
			{
				case MSG_SHOWLAUNCH:
					showLaunch();
					break;

				case MSG_SHOWLOGO:
					showLogo();
					break;

				case MSG_SHOWTITLE:
					showTitle();
					break;

				case MSG_SHOWMENU:
					showMenu();
					break;

				case MSG_SHOWNOTEPAD:
					showNotepad();
				 	break;

				case MSG_HIDENOTEPAD:
					hideNotepad();
					break;

				case MSG_SHOWGAME:
					showGame(msg.arg);
					break;

				case MSG_HIDEGAME:
					hideGame();
					break;

				case MSG_SHOWBABE:
					showBabe(msg.arg);
					break;

				case MSG_HIDEBABE:
					hideBabe();
					break;

				case MSG_SHOWHELP:
					showHelp();
					break;

				case MSG_HIDEHELP:
					hideHelp();
					break;

				case MSG_SHOWSETTINGS:
					showSettings();
					break;

				case MSG_HIDESETTINGS:
					hideSettings();
					break;

				case MSG_MUSICPLAY:
					musicPlay();
					break;

				case MSG_MUSICSTOP:
					musicStop();
					break;
			}

			this.messages.removeElementAt(0);
		}
	}

	/**
	 * Queues a message without argument
	 * @param message
	 */
	public void putMessage(int message)
	{
		// An anonymous Message subclass whose instance initializer copies the id and sets arg to
		// 0.
		this.messages.addElement(
			new Message()
			{{
				this.what = message;
				this.arg = 0;
			}});
	}

	/**
	 * Queues a message with an argument
	 * @param message
	 * @param argument
	 */
	public void putMessage(int message, int argument)
	{
		this.messages.addElement(
			new Message()
			{{
				this.what = message;
				this.arg = argument;
			}});
	}

	public void showLaunch()
	{
		try
		{
			// Called directly from startApp rather than through the queue, so the first screen
			// appears on the VM's calling thread.
			this.launchScreen = new LaunchScreen(this);
			this.launchScreen.show();
		}
		catch (Exception e)
		{
			showError("Starting LAUNCH: " + e.getMessage());
			return;
		}
	}

	public void showLogo()
	{
		try
		{
			// Every transition follows this order: show the loading screen, release the old
			// screen, build and show the new one, then drop the loading screen; any exception in
			// between shows the error alert instead.
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show(); 

			// The launch screen already hid itself in onKey before queuing MSG_SHOWLOGO, so it is
			// only released here.
			this.launchScreen.release();
			this.launchScreen = null;

			this.logoScreen = new LogoScreen(this);
			this.logoScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting LOGO: " + e.getMessage());
			return;
		}
	}

	public void showTitle()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show(); 

			// Requires logoScreen to be set; if it is null, the NullPointerException is caught and
			// the "Starting TITLE" alert is shown.
			this.logoScreen.release();
			this.logoScreen = null;

			// The collection and 100 ms pause run between releasing the old screen's images and
			// loading the new screen's, so the two sets need not be in memory together.
			System.gc();
			Thread.sleep(100);

			this.titleScreen = new TitleScreen(this);
			this.titleScreen.show();
			
			// Play related music

			musicPlay();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting TITLE: " + e.getMessage());
			return;
		}
	}

	public void showMenu()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			// TitleScreen queues MSG_SHOWMENU after its 200-frame countdown runs out or when
			// select is pressed, having already hidden itself.
			this.titleScreen.release();
			this.titleScreen = null;

			System.gc();
			Thread.sleep(100);

			this.menuScreen = new MenuScreen(this);
			this.menuScreen.show();


			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting MENU: " + e.getMessage());
			return;
		}
	}

	public void showHelp()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			// Help and settings replace the menu; returning from them builds a new MenuScreen,
			// because the old one was released here.
			this.menuScreen.release();
			this.menuScreen = null;

			System.gc();
			Thread.sleep(100);

			this.helpScreen = new HelpScreen(this);
			this.helpScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting HELP: " + e.getMessage());
			return;
		}
	}

	public void hideHelp()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			this.helpScreen.release();
			this.helpScreen = null;

			System.gc();
			Thread.sleep(100);

			this.menuScreen = new MenuScreen(this);
			this.menuScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting MENU: " + e.getMessage());
			return;
		}
	}

	public void showSettings()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			this.menuScreen.release();
			this.menuScreen = null;

			System.gc();
			Thread.sleep(100);

			this.settingsScreen = new SettingsScreen(this);
			this.settingsScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting SETTINGS: " + e.getMessage());
			return;
		}
	}

	public void hideSettings()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			this.settingsScreen.release();
			this.settingsScreen = null;

			System.gc();
			Thread.sleep(100);

			this.menuScreen = new MenuScreen(this);
			this.menuScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting MENU: " + e.getMessage());
			return;
		}
	}

	public void showNotepad()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			// Music stops on entering the notepad and stays off through the game and viewer
			// screens, whose transitions do not touch it; hideNotepad restarts it on the way back
			// to the menu.
			musicStop();

			this.menuScreen.release();
			this.menuScreen = null;

			System.gc();
			Thread.sleep(100);

			// The notepad is given the notes from the save data, and each rebuild after a game or
			// viewer passes store.notes again.
			this.notepadScreen = new NotepadScreen(this, this.store.notes);
			this.notepadScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting NOTEPAD: " + e.getMessage());
			return;
		}
	}

	public void hideNotepad()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			this.notepadScreen.release();
			this.notepadScreen = null;

			System.gc();
			Thread.sleep(100);

			this.menuScreen = new MenuScreen(this);
			this.menuScreen.show();

			musicPlay();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting MENU: " + e.getMessage());
			return;
		}
	}

	/**
	 * The cell arrives as the argument of a MSG_SHOWGAME message.
	 */
	public void showGame(int cell)
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			// Game and viewer are entered only from the notepad, so notepadScreen must be set
			// here.
			this.notepadScreen.release();
			this.notepadScreen = null;

			System.gc();
			Thread.sleep(100);

			this.playScreen = new PlayScreen(this, cell);
			this.playScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting GAME: " + e.getMessage());
			return;
		}
	}

	public void hideGame()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			this.playScreen.release();
			this.playScreen = null;

			System.gc();
			Thread.sleep(100);

			// Returning from a game rebuilds the notepad from store.notes rather than reusing a
			// released screen.
			this.notepadScreen = new NotepadScreen(this, store.notes);
			this.notepadScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;

		}
		catch (Exception e)
		{
			showError("Starting NOTEPAD: " + e.getMessage());
			return;
		}
	}

	public void showBabe(int cell)
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			this.notepadScreen.release();
			this.notepadScreen = null;

			System.gc();
			Thread.sleep(100);

			// The viewer takes the cell from the MSG_SHOWBABE argument, as showGame does.
			this.viewerScreen = new ViewerScreen(this, cell);
			this.viewerScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;

		}
		catch (Exception e)
		{
			showError("Starting VIEWER: " + e.getMessage());
			return;
		}
	}

	public void hideBabe()
	{
		try
		{
			this.transitionScreen = new LoadingScreen(this);
			this.transitionScreen.show();

			// Requires viewerScreen to be set, as the game exit requires playScreen.
			this.viewerScreen.release();
			this.viewerScreen = null;

			System.gc();
			Thread.sleep(100);

			this.notepadScreen = new NotepadScreen(this, store.notes);
			this.notepadScreen.show();

			this.transitionScreen.hide();
			this.transitionScreen.release();
			this.transitionScreen = null;
		}
		catch (Exception e)
		{
			showError("Starting NOTEPAD: " + e.getMessage());
			return;
		}
	}

	/**
	 * Starts the looping menu music when sound is on
	 */
	public void musicPlay()
	{
		// Sound value 1 plays the menu track and any other value stays silent; -1 is passed to
		// loop after play.
		if (this.store.sound == 1)
		{
			this.music.play("sounds/menu.mid", "audio/midi");
			this.music.loop(-1);
		}
	}

	/**
	 * Stops the music when sound is on
	 */
	public void musicStop()
	{
		// Does nothing when sound is 0, so turning sound off depends on musicVolume's
		// unconditional stop.
		if (this.store.sound == 1)
		{
			this.music.stop();
		}
	}

	/**
	 * Applies the current sound option to the music
	 */
	public void musicVolume()
	{
		// SettingsScreen calls this after changing store.sound: going from 0 to 1 starts the menu
		// track again, and going from 1 to 0 stops the player.
		if (this.store.sound == 1)
		{

			this.music.play("sounds/menu.mid", "audio/midi");
			this.music.loop(-1);
		}
		else
		{
			this.music.stop();
		}
	}
}
