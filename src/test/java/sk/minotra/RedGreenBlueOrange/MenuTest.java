/*
 * Drives the app through AppDriver as a user would, with taps, drags and key events. It then
 * checks private state read by name through AppDriver.get: the menu page in actualScreen, the
 * game's _iStatus, scroll offsets and arrow flags, and whether a music Player is started. Sound
 * choices are also checked through SoundSettings.load, whose stored value a new AppDriver applies.
 * The last test calls the Common helpers directly.
 */
package sk.minotra.RedGreenBlueOrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sk.minotra.RedGreenBlueOrange.AppDriver.get;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import sk.minotra.RedGreenBlueOrange.screen.ScreenGame;
import sk.minotra.RedGreenBlueOrange.screen.ScreenMenu;
import sk.minotra.RedGreenBlueOrange.screen.ScreenSplash;
import sk.minotra.RedGreenBlueOrange.text.PreparedText;
import sk.minotra.RedGreenBlueOrange.util.Rectangle;

/**
 * The main menu and its pages (instructions, sound, about, quit), the in-game menu, an interruption,
 * a start in landscape and the Common helpers, each driven from the app's start as a user does.
 */
@RunWith(MidpTestRunner.class)
public class MenuTest {
	/**
	 * Unboxes the value AppDriver.get returns as an Integer, so it only suits fields holding an
	 * int.
	 */
	private static int field(Object target, String name) {
		return (Integer) get(target, name);
	}

	/**
	 * The main menu's page; in these tests 0 is the item list, 1 the instructions, 2 the about
	 * page and 4 the quit page.
	 */
	private static int screen(AppDriver app) {
		return field(app.top(), "actualScreen");
	}

	/**
	 * The game's state; in these tests 0 is play, 1 the in-game menu, 3 its instructions, 5 the
	 * restart question and 6 the question to leave for the main menu.
	 */
	private static int status(AppDriver app) {
		return field(app.top(), "_iStatus");
	}

	/**
	 * A music counts as playing when its Player is in the STARTED state. The Player is taken from
	 * the sound manager's players array at the music's index.
	 */
	private static boolean playing(int music) {
		return ((Player[]) get(MainCanvas.soundManager, "players"))[music].getState() == Player.STARTED;
	}

	/**
	 * Sends only one event, a press or a release, so a key stays held while time passes between
	 * two calls.
	 */
	private static void hold(AppDriver app, int action, int keyCode) {
		app.activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	@Test
	public void mainMenuTapsFireAndKeysCycleOnceAnItemIsSelected() {
		AppDriver app = AppDriver.menu();
		ScreenMenu menu = (ScreenMenu) app.top();
		// Items sit 45 px apart from y 122: new game, instructions, sound, about. A press only
		// selects item 1; its page opens on the release.
		app.touch(MotionEvent.ACTION_DOWN, 120, 167);
		assertEquals(1, field(menu, "selectedCompId"));
		assertEquals(0, screen(app));
		app.touch(MotionEvent.ACTION_UP, 120, 167);
		assertEquals(1, screen(app));
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, screen(app));

		// A drag that starts on the new-game item and ends off it opens nothing.
		app.drag(120, 122, 120, 60);
		assertEquals(0, screen(app));
		assertTrue(app.top() instanceof ScreenMenu);

		app.tap(120, 122);
		assertTrue(app.top() instanceof ScreenGame);
		// Back opens the in-game menu, and UP then fire ask to leave. The menu key confirms,
		// bringing back the main menu with item 0 selected.
		app.key(KeyEvent.KEYCODE_BACK);
		app.key(KeyEvent.KEYCODE_DPAD_UP);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		app.key(KeyEvent.KEYCODE_MENU);
		menu = (ScreenMenu) app.top();
		assertEquals(0, field(menu, "selectedCompId"));
		// Once an item is selected, DOWN and UP cycle through the four items and wrap at both
		// ends.
		for (int expected : new int[] {1, 2, 3, 0}) {
			app.key(KeyEvent.KEYCODE_DPAD_DOWN);
			assertEquals(expected, field(menu, "selectedCompId"));
		}
		for (int expected : new int[] {3, 2, 1, 0, 3}) {
			app.key(KeyEvent.KEYCODE_DPAD_UP);
			assertEquals(expected, field(menu, "selectedCompId"));
		}
		// Fire on item 3, about, opens page 2.
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(2, screen(app));
	}

