package sk.minotra.RedGreenBlueOrange.fx;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one tune of its play list at a time, and nothing while sound is off.
 */
public class SoundManager {
	private static String[] sfxFiles;
	private Player[] players = new Player[0];
	private Player playing;
	private boolean soundOn = true;

	public void LoadPlayList(String[] files) {
		players = new Player[files.length];
		for (int i = 0; i < files.length; i++) {
			try {
				players[i] = Manager.createPlayer(getClass().getResourceAsStream(files[i]), "audio/midi");
			} catch (Exception e) {
				System.out.println("ERROR: " + files[i]);
			}
		}
	}

	public static void LoadSfxList(String[] files) {
		sfxFiles = files;
	}

	/**
	 * Stops the tune playing and starts tune index; loops -1 repeats it endlessly.
	 */
	public void Play(int index, int loops) {
		if (!soundOn || players[index] == null)
			return;
		Stop();
		try {
			players[index].setLoopCount(loops);
			players[index].start();
			playing = players[index];
		} catch (Exception e) {
			System.out.println("ERROR: play " + index);
		}
	}

	public void Stop() {
		if (playing != null) {
			try {
				playing.stop();
			} catch (Exception e) {
			}
			playing = null;
		}
	}

	public void SetSoundOn(boolean on) {
		soundOn = on;
	}

	public boolean IsSoundOn() {
		return soundOn;
	}
}
