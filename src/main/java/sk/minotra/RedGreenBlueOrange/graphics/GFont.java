package sk.minotra.RedGreenBlueOrange.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font: glyph i of chars sits in the image after the widths of glyphs 0 to i - 1, as
 * high as the image. space is the gap after every character; a blank, or a character the font
 * lacks, is spaceWidth wide.
 */
public class GFont {
	private Image image;
	private char[] chars;
	private short[] widths;
	private int[] offsets;
	private short space;
	private int spaceWidth;

	public GFont(Image image, char[] chars, short[] widths, short space, int spaceWidth) {
		this.image = image;
		this.chars = chars;
		this.widths = widths;
		this.space = space;
		this.spaceWidth = spaceWidth;
		offsets = new int[chars.length];
		for (int i = 1; i < chars.length; i++)
			offsets[i] = offsets[i - 1] + widths[i - 1];
	}

	public int getHeight() {
		return image.getHeight();
	}

	public int stringWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++)
			width += advance(indexOf(text.charAt(i)));
		return width;
	}

	/**
	 * Draws the text with its top-left corner at x, y.
	 */
	public void drawString(Graphics g, String text, int x, int y) {
		for (int i = 0; i < text.length(); i++) {
			int index = indexOf(text.charAt(i));
			if (index >= 0)
				g.drawRegion(image, offsets[index], 0, widths[index], image.getHeight(), 0, x, y, Graphics.TOP | Graphics.LEFT);
			x += advance(index);
		}
	}

	// How far a glyph moves the pen; index -1 is a blank or a character the font lacks.
	private int advance(int index) {
		return (index < 0 ? spaceWidth : widths[index]) + space;
	}

	private int indexOf(char c) {
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == c)
				return i;
		}
		return -1;
	}
}
