package sk.minotra.RedGreenBlueOrange;

import sk.minotra.RedGreenBlueOrange.util.Rectangle;

/**
 * Slides a rectangle in to its place or out of it, one step per update. The direction is 0 from
 * or to the left, 1 the right, 2 the top and 3 the bottom, a whole screen width or height away.
 */
public class AnimationComponent {
	private static final int STEPS = 10;

	private MainCanvas mainCanvas;
	private Rectangle rect;
	private int homeX, homeY;
	private int width, height;
	private int fromX, fromY, toX, toY;
	private int step = STEPS;

	public AnimationComponent(MainCanvas mainCanvas, Rectangle rect, int width, int height) {
		this.mainCanvas = mainCanvas;
		this.rect = rect;
		this.width = width;
		this.height = height;
		homeX = rect.x;
		homeY = rect.y;
	}

	public void startShowAnimation(int direction) {
		start(homeX + offsetX(direction), homeY + offsetY(direction), homeX, homeY);
	}

	public void startHideAnimation(int direction) {
		start(homeX, homeY, homeX + offsetX(direction), homeY + offsetY(direction));
	}

	public void update() {
		if (step < STEPS) {
			step++;
			rect.x = fromX + (toX - fromX) * step / STEPS;
			rect.y = fromY + (toY - fromY) * step / STEPS;
			mainCanvas.repaint();
		}
	}

	/**
	 * True once the running animation has reached its end.
	 */
	public boolean isComponentAnimated() {
		return step >= STEPS;
	}

	private void start(int fromX, int fromY, int toX, int toY) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		step = 0;
		rect.x = fromX;
		rect.y = fromY;
	}

	private int offsetX(int direction) {
		return direction == 0 ? -width : direction == 1 ? width : 0;
	}

	private int offsetY(int direction) {
		return direction == 2 ? -height : direction == 3 ? height : 0;
	}
}
