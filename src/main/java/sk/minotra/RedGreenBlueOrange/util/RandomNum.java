package sk.minotra.RedGreenBlueOrange.util;

import java.util.Random;

public class RandomNum {
	private static Random random = new Random();

	/**
	 * base plus a value between -(range - 1) and range - 1; the caller folds the sign.
	 */
	public static int getRandomInt(int range, int base) {
		return base + random.nextInt() % range;
	}
}
