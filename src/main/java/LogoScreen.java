import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/*
 * Logo screen
 */
public final class LogoScreen extends BaseScreen {
	
	private Application        application   = null;
	
	private MidiPlayer         midiPlayer    = null;
	
	/**
	 * Tick
	 * @param counter Counter to tick on
	 */
	public final void onTick(int counter) {
		switch (counter) {
		// Plays only when the counter is exactly 10, because onTick may be called on other
		// counters.
		case 10:
			//play midi
			try {
				// midiPlayer exists only when sound is on, so this guard keeps a null
				// player from being called. Sound errors are swallowed so the logo keeps running.
				if (application.store.sound > 0) {
					midiPlayer.play(1);
				}
			} catch (Exception xc) {
				//ignored
			}
			break;
		}
	}
	
	/**
	 * Skip by hand
	 */
	public final void skip() {
		//stop screen
		stop();
		
		//switch screen
		application.putMessage(Application.MSG_SHOWTITLE);
	}
	
	/**
	 * Paint background
	 * @param g Graphics context
	 */
	public final void render(Graphics g) {
		//clear background
		g.setColor(0x178BFF);
		g.fillRect(0, 0, 240, 297);
	}
	
	/**
	 * Handle key pressed
	 * @param key Key pressed
	 */
	public final void onKey(int key) {
		switch (key) {
		// The centre select key or '5' skips the logo.
		case -20:
		case KEY_NUM5:
			skip();
			break;
		}
	}
	
	/**
	 * Constructor
	 * @param app Application
	 * @throw Exception Construction fails
	 */
	public LogoScreen(Application app) throws Exception {
		super(240, 297);
		frameDelay = 50;
		
		application = app;
		// Every sprite is hidden after loading, and any failed image or frame set aborts
		// construction.
		ImageSprite sprite = new ImageSprite(this, 10, "box");
		if (!sprite.loadFrames("/logo/box%.png", 10)) {
			throw new Exception("loading 'BOX' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 1, "trace");
		if (!sprite.load("/logo/trace.png")) {
			throw new Exception("loading 'BOX TRACE' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 1, "pyh_l");
		if (!sprite.loadFrames("/logo/pyh_l%.png", 3)) {
			throw new Exception("loading left 'PYH' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 1, "pyh_r");
		if (!sprite.loadFrames("/logo/pyh_r%.png", 3)) {
			throw new Exception("loading right 'PYH' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 1, "shadow");
		if (!sprite.loadFrames("/logo/shadow%.png", 5)) {
			throw new Exception("loading 'BOX SHADOW' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 1, "door1");
		if (!sprite.load("/logo/door1.png")) {
			throw new Exception("loading 'BOX DOOR1' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 1, "door2");
		if (!sprite.load("/logo/door2.png")) {
			throw new Exception("loading 'BOX DOOR2' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 9, "door3");
		if (!sprite.load("/logo/door3.png")) {
			throw new Exception("loading 'BOX DOOR3' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 2, "inside");
		if (!sprite.load("/logo/inside.png")) {
			throw new Exception("loading 'BOX INSIDE' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 8, "table");
		if (!sprite.load("/logo/table.png")) {
			throw new Exception("loading 'TABLE' failed");
		}
		sprite.visible = false;
		sprite = new ImageSprite(this, 7, "babe");
		if (!sprite.loadFrames("/logo/babe%.png", 8)) {
			throw new Exception("loading 'BABE' failed");
		}
		sprite.visible = false;
		if (!loadScript(application, "/logo/logo.as")) {
			throw new Exception("loading action script failed");
		}
		if (app.store.sound > 0) {
			midiPlayer = new MidiPlayer(application);
			midiPlayer.open("sounds/logo.mid", "audio/midi");

			// The volume scales with sound, 1 gives 33.
			midiPlayer.start(app.store.sound * 33);
		}

		//initialize
		init();
		
		setLooping(false);
	}
	
	/**
	 * Release
	 */
	public final void release() {
		// Uses the same guard as the constructor, because midiPlayer is null otherwise.
		if (application.store.sound > 0) {
			midiPlayer.close();
			midiPlayer = null;
		}
		// Cleared only after the check above, which still reads application.store.
		application = null;
		
		super.release();
	}
	
	/**
	 * Show this screen
	 */
	public final void show() {
		//activate me
		Display.getDisplay(application).setCurrent(this);
		if (!shown) {
			start();
		} else {
			resume();
		}
	}
}
