/*
 * Starts the app under a chosen device language and reads the new-game text from
 * Resources.resTexts[0] to see which language the texts use. German goes straight to the splash.
 * Slovak opens ScreenLanguage, where a tap or the D-pad picks a language, and the pick also sets
 * Resources.sysFont.
 */
package sk.minotra.RedGreenBlueOrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import sk.minotra.RedGreenBlueOrange.screen.ScreenLanguage;
import sk.minotra.RedGreenBlueOrange.screen.ScreenMenu;
import sk.minotra.RedGreenBlueOrange.screen.ScreenSplash;

/**
 * The texts follow the device's language; any other language opens the language
 * screen, whose pick gives the splash and menu in that language.
 */
@RunWith(MidpTestRunner.class)
public class LanguageTest {
	/**
	 * The qualifiers must be set before new AppDriver() starts the app. 240x320 dp at mdpi is a
	 * 240x320 pixel screen, so tap coordinates are screen pixels.
	 */
	private static AppDriver startIn(String language) {
		RuntimeEnvironment.setQualifiers(language + "-w240dp-h320dp-mdpi");
		return new AppDriver();
	}

	@Test
	public void deviceLanguageGivesItsTexts() {
		AppDriver app = startIn("de");
		assertTrue(app.top() instanceof ScreenSplash);
		app.waitFor("main menu", 8000, () -> app.top() instanceof ScreenMenu);
		assertEquals("NEUES SPIEL", Resources.resTexts[0].getHashedString(Resources.TEXT_NEW_GAME));
	}

	@Test
	public void otherLanguageOpensLanguageScreenAndATapPicks() {
		AppDriver app = startIn("sk");
		assertTrue(app.top() instanceof ScreenLanguage);
		// (60, 280) lies on a language item whose texts, as the asserts show, use the system font.
		app.tap(60, 280);
		assertTrue(app.top() instanceof ScreenSplash);
		assertTrue(Resources.sysFont);
		assertEquals("НОВАЯ ИГРА", Resources.resTexts[0].getHashedString(Resources.TEXT_NEW_GAME));
		app.waitFor("main menu", 8000, () -> app.top() instanceof ScreenMenu);
	}

	@Test
	public void keysMoveInTheGridAndFirePicks() {
		AppDriver app = startIn("sk");
		ScreenLanguage screen = (ScreenLanguage) app.top();
		// Each pair is a key and the selectedCompId expected after it. Ids run row by row in two
		// columns: RIGHT from 0 gives 1, and DOWN adds 2. A move at an edge keeps the selection,
		// as the second RIGHT, DOWN at 7 and LEFT at 6 show.
		int[][] moves = {{KeyEvent.KEYCODE_DPAD_RIGHT, 1}, {KeyEvent.KEYCODE_DPAD_RIGHT, 1}, {KeyEvent.KEYCODE_DPAD_DOWN, 3},
				{KeyEvent.KEYCODE_DPAD_DOWN, 5}, {KeyEvent.KEYCODE_DPAD_DOWN, 7}, {KeyEvent.KEYCODE_DPAD_DOWN, 7},
				{KeyEvent.KEYCODE_DPAD_LEFT, 6}, {KeyEvent.KEYCODE_DPAD_LEFT, 6}, {KeyEvent.KEYCODE_DPAD_UP, 4}};
		for (int[] move : moves) {
			app.key(move[0]);
			assertEquals(move[1], AppDriver.get(screen, "selectedCompId"));
		}
		// Fire picks item 4, the one reached last, whose language uses the bitmap font (sysFont
		// false).
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(app.top() instanceof ScreenSplash);
		assertFalse(Resources.sysFont);
		assertEquals("NUEVA PARTIDA", Resources.resTexts[0].getHashedString(Resources.TEXT_NEW_GAME));
	}
}
