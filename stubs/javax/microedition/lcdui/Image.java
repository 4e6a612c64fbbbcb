/*
 * Stand-in for the maker's MIDP layer on Android (stubs/): an image decoded into an Android
 * Bitmap from a class-path resource such as "/240x320/l.png".
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	private static Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("no resource " + name);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = imageConfig;
		options.inScaled = false;
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null)
				throw new IOException("not an image " + name);
			return new Image(bitmap);
		} finally {
			in.close();
		}
	}

	/** The pixel format of images created from now on. */
	public static void setImageConfig(Bitmap.Config config) {
		imageConfig = config;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
