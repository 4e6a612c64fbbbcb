/*
 * Stand-in for the maker's MIDP layer on Android (stubs/): the MIDlet base class. The hosting
 * InlogicMidletActivity creates the MIDlet and drives startApp, pauseApp and destroyApp.
 */
package javax.microedition.midlet;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet {
	public static MIDlet DEFAULT_MIDLET;

	protected MIDlet() {
		DEFAULT_MIDLET = this;
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/**
	 * The application's attributes from the manifest's meta-data; "locale" gives the device's
	 * language code, such as "de".
	 */
	public String getAppProperty(String key) {
		if (key.equals("locale"))
			return InlogicMidletActivity.DEFAULT_ACTIVITY.getResources().getConfiguration().getLocales().get(0).getLanguage();
		return InlogicMidletActivity.DEFAULT_ACTIVITY.getAppProperty(key);
	}

	/** Ends the application: the hosting activity finishes. */
	public final void notifyDestroyed() {
		InlogicMidletActivity.DEFAULT_ACTIVITY.finish();
	}
}
