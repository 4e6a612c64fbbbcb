package sk.minotra.RedGreenBlueOrange;

/**
 * Music files, indexed by the MUSIC_ constants. The game has no sound effects.
 */
public class Sounds {
	public static final int MUSIC_MENU = 0;
	public static final int MUSIC_GAME = 1;

	public static final String[] GAME_MUSIC_FILES = {"/menu.mid", "/game.mid"};
	public static final String[] GAME_SOUND_FILES = {};
}
