package sk.minotra.RedGreenBlueOrange;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.RedGreenBlueOrange.screen.ScreenMenu;
import sk.minotra.RedGreenBlueOrange.screen.ScreenSplash;

/**
 * The manifest's activity starts the MIDlet, whose first paint opens the splash, which
 * gives way to the main menu by itself or at a tap.
 */
@RunWith(MidpTestRunner.class)
public class StartTest {
	@Test
	public void startReachesMainMenu() {
		AppDriver app = new AppDriver();
		assertTrue(app.top() instanceof ScreenSplash);
		app.waitFor("main menu", 8000, () -> app.top() instanceof ScreenMenu);
	}

	@Test
	public void tapOnSplashSkipsToMainMenu() {
		AppDriver app = new AppDriver();
		app.tap(120, 160);
		assertTrue(app.top() instanceof ScreenMenu);
	}
}
