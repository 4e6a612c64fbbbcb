package sk.minotra.RedGreenBlueOrange;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host and plays the steps given in -Dsteps ("wait MS", "tap X Y",
 * "drag X1 Y1 X2 Y2", "key NAME" with Android's key names such as BACK, DPAD_UP or 5, "pause" and
 * "resume" the activity, as when another app comes to the front and goes, "restart" the app with
 * the files it stored); -Dland=true
 * starts in landscape (320x240), -Dlang=de in a device language. After each step, what the screen
 * shows goes to target/screens/NN.png. Run only on its own: mvn test -Dtest=Launcher -Dsteps=...
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void run() throws IOException {
		String lang = System.getProperty("lang", "");
		boolean land = Boolean.getBoolean("land");
		RuntimeEnvironment.setQualifiers((lang.isEmpty() ? "" : lang + "-") + (land ? "w320dp-h240dp-land" : "w240dp-h320dp-port") + "-mdpi");
		AppDriver app = new AppDriver();
		File dir = new File("target/screens");
		dir.mkdirs();
		for (File old : dir.listFiles())
			old.delete();
		String[] words = System.getProperty("steps", "wait 500").trim().split("[\\s,]+");
		int shot = 0;
		for (int i = 0; i < words.length; i++) {
			String step = words[i];
			if (step.equals("wait")) {
				long millis = Long.parseLong(words[++i]), end = System.currentTimeMillis() + millis;
				app.waitFor("time", millis + 1000, () -> System.currentTimeMillis() >= end);
			} else if (step.equals("tap")) {
				app.tap(Integer.parseInt(words[++i]), Integer.parseInt(words[++i]));
			} else if (step.equals("drag")) {
				int x1 = Integer.parseInt(words[++i]), y1 = Integer.parseInt(words[++i]);
				int x2 = Integer.parseInt(words[++i]), y2 = Integer.parseInt(words[++i]);
				app.touch(MotionEvent.ACTION_DOWN, x1, y1);
				for (int s = 1; s <= 5; s++)
					app.touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / 5, y1 + (y2 - y1) * s / 5);
				app.touch(MotionEvent.ACTION_UP, x2, y2);
			} else if (step.equals("pause")) {
				app.controller.pause();
			} else if (step.equals("resume")) {
				app.controller.resume();
			} else if (step.equals("restart")) {
				app.controller.pause().stop().destroy();
				app = new AppDriver();
			} else if (step.equals("key")) {
				app.key(KeyEvent.keyCodeFromString("KEYCODE_" + words[++i]));
			} else {
				throw new IllegalArgumentException("unknown step " + step);
			}
			shot++;
			String name = String.format("%02d.png", shot);
			System.out.println("[launcher] " + name + " after " + step + (app.activity.isFinishing() ? " (the app has ended)" : ""));
			if (app.activity.isFinishing())
				break;
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				app.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
