/*
 * Helpers read the game's private fields by reflection and turn a tile index into a tap on a 2 by
 * 2 grid. Each test builds a fresh app through AppDriver and checks the status of the screen on
 * top, 0 while playing and 2 once the result dialog shows, together with the shared RMSObjects.
 */
package sk.minotra.RedGreenBlueOrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.RedGreenBlueOrange.powV2.PowV2ScoreItem;
import sk.minotra.RedGreenBlueOrange.screen.ScreenGame;
import sk.minotra.RedGreenBlueOrange.screen.ScreenMenu;

/**
 * A round of the colour game played by touch and keys, the result dialog's soft
 * keys, and the best score kept in the record store across restarts; then the round's rules. A
 * restart keeps the JVM's statics, so the in-memory best scores are emptied first, as a new process
 * would find them.
 */
@RunWith(MidpTestRunner.class)
public class GameTest {
	private static int game(String field) {
		return (Integer) AppDriver.get(RMSObjects.game, field);
	}

	private static int color(int tile) {
		return ((ColorTile[]) AppDriver.get(RMSObjects.game, "_colors"))[tile].getColor();
	}

	/**
	 * -1 covers any top screen other than ScreenGame, including null while screens swap.
	 */
	private static int status(AppDriver app) {
		Object top = app.top();
		return top instanceof ScreenGame ? (Integer) AppDriver.get(top, "_iStatus") : -1;
	}

	/**
	 * Tile i is in column i % 2 and row i / 2 of 100-pixel cells from 70, 110, so tile 3 is tapped
	 * at 170, 210.
	 */
	private static void tapTile(AppDriver app, int tile) {
		app.tap(70 + 100 * (tile % 2), 110 + 100 * (tile / 2));
	}

	/**
	 * Scores points with right taps, then taps the next tile, which holds another colour because
	 * the four colours differ, and waits for the dialog.
	 */
	private static void playRound(AppDriver app, int points) {
		for (int i = 0; i < points; i++)
			tapTile(app, AppDriver.rightTile());
		assertEquals(points, RMSObjects.game.getScore());
		tapTile(app, (AppDriver.rightTile() + 1) % 4);
		app.waitFor("result dialog", 8000, () -> status(app) == 2);
	}

	private static Vector best() {
		return RMSObjects.bestScores.getScoresForGame(0);
	}

	private static int bestValue() {
		return ((PowV2ScoreItem) best().elementAt(0)).scoreValue;
	}

