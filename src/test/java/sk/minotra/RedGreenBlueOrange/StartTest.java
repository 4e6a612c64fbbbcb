package sk.minotra.RedGreenBlueOrange;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.RedGreenBlueOrange.screen.ScreenMenu;
import sk.minotra.RedGreenBlueOrange.screen.ScreenSplash;

@RunWith(MidpTestRunner.class)
public class StartTest {
	@Test
	public void startReachesMainMenu() {
		AppDriver app = new AppDriver();
		assertTrue(app.top() instanceof ScreenSplash);
		app.waitFor("main menu", 6000, () -> app.top() instanceof ScreenMenu);
	}
}
