/*
 * A mutable box with public coordinates; its centres round down through the shift, so width 5 at x
 * 10 gives centre 12.
 */
package sk.minotra.RedGreenBlueOrange.util;

public class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getCenterX() {
		return x + (width >> 1);
	}

	public int getCenterY() {
		return y + (height >> 1);
	}

	public int getTop() {
		return y;
	}

	/**
	 * Edges are half-open: with x 10 and width 5, columns 10 to 14 are inside and 15 is not.
	 */
	public boolean contains(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
