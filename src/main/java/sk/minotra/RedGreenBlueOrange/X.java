/*
 * Records the MIDlet in a static field when it is built, so the static quitApp can reach it;
 * quitApp therefore needs the constructor to have run.
 */
package sk.minotra.RedGreenBlueOrange;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. Its first start creates the canvas and shows it.
 */
public class X extends MIDlet {
	public static X singleton;
	private MainCanvas mainCanvas;

	public X() {
		singleton = this;
	}

	public void startApp() {
		// A later startApp, such as a resume after a pause, finds the canvas and builds no second
		// one.
		if (mainCanvas == null) {
			mainCanvas = new MainCanvas();
			Display.getDisplay(this).setCurrent(mainCanvas);
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public static void quitApp() {
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
}
