/* Stand-in for the maker's MIDP layer on Android (stubs/): a record store that can't be opened or read. */
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
