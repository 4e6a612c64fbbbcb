/* Stand-in for the maker's MIDP layer on Android (stubs/): a player that can't be made or run. */
package javax.microedition.media;

public class MediaException extends Exception {
	public MediaException(String message) {
		super(message);
	}
}
