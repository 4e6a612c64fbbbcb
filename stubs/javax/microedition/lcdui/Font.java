/*
 * Stand-in for the maker's MIDP layer on Android (stubs/): the system font, drawn with Android's
 * default typeface.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	private static final Font defaultFont = new Font(16);
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		paint.setTextSize(size);
	}

	public static Font getDefaultFont() {
		return defaultFont;
	}

	public int getHeight() {
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		return metrics.descent - metrics.ascent;
	}

	public int stringWidth(String text) {
		return (int) Math.ceil(paint.measureText(text));
	}
}
