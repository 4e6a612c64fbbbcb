package sk.minotra.RedGreenBlueOrange.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.RedGreenBlueOrange.Resources;
import sk.minotra.RedGreenBlueOrange.graphics.GFont;
import sk.minotra.RedGreenBlueOrange.util.Rectangle;

/**
 * A text broken into lines: at every '\n', and between words where a line would grow wider than
 * the given width. It draws with its bitmap font, or with the system font while Resources.sysFont
 * is set.
 */
public class PreparedText {
	private GFont font;
	private Vector lines = new Vector();
	private int lineHeightCorrection = 0;

	public PreparedText(GFont font) {
		this.font = font;
	}

	public void prepareText(String text, int width) {
		lines.removeAllElements();
		String[] paragraphs = text.split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			String[] words = paragraphs[p].split(" ");
			String line = "";
			for (int w = 0; w < words.length; w++) {
				String longer = line.length() == 0 ? words[w] : line + " " + words[w];
				if (line.length() > 0 && stringWidth(longer) > width) {
					lines.addElement(line);
					line = words[w];
				} else {
					line = longer;
				}
			}
			lines.addElement(line);
		}
	}

	public void setLineHeightCorrection(int correction) {
		lineHeightCorrection = correction;
	}

	public int getTextHeight() {
		return lines.size() * getLineHeight();
	}

	/**
	 * Draws the lines inside rect, placed by the anchor (HCENTER centres each line, VCENTER or
	 * BOTTOM place the whole text) and moved up by offsetY; what falls outside rect is cut off.
	 */
	public void drawText(Graphics g, Rectangle rect, int offsetY, int anchor) {
		int y = rect.y;
		if ((anchor & Graphics.VCENTER) != 0)
			y = rect.getCenterY() - (getTextHeight() >> 1);
		else if ((anchor & Graphics.BOTTOM) != 0)
			y = rect.y + rect.height - getTextHeight();
		y -= offsetY;

		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		g.setClip(rect.x, rect.y, rect.width, rect.height);
		if (Resources.sysFont) {
			g.setColor(0x000000);
			g.setFont(Font.getDefaultFont());
		}
		for (int i = 0; i < lines.size(); i++, y += getLineHeight()) {
			String line = (String) lines.elementAt(i);
			int x = (anchor & Graphics.HCENTER) != 0 ? rect.getCenterX() - (stringWidth(line) >> 1) : rect.x;
			if (Resources.sysFont)
				g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
			else
				font.drawString(g, line, x, y);
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	private int getLineHeight() {
		return (Resources.sysFont ? Font.getDefaultFont().getHeight() : font.getHeight()) + lineHeightCorrection;
	}

	private int stringWidth(String text) {
		return Resources.sysFont ? Font.getDefaultFont().stringWidth(text) : font.stringWidth(text);
	}
}
