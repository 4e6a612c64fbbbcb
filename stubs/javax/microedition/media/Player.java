/* Stand-in for the maker's MIDP layer on Android (stubs/): a media player. */
package javax.microedition.media;

public interface Player {
	int REALIZED = 200;
	int PREFETCHED = 300;
	int STARTED = 400;

	void setLoopCount(int count);

	void start() throws MediaException;

	void stop() throws MediaException;

	int getState();
}
