/*
 * MIDP player: the state codes rise from CLOSED to STARTED, realize, prefetch and start move a
 * player up, and listeners hear of changes through PlayerListener.
 */
package javax.microedition.media;

public interface Player {
	int CLOSED = 0;
	int UNREALIZED = 100;
	int REALIZED = 200;
	int PREFETCHED = 300;
	int STARTED = 400;

	void realize() throws MediaException;
	void prefetch() throws MediaException;
	void start() throws MediaException;
	void stop() throws MediaException;
	int getState();
	void setLoopCount(int count);
	void addPlayerListener(PlayerListener playerListener);
	void close();
}
