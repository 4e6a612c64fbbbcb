package sk.minotra.RedGreenBlueOrange;

import sk.minotra.RedGreenBlueOrange.powV2.PowV2Scores;
import sk.minotra.RedGreenBlueOrange.rms.RMSConnect;
import sk.minotra.RedGreenBlueOrange.rms.RMSHandler;

/**
 * The shared game and the stored data. rmsConnects[i] keeps the data of handlers[i] in the store
 * named RMS_NAMES[i]: 0 the game, 1 the best scores.
 */
public class RMSObjects {
	public static Game game = new Game();
	public static PowV2Scores bestScores = new PowV2Scores();
	public static PowV2Scores localScores = new PowV2Scores();

	private static final String[] RMS_NAMES = {"game", "bestScores"};
	private static RMSHandler[] handlers = {game, bestScores};
	public static RMSConnect[] rmsConnects = new RMSConnect[RMS_NAMES.length];

	public static void createRMSConnect(int index) {
		if (rmsConnects[index] == null)
			rmsConnects[index] = new RMSConnect(RMS_NAMES[index], handlers[index]);
	}
}
