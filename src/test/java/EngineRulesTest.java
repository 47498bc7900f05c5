/*
 * Checks two rules on MIDlets started by Phone.start. A new record store begins with sound on and
 * all nine cells unsolved. Each loader returns false, rather than throwing, when its resource is
 * absent.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Rules the screens rest on: defaults of a new record store, and loads that fail
 */
public class EngineRulesTest
{
	@Test
	public void newStoreGivesSoundOnAndNoCellSolved() throws Exception
	{
		Application application = Phone.start();
		assertEquals(1, application.store.sound);
		// new int[9] is nine zeros, one for each notepad cell.
		assertArrayEquals(new int[9], application.store.notes);
	}

	@Test
	public void missingResourcesFailTheirLoads() throws Exception
	{
		Application application = Phone.start();
		LoadingScreen screen = new LoadingScreen(application);
		assertFalse(screen.loadScript(application, "/logo/missing.as"));
		assertFalse(new ImageSprite(screen, 0).load("/missing.png"));
		assertFalse(new ImageSprite(screen, 0).loadFrames("/logo/box%.png", 11));
		assertFalse(new BitmapFont().load(application, "/fnt/missing"));
	}
}