	@Test
	public void instructionsScrollWhileAKeyIsHeldWithinTheText() {
		AppDriver app = AppDriver.menu();
		ScreenMenu menu = (ScreenMenu) app.top();
		app.tap(120, 167);
		assertEquals(1, screen(app));
		// The scroll offset runs from 0 to max, the part of the instructions text taller than its
		// box.
		int max = ((PreparedText) get(menu, "instruction")).getTextHeight() - ((Rectangle) get(menu, "rectText")).height;
		assertTrue("text taller than its box", max > 0);
		assertEquals(0, field(menu, "textOffsetY"));
		assertFalse((Boolean) get(menu, "scrollUP"));
		assertTrue((Boolean) get(menu, "scrollDOWN"));

		// A held key keeps scrolling. The 200 ms sleep after reaching max shows the offset stops
		// there while the key is still down.
		hold(app, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		app.waitFor("bottom of the text", 8000, () -> field(menu, "textOffsetY") == max);
		app.sleep(200);
		assertEquals(max, field(menu, "textOffsetY"));
		hold(app, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
		// The arrows follow the offset: up shows only above 0, down only below max, and both in
		// between.
		assertTrue((Boolean) get(menu, "scrollUP"));
		assertFalse((Boolean) get(menu, "scrollDOWN"));

		hold(app, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
		app.waitFor("scrolling up", 8000, () -> field(menu, "textOffsetY") < max);
		assertTrue((Boolean) get(menu, "scrollUP"));
		assertTrue((Boolean) get(menu, "scrollDOWN"));
		app.waitFor("top of the text", 8000, () -> field(menu, "textOffsetY") == 0);
		app.sleep(200);
		assertEquals(0, field(menu, "textOffsetY"));
		hold(app, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
		assertFalse((Boolean) get(menu, "scrollUP"));
		assertTrue((Boolean) get(menu, "scrollDOWN"));

		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, screen(app));
	}

	@Test
	public void inGameInstructionsScrollByDragWithinTheText() {
		AppDriver app = AppDriver.game();
		ScreenGame game = (ScreenGame) app.top();
		// (228, 308), the bottom-right corner, opens the in-game menu. Its item at y 212 opens the
		// instructions, status 3.
		app.tap(228, 308);
		app.tap(120, 212);
		assertEquals(3, status(app));
		int max = ((PreparedText) get(game, "_ptInstructions")).getTextHeight() - ((Rectangle) get(game, "_rectText")).height;
		assertTrue("text taller than its box", max > 0);

		// A 10 px move upward from the press scrolls the text by a first step, kept to compare
		// with a later drag.
		app.touch(MotionEvent.ACTION_DOWN, 120, 250);
		app.touch(MotionEvent.ACTION_MOVE, 120, 240);
		int step = field(game, "_iTextOffsetY");
		assertTrue(step > 0 && step < max);
		assertTrue((Boolean) get(game, "_bScrollUP") && (Boolean) get(game, "_bScrollDOWN"));
		// Moves to the same point keep scrolling, so the text advances with each move event rather
		// than by the finger's distance. The loop ends only because the offset stops at max.
		while (field(game, "_iTextOffsetY") < max)
			app.touch(MotionEvent.ACTION_MOVE, 120, 150);
		assertFalse("no down arrow at the end", (Boolean) get(game, "_bScrollDOWN"));
		// One more move and the release leave the offset at max; it never passes the end.
		app.touch(MotionEvent.ACTION_MOVE, 120, 150);
		app.touch(MotionEvent.ACTION_UP, 120, 150);
		assertEquals(max, field(game, "_iTextOffsetY"));

		app.touch(MotionEvent.ACTION_DOWN, 120, 100);
		while (field(game, "_iTextOffsetY") > 0)
			app.touch(MotionEvent.ACTION_MOVE, 120, 200);
		assertFalse("no up arrow at the top", (Boolean) get(game, "_bScrollUP"));
		app.touch(MotionEvent.ACTION_MOVE, 120, 200);
		app.touch(MotionEvent.ACTION_UP, 120, 200);
		assertEquals(0, field(game, "_iTextOffsetY"));
		assertEquals(3, status(app));

		// A fresh 100 px drag ends at the same offset as the first 10 px move. Dragging never
		// leaves the page; only back does, and that resets the offset to 0.
		app.drag(120, 250, 120, 150);
		assertEquals(step, field(game, "_iTextOffsetY"));
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, status(app));
		assertEquals(0, field(game, "_iTextOffsetY"));
	}

	@Test
	public void soundItemTogglesMusicAndTheSplashAppliesTheStoredChoice() {
		AppDriver app = AppDriver.menu();
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertTrue(playing(Sounds.MUSIC_MENU));
		// The sound item at y 212 toggles at once: the menu music stops or starts, and the stored
		// choice becomes 0 or 1.
		app.tap(120, 212);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertFalse(playing(Sounds.MUSIC_MENU));
		assertEquals(0, SoundSettings.load());
		app.tap(120, 212);
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertTrue(playing(Sounds.MUSIC_MENU));
		assertEquals(1, SoundSettings.load());
		app.tap(120, 122);
		app.waitFor("game screen", 8000, () -> app.top() instanceof ScreenGame);
		// In the game, the in-game menu's item at y 167 toggles sound, which stops the game music
		// and stores 0.
		app.tap(228, 308);
		app.tap(120, 167);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertFalse(playing(Sounds.MUSIC_GAME));
		assertEquals(0, SoundSettings.load());

		// A new AppDriver reads the stored 0, so sound is already off on the splash and no menu
		// music starts after it.
		AppDriver again = new AppDriver();
		assertTrue(again.top() instanceof ScreenSplash);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		again.tap(120, 160);
		again.waitFor("main menu", 8000, () -> again.top() instanceof ScreenMenu);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertFalse(playing(Sounds.MUSIC_MENU));
		assertEquals(0, SoundSettings.load());
	}

	@Test
	public void aboutShowsNameAndVersionFromTheManifest() {
		AppDriver app = AppDriver.menu();
		app.tap(120, 257);
		assertEquals(2, screen(app));
		// The about text is read from its PreparedText's lines; joined with spaces they must give
		// the name and version.
		Vector lines = (Vector) get(get(app.top(), "_ptVersionOfGame"), "lines");
		assertEquals("REDGREENBLUEORANGE, 1.0.0", String.join(" ", lines));
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, screen(app));
	}

	@Test
	public void quitPageGoesBackOrEndsTheApp() {
		AppDriver app = AppDriver.menu();
		// The menu key does nothing on the main list. Back opens the quit page, and back again
		// closes it.
		app.key(KeyEvent.KEYCODE_MENU);
		assertEquals(0, screen(app));
		assertFalse(app.activity.isFinishing());
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(4, screen(app));
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, screen(app));
		// The bottom-right corner also opens the quit page, where the menu key ends the app. In a
		// second run, a tap on the bottom-left corner ends it too.
		app.tap(225, 308);
		assertEquals(4, screen(app));
		app.key(KeyEvent.KEYCODE_MENU);
		assertTrue(app.activity.isFinishing());

		AppDriver again = AppDriver.menu();
		again.key(KeyEvent.KEYCODE_BACK);
		again.tap(25, 308);
		assertTrue(again.activity.isFinishing());
	}

