/*
 * Contract for a screen: lifecycle hooks around showing, hiding and interruptions, a per-frame
 * update given elapsed time, painting, and key and pointer input.
 */
package sk.minotra.RedGreenBlueOrange.screen;

import javax.microedition.lcdui.Graphics;

public interface IScreen {
	public void beforeShow();
	public void afterHide();
	public void beforeInteruption();
	public void afterInteruption();
	public void update(long lastItemRunLength);
	public void paint(Graphics g);
	public void keyPressed(int code);
	public void keyReleased(int code);
	public void pointerPressed(int x, int y);
	public void pointerDragged(int x, int y);
	public void pointerReleased(int x, int y);
}
