/*
 * Stand-in for the maker's MIDP layer on Android (stubs/): the game canvas is an Android view. It
 * paints through Graphics, turns touches into pointer events and Android keys into MIDP key codes
 * (arrows -1..-4, centre or enter -5, MENU -6 as the left soft key, BACK -7 as the right soft key;
 * other keys, such as digits, keep their Android codes).
 */
package javax.microedition.lcdui.game;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas extends View {
	private volatile boolean repaintPending;
	private final Runnable invalidator = new Runnable() {
		public void run() {
			repaintPending = false;
			invalidate();
		}
	};

	protected GameCanvas(boolean suppressKeyEvents) {
		super(InlogicMidletActivity.DEFAULT_ACTIVITY);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setFullScreenMode(boolean mode) {
		InlogicMidletActivity.DEFAULT_ACTIVITY.getWindow().setFlags(
				mode ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** Asks for a paint from any thread; requests made before it is served are merged. */
	public void repaint() {
		if (!repaintPending) {
			repaintPending = true;
			post(invalidator);
		}
	}

	/** The view is painted on the UI thread when it draws, so there is nothing to wait for here. */
	public void serviceRepaints() {
	}

	public abstract void paint(Graphics g);

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void hideNotify() {
	}

	public void showNotify() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint(new Graphics(canvas, getWidth(), getHeight()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				pointerReleased(x, y);
				break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getRepeatCount() == 0)
			keyPressed(midpKeyCode(keyCode));
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		keyReleased(midpKeyCode(keyCode));
		return true;
	}

	private static int midpKeyCode(int keyCode) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				return -1;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return -2;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return -3;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return -4;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				return -5;
			case KeyEvent.KEYCODE_MENU:
				return -6;
			case KeyEvent.KEYCODE_BACK:
				return -7;
			default:
				return keyCode;
		}
	}
}