	@Test
	public void inGameMenuResumesRestartsOrLeavesTheRound() {
		AppDriver app = AppDriver.game();
		// Each press of the right tile's key scores one point, giving 2.
		app.key(AppDriver.TILE_KEYS[AppDriver.rightTile()]);
		app.key(AppDriver.TILE_KEYS[AppDriver.rightTile()]);
		assertEquals(2, RMSObjects.game.getScore());
		app.tap(228, 308);
		assertEquals(1, status(app));
		// Back in the in-game menu resumes play with the score kept; back during play opens that
		// menu again.
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, status(app));
		assertEquals(2, RMSObjects.game.getScore());

		app.key(KeyEvent.KEYCODE_BACK);
		// The item at y 122 asks about a restart (status 5). Back declines and keeps the score,
		// and fire asks again with that item still selected. The menu key confirms, and play
		// starts over at score 0.
		app.tap(120, 122);
		assertEquals(5, status(app));
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, status(app));
		assertEquals(2, RMSObjects.game.getScore());
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(5, status(app));
		app.key(KeyEvent.KEYCODE_MENU);
		assertEquals(0, status(app));
		assertEquals(0, RMSObjects.game.getScore());

		app.key(KeyEvent.KEYCODE_BACK);
		// UP selects the item that asks to leave (status 6). Back returns to the in-game menu, and
		// the menu key confirms, returning to the main menu.
		app.key(KeyEvent.KEYCODE_DPAD_UP);
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(6, status(app));
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, status(app));
		app.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(6, status(app));
		app.key(KeyEvent.KEYCODE_MENU);
		assertTrue(app.top() instanceof ScreenMenu);
	}

	@Test
	public void hidingTheAppStopsTheMusicAndPausesTheRound() {
		AppDriver app = AppDriver.menu();
		assertTrue(playing(Sounds.MUSIC_MENU));
		// Pausing the activity stops the music. After resume it comes back, though not necessarily
		// at once, hence the wait.
		app.controller.pause();
		assertFalse(playing(Sounds.MUSIC_MENU));
		app.controller.resume();
		app.waitFor("menu music again", 8000, () -> playing(Sounds.MUSIC_MENU));

		// With sound off, a pause and resume must not restart the music. An item held for 1.5 s
		// still waits for the release before opening.
		app.tap(120, 212);
		app.controller.pause();
		app.controller.resume();
		app.sleep(1500);
		app.touch(MotionEvent.ACTION_DOWN, 120, 167);
		app.sleep(1500);
		assertEquals("a held item waits for the release", 0, screen(app));
		assertFalse(playing(Sounds.MUSIC_MENU));
		app.touch(MotionEvent.ACTION_UP, 120, 167);
		assertEquals(1, screen(app));
		// Back and the sound item turn sound on again before the game starts.
		app.key(KeyEvent.KEYCODE_BACK);
		app.tap(120, 212);

		app.tap(120, 122);
		assertTrue(playing(Sounds.MUSIC_GAME));
		app.key(AppDriver.TILE_KEYS[AppDriver.rightTile()]);
		assertEquals(0, status(app));
		// A pause during play stops the music and opens the in-game menu. On resume the music
		// starts at once, but the round stays paused with its score of 1, even after 500 ms and a
		// draw.
		app.controller.pause();
		assertFalse(playing(Sounds.MUSIC_GAME));
		assertEquals(1, status(app));
		app.controller.resume();
		assertTrue("game music again", playing(Sounds.MUSIC_GAME));
		app.sleep(500);
		app.draw();
		assertEquals(1, status(app));
		assertEquals(1, RMSObjects.game.getScore());
	}

	@Test
	public void landscapeShowsTheRotationScreenOverTheSplash() {
		// These qualifiers give a 320x240 landscape screen, which MainCanvas reports as WIDTH and
		// HEIGHT.
		RuntimeEnvironment.setQualifiers("w320dp-h240dp-land-mdpi");
		// Slot 2 is emptied first, so only the draw below can fill it.
		Resources.resImgs[2] = null;
		AppDriver app = new AppDriver();
		assertTrue(app.top() instanceof ScreenSplash);
		assertEquals(320, MainCanvas.WIDTH);
		assertEquals(240, MainCanvas.HEIGHT);
		app.draw();
		assertNotNull(Resources.resImgs[2]);
		// The splash still gives way to the main menu while the rotation screen shows, and the
		// main thread keeps running.
		app.waitFor("main menu under the rotation screen", 8000, () -> app.top() instanceof ScreenMenu);
		assertTrue(((Thread) get(app.canvas(), "mainThread")).isAlive());
	}

	@Test
	public void commonHelpersFormatScoresTimesAndMenuAreas() {
		// Scores get a dot every three digits, with inner zeros kept: 1005 gives 1.005.
		assertEquals("1.234.567", Common.scoreToPrint(1234567));
		assertEquals("1.005", Common.scoreToPrint(1005));
		assertEquals("1.050", Common.scoreToPrint(1050));
		assertEquals("999", Common.scoreToPrint(999));
		// 3725 s is 1 h 2 min 5 s, shown as 1:02:05; under an hour only zero-padded minutes and
		// seconds show.
		assertEquals("1:02:05", Common.secToTime(3725));
		assertEquals("01:05", Common.secToTime(65));
		assertEquals("10:00", Common.secToTime(600));
		assertEquals("00:00", Common.secToTime(0));
		// At 240x320 the area starts at y 100 and is 200 tall, ending at 300, and is the screen's
		// 240 wide. A 240x1000 screen gets its whole height. 480-wide screens get y 120 and 195 at
		// height 320, and y 180 and 420 at height 640.
		Rectangle area = Common.getMenuArea(240, 320);
		assertEquals(100, area.y);
		assertEquals(200, area.height);
		assertEquals(240, area.width);
		area = Common.getMenuArea(240, 1000);
		assertEquals(0, area.y);
		assertEquals(1000, area.height);
		area = Common.getMenuArea(480, 320);
		assertEquals(120, area.y);
		assertEquals(195, area.height);
		area = Common.getMenuArea(480, 640);
		assertEquals(180, area.y);
		assertEquals(420, area.height);
	}
}
