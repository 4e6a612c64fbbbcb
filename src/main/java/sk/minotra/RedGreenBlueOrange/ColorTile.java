package sk.minotra.RedGreenBlueOrange;

import javax.microedition.lcdui.Graphics;

import sk.minotra.RedGreenBlueOrange.util.Rectangle;

/**
 * One tile of the game area, drawn with the tile image of its colour.
 */
public class ColorTile {
	// Indexed by Game._COLOR_BLUE, _COLOR_GREEN, _COLOR_ORANGE and _COLOR_RED.
	private static final int[] TILE_IMAGES = {Resources._IMG_GAME_TILE_BLUE, Resources._IMG_GAME_TILE_GREEN,
			Resources._IMG_GAME_TILE_ORANGE, Resources._IMG_GAME_TILE_RED};

	private Rectangle rect;
	private int color;

	public ColorTile(Rectangle rect, int color) {
		this.rect = rect;
		this.color = color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void paint(Graphics g) {
		g.drawImage(Resources.resImgs[TILE_IMAGES[color]], rect.x, rect.y, 0x14);
	}
}
