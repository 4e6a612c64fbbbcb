package sk.minotra.RedGreenBlueOrange;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sk.minotra.RedGreenBlueOrange.screen.IScreen;
import sk.minotra.RedGreenBlueOrange.screen.ScreenGame;
import sk.minotra.RedGreenBlueOrange.screen.ScreenMenu;

/**
 * Drives the app as a user does: starts the manifest's activity, draws its view (Robolectric
 * draws nothing by itself), taps, drags and presses keys, and waits for the game's own thread.
 */
public class AppDriver {
	public final ActivityController<InlogicMidletActivity> controller;
	public final InlogicMidletActivity activity;

	public AppDriver() {
		stopGameThread();
		controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		activity = controller.get();
		draw();
	}

	/** Starts the app and skips the splash with a tap. */
	public static AppDriver menu() {
		AppDriver app = new AppDriver();
		app.tap(120, 160);
		app.waitFor("main menu", 8000, () -> app.top() instanceof ScreenMenu);
		return app;
	}

	/** Starts the app and opens a new game from the main menu. */
	public static AppDriver game() {
		AppDriver app = menu();
		app.tap(120, 122);
		app.waitFor("game screen", 8000, () -> app.top() instanceof ScreenGame);
		return app;
	}

	/** The keys 1, 3, 7 and 9, which pick tiles 0 to 3. */
	public static final int[] TILE_KEYS = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_9};

	/** The tile holding the colour the word names, read from the shared game. */
	public static int rightTile() {
		ColorTile[] tiles = (ColorTile[]) get(RMSObjects.game, "_colors");
		int named = (Integer) get(RMSObjects.game, "_iActualColor");
		for (int i = 0; i < tiles.length; i++)
			if (tiles[i].getColor() == named)
				return i;
		throw new AssertionError("no tile holds the named colour");
	}

	/** Ends the game loop of an app started before, which would go on sharing Resources. */
	private static void stopGameThread() {
		try {
			Field field = MainCanvas.class.getDeclaredField("mainThread");
			field.setAccessible(true);
			Thread old = (Thread) field.get(null);
			field.set(null, null);
			if (old != null)
				old.join(2000);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public MainCanvas canvas() {
		return (MainCanvas) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Draws the view as the screen would show it. */
	public Bitmap draw() {
		shadowOf(Looper.getMainLooper()).idle();
		View view = canvas();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The screen on top; null for the moment a screen is swapped for another. */
	public IScreen top() {
		Vector screens = (Vector) get(canvas(), "activeScreens");
		synchronized (screens) {
			return screens.isEmpty() ? null : (IScreen) screens.lastElement();
		}
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		draw();
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
		draw();
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		canvas().dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(int androidKeyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, androidKeyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, androidKeyCode));
		draw();
	}

	/** Waits for the game's thread until the condition holds, drawing as the screen would. */
	public void waitFor(String what, long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			sleep(40);
			draw();
		}
	}

	public void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static Object get(Object target, String name) {
		try {
			Class<?> type = target.getClass();
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return field.get(target);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null)
						throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
