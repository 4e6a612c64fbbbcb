/*
 * Tracks held key codes in one list, each code at most once, behind synchronized methods so calls
 * from different threads see the same list. isActionPressed checks every held code through
 * isActionGeneratedByKey.
 */
package sk.minotra.RedGreenBlueOrange.util;

import java.util.Vector;

import sk.minotra.RedGreenBlueOrange.MainCanvas;

/**
 * Held keys, and the actions key codes generate: 1 up (-1), 2 down (-2), 3 left (-3), 4 right
 * (-4), 5 fire (-5, and 12, the digit 5, which touches press). -6 and -7 are the left and right
 * soft keys.
 */
public class Keys {
	public static MainCanvas canvas;

	private static Vector pressedKeys = new Vector();

	public static synchronized void keyPressed(int code) {
		// A repeated press of a held key adds nothing, so a single release clears it.
		if (!pressedKeys.contains(Integer.valueOf(code)))
			pressedKeys.addElement(Integer.valueOf(code));
	}

	public static synchronized void keyReleased(int code) {
		pressedKeys.removeElement(Integer.valueOf(code));
	}

	public static synchronized void resetAllPressedKeysAndActions() {
		pressedKeys.removeAllElements();
	}

	public static synchronized boolean isKeyPressed(int code) {
		return pressedKeys.contains(Integer.valueOf(code));
	}

	public static synchronized boolean isActionPressed(int action) {
		// One held key that generates the action is enough; with no keys held the result is false.
		for (int i = 0; i < pressedKeys.size(); i++) {
			if (isActionGeneratedByKey(action, ((Integer) pressedKeys.elementAt(i)).intValue()))
				return true;
		}
		return false;
	}

	public static boolean isActionGeneratedByKey(int action, int code) {
		switch (code) {
			case -1:
				return action == 1;
			case -2:
				return action == 2;
			case -3:
				return action == 3;
			case -4:
				return action == 4;
			case -5:
			// Both codes share the fire case, so either one yields true for action 5 only.
			case 12:
				return action == 5;
			default:
				return false;
		}
	}

	public static boolean isFKLeftCode(int code) {
		return code == -6;
	}

	public static boolean isFKRightCode(int code) {
		return code == -7;
	}
}
