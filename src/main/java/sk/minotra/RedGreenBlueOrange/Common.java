/*
 * Formats numbers for display and chooses the menu area for a given screen size. scoreToPrint puts
 * a dot between each group of three digits. secToTime turns a count of seconds into a clock
 * string. getMenuArea picks top and bottom margins from a table of height bands and returns the
 * full-width strip left between them.
 */
package sk.minotra.RedGreenBlueOrange;

import sk.minotra.RedGreenBlueOrange.util.Rectangle;

public class Common {
	/**
	 * Splits off three digits at a time from the right and zero-pads each group, so 1005 gives
	 * "1.005" and 1234567 gives "1.234.567"; a value below 1000, or a negative one, skips the loop
	 * and is printed as it is.
	 */
	public static String scoreToPrint(int sec){
		String score = "";
		while (sec >= 1000){
			if ((sec % 1000) < 10){
				score = ".00" + Integer.toString(sec % 1000) + score; 
			} else if ((sec % 1000) < 100){
				score = ".0" + Integer.toString(sec % 1000) + score; 
			} else {
				score = "." + Integer.toString(sec % 1000) + score; 
			}
			sec /= 1000;
		}
		score = Integer.toString(sec) + score;
		
		return score;
	}
	
	/**
	 * Hours appear only when there is at least one, while minutes and seconds are always two
	 * digits: 65 gives "01:05" and 3725 gives "1:02:05".
	 */
	public static String secToTime(int sec){
		String score = "";
		
		// hours
		if (sec / 3600 > 0){
			score = Integer.toString(sec / 3600) + ":";
		}
		
		sec %= 3600;
		
		// mins
		if (sec / 60 > 9){
			score += Integer.toString(sec / 60) + ":";
		} else if (sec / 60 > 0){
			score += "0" + Integer.toString(sec / 60) + ":";
		} else {
			score += "00" + ":";
		}
		
		sec %= 60;
		
		// secs
		if (sec > 9){
			score += Integer.toString(sec);
		} else if (sec > 0){
			score += "0" + Integer.toString(sec);
		} else {
			score += "00";
		}
		
		return score;
	}	
	
	public static void trace(String trace){
		System.out.println(trace);
	}
	
	public static void trace(int trace){
		System.out.println(trace);
	}

	public static void trace(boolean trace){
		System.out.println(trace);
	}
	
	/**
	 * Heights are matched against ascending upper bounds and the first band that fits wins. For
	 * example, 240x320 falls in the 320 band with a width other than 480, so top is 100, bottom is
	 * 20 and the result is (0, 100, 240, 200). Heights above 960 keep both margins at 0 and get
	 * the whole clip.
	 */
	public static Rectangle getMenuArea(int clipWidth, int clipHeight){
		int iTop = 0;
		int iBottom = 0;	
		if (clipHeight <= 130) {
			iTop = 30;
			iBottom = 5;
		} else if (clipHeight <= 149) {
			iTop = 45;
			iBottom = 10;
		} else if (clipHeight <= 160) {
			iTop = 50;
			iBottom = 25;
		} else if (clipHeight <= 176) {
			iTop = 65;
			iBottom = 15;
		} else if (clipHeight <= 208) {
			iTop = 65;
			iBottom = 20;
		} else if (clipHeight <= 220) {
			iTop = 70;
			iBottom = 20;
		} else if (clipHeight <= 240) {
			iTop = 80;
			iBottom = 27;
		} else if (clipHeight <= 260) {
			iTop = 85;
			iBottom = 20;
		} else if (clipHeight <= 287) {
			iTop = 85;
			iBottom = 20;
		} else if (clipHeight <= 320) {
			if (clipWidth == 480) {
				iTop = 120;
				iBottom = 5;
			} else {
				iTop = 100;
				iBottom = 20;
			}
		} else if (clipHeight <= 348) {
			iTop = 100;
			iBottom = 25;
		} else if (clipHeight <= 360) {
			iTop = 120;
			iBottom = 40;
		} else if (clipHeight <= 416) {
			iTop = 125;
			iBottom = 75;
		} else if (clipHeight <= 432) {
			iTop = 100;
			iBottom = 132;
		} else if (clipHeight <= 480) {
			iTop = 140;
			iBottom = 25;
		} else if (clipHeight <= 640) {
			if (clipWidth == 480) {
				iTop = 180;
				iBottom = 40;
			} else {
				iTop = 200;
				iBottom = 140;
			}
		} else if (clipHeight <= 696) {
			iTop = 240;
			iBottom = 70;
		} else if (clipHeight <= 854) {
			iTop = 260;
			iBottom = 140;
		} else if (clipHeight <= 960) {
			iTop = 260;
			iBottom = 170;
		}
		return new Rectangle(0, iTop, clipWidth, clipHeight - iTop - iBottom);

	}

}
