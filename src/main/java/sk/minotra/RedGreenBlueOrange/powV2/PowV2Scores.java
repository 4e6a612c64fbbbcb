/*
 * Serializes the user name, then the item count, then each item's four fields in one fixed order,
 * and load reads them back in that same order, so save and load must change together. setDefault
 * writes the form of an empty list with an empty name, which load reads as zero items.
 */
package sk.minotra.RedGreenBlueOrange.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sk.minotra.RedGreenBlueOrange.rms.RMSHandler;

/**
 * A list of score items of every game, kept in a record store.
 */
public class PowV2Scores implements RMSHandler {
	public String userName = "";
	private Vector scores = new Vector();

	public void insertScoreItem(PowV2ScoreItem item, int pos) {
		// pos must lie between 0 and the current size, or the Vector throws; nothing here sorts
		// the items, so the caller chooses the position.
		scores.insertElementAt(item, pos);
	}

	/**
	 * The items of one game, in list order.
	 */
	public Vector getScoresForGame(int gameId) {
		Vector gameScores = new Vector();
		for (int i = 0; i < scores.size(); i++) {
			if (((PowV2ScoreItem) scores.elementAt(i)).powGameId == gameId)
				gameScores.addElement(scores.elementAt(i));
		}
		return gameScores;
	}

	public void save(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeUTF(userName);
		dos.writeInt(scores.size());
		for (int i = 0; i < scores.size(); i++) {
			PowV2ScoreItem item = (PowV2ScoreItem) scores.elementAt(i);
			dos.writeInt(item.powGameId);
			dos.writeInt(item.scorePos);
			dos.writeUTF(item.userName);
			dos.writeInt(item.scoreValue);
		}
	}

	public void load(DataInputStream dis, String rmsName) throws IOException {
		userName = dis.readUTF();
		// Clearing first keeps a reload from adding to the items already held.
		scores.removeAllElements();
		for (int count = dis.readInt(); count > 0; count--) {
			PowV2ScoreItem item = new PowV2ScoreItem();
			item.powGameId = dis.readInt();
			item.scorePos = dis.readInt();
			item.userName = dis.readUTF();
			item.scoreValue = dis.readInt();
			scores.addElement(item);
		}
	}

	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeUTF("");
		dos.writeInt(0);
	}
}
