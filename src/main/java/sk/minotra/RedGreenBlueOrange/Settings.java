/*
 * Holds whether music is on, as one static flag starting true.
 */
package sk.minotra.RedGreenBlueOrange;

public class Settings {
	public static boolean musicOn = true;
}
