/*
 * Language picker that lays the eight language codes out as a two-column, four-row grid over the
 * canvas, with one sprite frame per cell and a yellow selector around the chosen cell in key mode.
 * Arrow actions move the selection inside the grid, and the select action stores the code through
 * Resources.initLangDirs and opens ScreenSplash. A touch picks a cell and is passed through the
 * canvas key handlers as key 12.
 */
package sk.minotra.RedGreenBlueOrange.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.RedGreenBlueOrange.MainCanvas;
import sk.minotra.RedGreenBlueOrange.Resources;
import sk.minotra.RedGreenBlueOrange.util.Keys;
import sk.minotra.RedGreenBlueOrange.util.Rectangle;

public class ScreenLanguage implements IScreen {
	private Rectangle rectSelector;
	private Rectangle[] rectLanguages;
	private Sprite _sprLanguage;
	private int selectedCompId;
	private MainCanvas mainCanvas;
	private static final int selectorPadding = 0;

	/**
	 * Each index is also the sprite frame, the grid cell and the selectedCompId value.
	 */
	private static String[] langCodes = {"en", "de", "fr", "it", "es", "pt", "ru", "sk"};

	public ScreenLanguage(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	public void beforeShow() {
		Resources.loadSprite(Resources._SPR_LANGUAGE);
		_sprLanguage = Resources.resSprs[Resources._SPR_LANGUAGE];
		// The cells must exist before calculateSelectorPos reads rectLanguages, and the selection
		// restarts at id 0 each time the screen is shown.
		calculatePositions();
		selectedCompId = 0;
		calculateSelectorPos();
	}

	public void afterHide() {
		_sprLanguage = null;
		Resources.freeSprite(Resources._SPR_LANGUAGE);
	}

	public void beforeInteruption() {
	}

	public void afterInteruption() {
	}

	// One cell per language: half the width and a quarter of the height of the screen.
	private void calculatePositions() {
		rectLanguages = new Rectangle[langCodes.length];
		for (int id = 0; id < langCodes.length; id++) {
			// Even ids take the left column and odd ids the right; for example, id 5 gets x =
			// WIDTH/2 and y = 2 * (HEIGHT/4).
			rectLanguages[id] = new Rectangle((id % 2) * (mainCanvas.WIDTH / 2), (id / 2) * (mainCanvas.HEIGHT / 4),
					mainCanvas.WIDTH / 2, mainCanvas.HEIGHT / 4);
		}
	}

	private void calculateSelectorPos() {
		Rectangle cell = rectLanguages[selectedCompId];
		// In touch mode the selector is the cell object itself; otherwise it is a new rectangle
		// grown by selectorPadding on each side, which with padding 0 has the cell's exact bounds.
		if (mainCanvas.touchActivated) {
			// a touch picks the cell itself
			rectSelector = cell;
		} else {
			rectSelector = new Rectangle(cell.x - selectorPadding, cell.y - selectorPadding,
					cell.width + (selectorPadding << 1), cell.height + (selectorPadding << 1));
		}
	}

	public void update(long lastItemRunLength) {
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
		// left
		if (Keys.isActionGeneratedByKey(3, keyCode)) {
			// Only right-column (odd) ids can move left, so the selection never wraps to the
			// previous row.
			if (selectedCompId % 2 == 1) {
				selectedCompId--;
				calculateSelectorPos();
			}

		// right
		} else if (Keys.isActionGeneratedByKey(4, keyCode)) {
			if (selectedCompId % 2 == 0) {
				selectedCompId++;
				calculateSelectorPos();
			}

		// up
		} else if (Keys.isActionGeneratedByKey(1, keyCode)) {
			if (selectedCompId / 2 > 0) {
				selectedCompId -= 2;
				calculateSelectorPos();
			}

		// down
		} else if (Keys.isActionGeneratedByKey(2, keyCode)) {
			// Rows run from 0 to 3; from row 3 (ids 6 and 7) down does nothing, which keeps the
			// index inside the eight cells.
			if (selectedCompId / 2 < 3) {
				selectedCompId += 2;
				calculateSelectorPos();
			}

		// select
		} else if (Keys.isActionGeneratedByKey(5, keyCode)) {
			// set lang
			Resources.initLangDirs(langCodes[selectedCompId]);

			// go to start screen
			mainCanvas.changeLastActiveScreen(new ScreenSplash(mainCanvas));
		}
		mainCanvas.repaint();
	}

	public void paint(Graphics g) {
		// background
		g.setClip(0, 0, mainCanvas.WIDTH, mainCanvas.HEIGHT);
		g.setColor( 0x000000 );
		g.fillRect ( 0, 0, mainCanvas.WIDTH, mainCanvas.HEIGHT );

		g.setClip( 0, 0, mainCanvas.WIDTH, mainCanvas.HEIGHT );
		g.setColor(94, 18, 48);
		g.fillRect( 0, 0, mainCanvas.WIDTH, mainCanvas.HEIGHT );

		// languages, each the frame of its id centred in its cell
		for (int id = 0; id < langCodes.length; id++) {
			// The single sprite is re-framed and moved for every cell, so the frame order in the
			// sprite has to follow langCodes.
			_sprLanguage.setFrame(id);
			_sprLanguage.setPosition(rectLanguages[id].getCenterX() - (_sprLanguage.getWidth() >> 1),
					rectLanguages[id].getCenterY() - (_sprLanguage.getHeight() >> 1));
			_sprLanguage.paint(g);
		}

		// selector frame
		if (!mainCanvas.touchActivated) {
			g.setColor(0xFFE700);
			g.drawRect(rectSelector.x, rectSelector.y, rectSelector.width, rectSelector.height);
			// The second rectangle, one pixel further out, makes the outline two pixels thick.
			g.drawRect(rectSelector.x - 1, rectSelector.y - 1, rectSelector.width + 2, rectSelector.height + 2);
		}
	}

	public void pointerPressed(int x, int y) {
		for (int id = 0; id < langCodes.length; id++) {
			if (rectLanguages[id].contains(x, y)) {
				selectedCompId = id;
				calculateSelectorPos();
				// pointerReleased fires the pick through key 12
				mainCanvas.keyPressed(12);
			}
		}
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
		// Only a press that landed in a cell sent key 12, so a release after a press outside every
		// cell sends nothing.
		if(Keys.isKeyPressed(12)) {
			mainCanvas.keyReleased(12);
		}
	}
}
