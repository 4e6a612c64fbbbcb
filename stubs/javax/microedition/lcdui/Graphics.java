/*
 * Stand-in for the maker's MIDP layer on Android (stubs/): MIDP drawing on an
 * android.graphics.Canvas. Anchors are this layer's: LEFT 4, TOP 16, VCENTER 32, HCENTER 64,
 * BOTTOM 2; 0x14 is TOP | LEFT and 96 is HCENTER | VCENTER.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {
	/**
	 * BOTTOM, VCENTER and HCENTER differ from MIDP's Graphics, where HCENTER is 1, VCENTER 2 and
	 * BOTTOM 32; RIGHT is not defined here.
	 */
	public static final int BOTTOM = 2;
	public static final int LEFT = 4;
	public static final int TOP = 16;
	public static final int VCENTER = 32;
	public static final int HCENTER = 64;

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private final int baseSave;
	private int clipX, clipY, clipWidth, clipHeight;
	private Font font = Font.getDefaultFont();

	public Graphics(Canvas canvas, int width, int height) {
		this.canvas = canvas;
		baseSave = canvas.save();
		setClip(0, 0, width, height);
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int red, int green, int blue) {
		setColor((red << 16) | (green << 8) | blue);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** Outlines width + 1 by height + 1 pixels, as MIDP does. */
	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
	}

	public void drawImage(Image image, int x, int y, int anchor) {
		canvas.drawBitmap(image.bitmap, anchorX(x, image.getWidth(), anchor), anchorY(y, image.getHeight(), anchor), null);
	}

	/** Draws part of an image; only transform 0 (none) is used by the game. */
	public void drawRegion(Image image, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor) {
		// The transform argument is ignored here, whereas MIDP mirrors or rotates the region by
		// it.
		int left = anchorX(x, width, anchor);
		int top = anchorY(y, height, anchor);
		canvas.drawBitmap(image.bitmap, new Rect(xSrc, ySrc, xSrc + width, ySrc + height),
				new Rect(left, top, left + width, top + height), null);
	}

	public void drawString(String text, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(font.paint.getTextSize());
		canvas.drawText(text, anchorX(x, font.stringWidth(text), anchor),
				anchorY(y, font.getHeight(), anchor) - font.paint.getFontMetricsInt().ascent, paint);
	}

	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(baseSave);
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	private static int anchorX(int x, int width, int anchor) {
		return (anchor & HCENTER) != 0 ? x - width / 2 : x;
	}

	private static int anchorY(int y, int height, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - height / 2;
		return (anchor & BOTTOM) != 0 ? y - height : y;
	}
}
