/*
 * Checks rules of the app's helpers without driving the screens. Keys maps codes to soft keys and
 * actions and tracks held keys. PreparedText breaks lines and measures height, and each language's
 * m.csr file holds the texts the code reads. AnimationComponent moves a rectangle, and RMSConnect
 * creates, saves and loads PowV2Scores.
 */
package sk.minotra.RedGreenBlueOrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

import sk.minotra.RedGreenBlueOrange.graphics.GFont;
import sk.minotra.RedGreenBlueOrange.powV2.PowV2ScoreItem;
import sk.minotra.RedGreenBlueOrange.powV2.PowV2Scores;
import sk.minotra.RedGreenBlueOrange.rms.RMSConnect;
import sk.minotra.RedGreenBlueOrange.text.PreparedText;
import sk.minotra.RedGreenBlueOrange.text.ResourceBundle;
import sk.minotra.RedGreenBlueOrange.util.Keys;
import sk.minotra.RedGreenBlueOrange.util.Rectangle;

/**
 * The rules the app rests on: keys and actions, text wrapping, the text files, the sliding
 * animation and the record stores.
 */
@RunWith(MidpTestRunner.class)
public class RulesTest {
	@Test
	public void keysTellSoftKeysActionsAndHeldKeys() {
		assertTrue(Keys.isFKLeftCode(-6));
		assertTrue(Keys.isFKRightCode(-7));
		assertFalse(Keys.isFKRightCode(-6));
		assertTrue(Keys.isActionGeneratedByKey(5, -5));
		assertTrue(Keys.isActionGeneratedByKey(5, 12));
		assertTrue(Keys.isActionGeneratedByKey(1, -1));
		assertTrue(Keys.isActionGeneratedByKey(2, -2));
		assertFalse(Keys.isActionGeneratedByKey(5, 8));

		// Keys keeps pressed keys in static state, so it is reset first. A press of -2 marks both
		// the key and action 2, and its release clears the action.
		Keys.resetAllPressedKeysAndActions();
		Keys.keyPressed(-2);
		assertTrue(Keys.isKeyPressed(-2));
		assertTrue(Keys.isActionPressed(2));
		assertFalse(Keys.isActionPressed(1));
		Keys.keyReleased(-2);
		assertFalse(Keys.isActionPressed(2));
		Keys.keyPressed(12);
		// Reset also clears keys that were never released, such as 12.
		Keys.resetAllPressedKeysAndActions();
		assertFalse(Keys.isKeyPressed(12));
	}

	@Test
	public void preparedTextWrapsAtWidthAndAtNewLines() {
		// The font is loaded without the app running, so the language and 240x320 graphics folders
		// are set by hand first.
		Resources.initLangDirs("en");
		Resources.initGraphicsDirs(240, 320);
		Resources.loadGFont(Resources._GFONT_MAIN);
		GFont font = Resources.resGFonts[Resources._GFONT_MAIN];
		PreparedText text = new PreparedText(font);

		// A width exactly equal to the text's keeps it on one line; one pixel less breaks it at
		// the space.
		text.prepareText("AB AB", font.stringWidth("AB AB"));
		assertEquals(1, ((Vector) AppDriver.get(text, "lines")).size());
		text.prepareText("AB AB", font.stringWidth("AB AB") - 1);
		assertEquals(2, ((Vector) AppDriver.get(text, "lines")).size());
		// Each newline ends a line, and two in a row leave an empty one, giving 4 lines. The
		// height is lines times font height, and the -2 correction applies to every line: 4 × (h −
		// 2).
		text.prepareText("AB\nAB AB\n\nAB", 1000);
		assertEquals("[AB, AB AB, , AB]", AppDriver.get(text, "lines").toString());
		assertEquals(4 * font.getHeight(), text.getTextHeight());
		text.setLineHeightCorrection(-2);
		assertEquals(4 * (font.getHeight() - 2), text.getTextHeight());
	}

	@Test
	public void everyLanguageHoldsEveryTextTheCodeReads() {
		X midlet = new X();
		// Text indexes every language must fill. Index 3 is empty in all of them, and a language
		// folder that does not exist gives empty strings rather than an error.
		int[] indexes = {1, 2, 5, 10, 13, 17, 19, 21, 22, 23, 25, 26, 27, 52, 77, 78, 80, 81, 82, 83};
		for (String language : new String[] {"en", "de", "fr", "it", "es", "pt", "ru", "sk"}) {
			ResourceBundle texts = new ResourceBundle(midlet, "/lang/" + language + "/m.csr");
			for (int index : indexes)
				assertFalse(language + " " + index, texts.getHashedString(index).isEmpty());
			assertEquals("", texts.getHashedString(3));
		}
		assertEquals("", new ResourceBundle(midlet, "/lang/xx/m.csr").getHashedString(21));
	}

	@Test
	public void animationSlidesInThenOutAndFinishes() {
		AppDriver app = new AppDriver();
		Rectangle rect = new Rectangle(50, 60, 10, 10);
		AnimationComponent animation = new AnimationComponent(app.canvas(), rect, 240, 320);
		// Showing starts the rectangle one screen height above its place (60 − 320 = −260). Nine
		// updates leave it moving, and the tenth ends the animation, back at y 60.
		animation.startShowAnimation(2);
		assertEquals(60 - 320, rect.y);
		for (int i = 0; i < 9; i++)
			animation.update();
		assertFalse(animation.isComponentAnimated());
		animation.update();
		assertTrue(animation.isComponentAnimated());
		assertEquals(60, rect.y);

		// Hiding with 1 slides it right. After 12 updates it rests one screen width off, at x 50 +
		// 240 = 290, with y unchanged.
		animation.startHideAnimation(1);
		for (int i = 0; i < 12; i++)
			animation.update();
		assertTrue(animation.isComponentAnimated());
		assertEquals(50 + 240, rect.x);
		assertEquals(60, rect.y);
	}

	@Test
	public void recordStoreKeepsItsHandlersDataAndStartsFromDefaults() {
		new AppDriver();
		PowV2Scores scores = new PowV2Scores();
		RMSConnect store = new RMSConnect("rulesTest", scores);
		assertFalse(store.isExist());
		assertFalse(store.load());
		// create() starts the store from defaults: the score inserted before it is gone
		// afterwards.
		scores.insertScoreItem(item(0, 5), 0);
		store.create();
		assertTrue(store.isExist());
		assertEquals(0, scores.getScoresForGame(0).size());

		scores.insertScoreItem(item(0, 7), 0);
		scores.insertScoreItem(item(1, 3), 0);
		scores.insertScoreItem(item(0, 9), 0);
		// After save, a fresh PowV2Scores loads game 0's scores highest first (9, then 7) and
		// keeps game 1's apart; the score of 5 was not saved.
		store.save();
		PowV2Scores loaded = new PowV2Scores();
		assertTrue(new RMSConnect("rulesTest", loaded).load());
		Vector game0 = loaded.getScoresForGame(0);
		assertEquals(2, game0.size());
		assertEquals(9, ((PowV2ScoreItem) game0.elementAt(0)).scoreValue);
		assertEquals(7, ((PowV2ScoreItem) game0.elementAt(1)).scoreValue);
		assertEquals(1, loaded.getScoresForGame(1).size());
	}

	private static PowV2ScoreItem item(int gameId, int score) {
		PowV2ScoreItem item = new PowV2ScoreItem();
		item.powGameId = gameId;
		item.userName = "0";
		item.scoreValue = score;
		return item;
	}
}