	/**
	 * Draws first so the screen's paint has run, then reads the first line of ScreenGame's static
	 * prepared text.
	 */
	private static String shownScore(AppDriver app) {
		app.draw();
		try {
			Field field = ScreenGame.class.getDeclaredField("actualScore");
			field.setAccessible(true);
			return (String) ((Vector) AppDriver.get(field.get(null), "lines")).elementAt(0);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void roundByTouchScoresRightTileAndEndsOnWrongTile() {
		AppDriver app = AppDriver.game();
		// The game screen's tune must already be playing.
		Player[] players = (Player[]) AppDriver.get(MainCanvas.soundManager, "players");
		assertEquals(Player.STARTED, players[Sounds.MUSIC_GAME].getState());
		assertEquals(0, status(app));
		// Waits without tapping, so a running clock would have moved by now.
		app.sleep(300);
		app.draw();
		assertEquals("the clock waits for the first tap", 0, game("_iActualTime"));
		tapTile(app, AppDriver.rightTile());
		assertEquals(1, RMSObjects.game.getScore());
		assertEquals("0001", shownScore(app));
		tapTile(app, (AppDriver.rightTile() + 1) % 4);
		app.waitFor("result dialog", 8000, () -> status(app) == 2);
		assertEquals(1, RMSObjects.game.getScore());
	}

	@Test
	public void keysOneThreeSevenNinePickTheirTiles() {
		AppDriver app = AppDriver.game();
		boolean[] used = new boolean[4];
		int presses = 0;
		// The right tile is random, so keys are pressed until each of the four has been used; 80
		// presses caps the loop.
		while (!(used[0] && used[1] && used[2] && used[3]) && presses < 80) {
			int tile = AppDriver.rightTile();
			app.key(AppDriver.TILE_KEYS[tile]);
			used[tile] = true;
			assertEquals("key for tile " + tile, ++presses, RMSObjects.game.getScore());
		}
		assertTrue(used[0] && used[1] && used[2] && used[3]);
		// (right + 3) % 4 is always a different tile, so this press ends the round.
		app.key(AppDriver.TILE_KEYS[(AppDriver.rightTile() + 3) % 4]);
		app.waitFor("result dialog", 8000, () -> status(app) == 2);
		assertEquals(presses, RMSObjects.game.getScore());
	}

	@Test
	public void clockEndsRoundThreeSecondsAfterLastRightTap() {
		AppDriver app = AppDriver.game();
		tapTile(app, AppDriver.rightTile());
		long first = System.currentTimeMillis();
		// At 1.5 s the round still runs; the second tap plus 2 s more is 3.5 s after the first, so
		// a clock that had not restarted would already have ended it.
		app.waitFor("1.5 s", 8000, () -> System.currentTimeMillis() - first >= 1500);
		assertEquals(0, status(app));
		tapTile(app, AppDriver.rightTile());
		long second = System.currentTimeMillis();
		app.waitFor("2 s after the second tap", 8000, () -> System.currentTimeMillis() - second >= 2000);
		assertEquals("a right tap restarts the clock", 0, status(app));
		app.waitFor("time out", 8000, () -> status(app) == 2);
		assertTrue(System.currentTimeMillis() - second >= 3000);
		assertEquals(2, RMSObjects.game.getScore());
	}

	@Test
	public void resultSoftKeysStoreBestScoreThenRetryOrLeave() {
		AppDriver app = AppDriver.game();
		playRound(app, 2);
		// KEYCODE_MENU, like the later tap at the bottom-left corner, stores the score and
		// restarts the round with score 0.
		app.key(KeyEvent.KEYCODE_MENU);
		assertEquals(2, bestValue());
		assertEquals(0, status(app));
		assertEquals(0, RMSObjects.game.getScore());
		assertFalse(RMSObjects.game.isGameOver());
		playRound(app, 3);
		app.tap(12, 308);
		assertEquals(3, bestValue());
		assertEquals(0, status(app));
		playRound(app, 4);
		// KEYCODE_BACK, like the later tap at the bottom-right corner, stores the score and
		// returns to the main menu.
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(4, bestValue());
		app.waitFor("main menu", 8000, () -> app.top() instanceof ScreenMenu);
		app.tap(120, 122);
		app.waitFor("game screen", 8000, () -> app.top() instanceof ScreenGame);
		playRound(app, 5);
		app.tap(228, 308);
		assertEquals(5, bestValue());
		app.waitFor("main menu", 8000, () -> app.top() instanceof ScreenMenu);
	}

	@Test
	public void bestScoreSurvivesRestartAndEqualOrLowerLeavesIt() {
		AppDriver app = AppDriver.game();
		playRound(app, 3);
		app.key(KeyEvent.KEYCODE_BACK);
		app.waitFor("main menu", 8000, () -> app.top() instanceof ScreenMenu);
		((Vector) AppDriver.get(RMSObjects.bestScores, "scores")).removeAllElements();
		// With the in-memory list emptied, a best of 3 can only have come back from the record
		// store.
		AppDriver again = AppDriver.game();
		// The new game screen holds the stored best in its bestScoreSave field.
		assertEquals(3, AppDriver.get(again.top(), "bestScoreSave"));
		assertEquals(3, bestValue());
		// An equal score and then a lower one must leave one item, still 3.
		playRound(again, 3);
		again.key(KeyEvent.KEYCODE_MENU);
		playRound(again, 1);
		again.key(KeyEvent.KEYCODE_BACK);
		again.waitFor("main menu", 8000, () -> again.top() instanceof ScreenMenu);
		assertEquals(1, best().size());
		assertEquals(3, bestValue());
	}

	private static void assertShuffled() {
		assertNotEquals("word inked in its own colour", game("_iActualColor"), game("_iActualTextColor"));
		// Each colour sets its own bit, so colours 0 to 3 give 15; a repeat such as 0, 1, 2, 2
		// gives 7.
		int seen = 0;
		for (int i = 0; i < 4; i++)
			seen |= 1 << color(i);
		assertEquals("four different colours", 15, seen);
	}

	@Test
	public void reshuffleKeepsFourColoursAndWordInkDiffersOverManyTaps() {
		AppDriver app = AppDriver.game();
		assertShuffled();
		for (int n = 1; n <= 1000; n++) {
			// Touches without the draw that tap adds, which keeps 1000 taps fast while the score
			// is still checked after each one.
			int x = 70 + 100 * (AppDriver.rightTile() % 2), y = 110 + 100 * (AppDriver.rightTile() / 2);
			app.touch(MotionEvent.ACTION_DOWN, x, y);
			app.touch(MotionEvent.ACTION_UP, x, y);
			assertEquals(n, RMSObjects.game.getScore());
			assertShuffled();
			// The shown score is padded with zeros to four digits.
			if (n == 10)
				assertEquals("0010", shownScore(app));
			if (n == 100)
				assertEquals("0100", shownScore(app));
		}
		assertEquals("1000", shownScore(app));
		assertEquals(0, status(app));
	}

	@Test
	public void releaseOutsideEveryTileConsumesThePress() {
		AppDriver.game();
		int x = 70 + 100 * (AppDriver.rightTile() % 2), y = 110 + 100 * (AppDriver.rightTile() / 2);
		// Calls the game directly: a press on the right tile and a release far from every tile,
		// then a second release on the tile, which must not score because the first release
		// consumed the press.
		RMSObjects.game.pointerPressed(x, y);
		RMSObjects.game.pointerReleased(300, 300);
		assertFalse((Boolean) AppDriver.get(RMSObjects.game, "_pressed"));
		RMSObjects.game.pointerReleased(x, y);
		assertEquals(0, RMSObjects.game.getScore());
		assertFalse(RMSObjects.game.isGameOver());
	}
}
