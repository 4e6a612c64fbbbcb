package sk.minotra.RedGreenBlueOrange;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.RedGreenBlueOrange.rms.RMSConnect;
import sk.minotra.RedGreenBlueOrange.rms.RMSHandler;

/**
 * The sound setting, kept in its own record store: 1 is on (also when nothing is stored yet), 0 is
 * off.
 */
public class SoundSettings {
	private static int sound = 1;

	private static RMSConnect rmsConnect = new RMSConnect("sound", new RMSHandler() {
		public void save(DataOutputStream dos, String rmsName) throws IOException {
			dos.writeInt(sound);
		}

		public void load(DataInputStream dis, String rmsName) throws IOException {
			sound = dis.readInt();
		}

		public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
			dos.writeInt(1);
		}
	});

	public static int load() {
		if (!rmsConnect.load())
			sound = 1;
		return sound;
	}

	public static void save(int value) {
		sound = value;
		rmsConnect.save();
	}
}
