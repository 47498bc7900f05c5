/*
 * Shows a looping loading animation: the constructor loads five frames and two images into one
 * sprite and starts it playing, render fills the 240 by 297 background, and show makes the screen
 * current, starting it the first time and resuming it afterwards.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Loading screen
 */
public final class LoadingScreen extends BaseScreen {
	
	private Application        application   = null;
	private ImageSprite        loader        = null;
	
	/**
	 * Each frame index repeats six times, so each picture holds for six of the 30 steps in the
	 * loop.
	 */
	private int[] frameSequence = {
		0, 0, 0, 0, 0, 0,
		1, 1, 1, 1, 1, 1,
		2, 2, 2, 2, 2, 2,
		3, 3, 3, 3, 3, 3,
		4, 4, 4, 4, 4, 4
	};
	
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
	 * Constructor
	 * @param app Application
	 * @throw Exception Construction fails
	 */
	public LoadingScreen(Application app) throws Exception {
		super(240, 297);
		frameDelay = 50;
		
		application = app;
		loader = new ImageSprite(this, 0);
		// If the frames fail to load, construction throws, so a partly loaded screen is never
		// returned.
		if (!loader.loadFrames("/load/loading%.png", 5)) {
			throw new Exception("loading 'WAIT' failed");
		}
		loader.image = ImageUtil.load(application.resources.getImageName());
		loader.altImage = ImageUtil.load(application.resources.getAltImageName());
		loader.playFrames(frameSequence, true);
	}
	
	/**
	 * Release
	 */
	public final void release() {
		application = null;
		loader      = null;
		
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
