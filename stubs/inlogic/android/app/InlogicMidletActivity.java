/*
 * Stand-in for the maker's MIDP layer on Android (stubs/): the Android activity that hosts the
 * MIDlet named by the manifest's MIDlet-1 attribute ("name, icon, class") and drives its life
 * cycle. Pausing hides the current canvas (hideNotify) and resuming shows it again (showNotify).
 */
package inlogic.android.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class InlogicMidletActivity extends Activity {
	public static InlogicMidletActivity DEFAULT_ACTIVITY;
	public boolean bScreenLocked = false;
	private MIDlet midlet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		String midletAttribute = getAppProperty("MIDlet-1");
		try {
			midlet = (MIDlet) Class.forName(midletAttribute.substring(midletAttribute.lastIndexOf(',') + 1).trim())
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		midlet.startApp();
		GameCanvas canvas = Display.getDisplay(midlet).getCurrent();
		if (canvas != null)
			canvas.showNotify();
	}

	@Override
	protected void onPause() {
		GameCanvas canvas = Display.getDisplay(midlet).getCurrent();
		if (canvas != null)
			canvas.hideNotify();
		midlet.pauseApp();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		midlet.destroyApp(true);
		super.onDestroy();
	}

	/** A meta-data string of the manifest's application element, or null. */
	public String getAppProperty(String key) {
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
