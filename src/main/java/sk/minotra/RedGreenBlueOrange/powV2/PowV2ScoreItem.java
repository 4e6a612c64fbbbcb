/*
 * One stored score: its game, position, player name and value.
 */
package sk.minotra.RedGreenBlueOrange.powV2;

public class PowV2ScoreItem {
	public int powGameId;
	public int scorePos;
	public String userName;
	public int scoreValue;
}
