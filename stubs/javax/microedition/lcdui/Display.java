/*
 * Stand-in for the maker's MIDP layer on Android (stubs/): the display shows a canvas as the
 * content of the hosting activity.
 */
package javax.microedition.lcdui;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Display {
	private static final Display display = new Display();
	private GameCanvas current;

	public static Display getDisplay(MIDlet midlet) {
		return display;
	}

	public GameCanvas getCurrent() {
		return current;
	}

	public void setCurrent(GameCanvas canvas) {
		current = canvas;
		InlogicMidletActivity.DEFAULT_ACTIVITY.setContentView(canvas);
		canvas.requestFocus();
	}
}
