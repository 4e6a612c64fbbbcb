/*
 * Stand-in for the maker's MIDP layer on Android (stubs/): audio output is a device, so the
 * players made here read their media and keep their state (started or stopped, loop count) but
 * play no sound.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public class Manager {
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null)
			throw new MediaException("no media of type " + type);
		stream.readAllBytes();
		stream.close();
		return new SilentPlayer();
	}

	private static class SilentPlayer implements Player {
		private int state = REALIZED;
		private int loopCount = 1;

		public void setLoopCount(int count) {
			loopCount = count;
		}

		public void start() {
			state = STARTED;
		}

		public void stop() {
			state = PREFETCHED;
		}

		public int getState() {
			return state;
		}
	}
}
