/*
 * Maps the MIDP player states onto an Android MediaPlayer: realize only sets the state, prefetch
 * prepares, start and stop start and pause, and close releases. Each step calls the one before it,
 * so start alone carries an UNREALIZED player through to STARTED. Finite loops are counted in
 * onCompletion; every method holds the player's lock, and listeners are called while it is held.
 */
package com.cn.quademex.plugin.device.util;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * A Player over android.media.MediaPlayer. The MediaPlayer comes with its data source set but not
 * prepared; prefetch prepares it. At the end of the media the player rewinds and goes back to
 * PREFETCHED, so that it can be started again.
 */
public class AndroidMediaPlayer implements Player, MediaPlayer.OnCompletionListener {
	private final MediaPlayer mediaPlayer;
	private final ArrayList<PlayerListener> listeners = new ArrayList<PlayerListener>();
	private String contentType;
	private int state = UNREALIZED;
	private int loopCount = 1;
	private int loopsLeft;

	public AndroidMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		mediaPlayer.setOnCompletionListener(this);
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Override
	public synchronized void realize() throws MediaException {
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	@Override
	public synchronized void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			try {
				mediaPlayer.prepare();
			} catch (IOException e) {
				// Both failures become a MediaException naming the content type, which reads null
				// when setContentType was never called; the state stays REALIZED, so prefetch may
				// be tried again.
				throw new MediaException(contentType + ": " + e);
			} catch (IllegalStateException e) {
				throw new MediaException(contentType + ": " + e);
			}
			state = PREFETCHED;
		}
	}

	@Override
	public synchronized void start() throws MediaException {
		prefetch();
		if (state == PREFETCHED) {
			loopsLeft = loopCount;
			// Example with loop count 3: loopsLeft starts at 3, the first two completions leave 2
			// and 1 and restart, the third reaches 0 and ends; a count of 0 ends after one play
			// like 1, and -1 uses Android looping instead of the count.
			mediaPlayer.setLooping(loopCount == -1);
			mediaPlayer.start();
			state = STARTED;
			notifyListeners(PlayerListener.STARTED);
		}
	}

	@Override
	public synchronized void stop() throws MediaException {
		if (state == STARTED) {
			// Pause rather than stop keeps the position, so the next start resumes where playback
			// stopped.
			mediaPlayer.pause();
			state = PREFETCHED;
			notifyListeners(PlayerListener.STOPPED);
		}
	}

	@Override
	public synchronized int getState() {
		return state;
	}

	/**
	 * -1 plays for ever, n plays n times.
	 */
	@Override
	public synchronized void setLoopCount(int count) {
		loopCount = count;
	}

	@Override
	public synchronized void addPlayerListener(PlayerListener playerListener) {
		if (playerListener != null && !listeners.contains(playerListener)) {
			listeners.add(playerListener);
		}
	}

	/**
	 * Releases the MediaPlayer; the player stays CLOSED and plays no more.
	 */
	@Override
	public synchronized void close() {
		if (state != CLOSED) {
			mediaPlayer.release();
			state = CLOSED;
		}
	}

	@Override
	public synchronized void onCompletion(MediaPlayer mp) {
		if (state != STARTED) {
			return;
		}
		// The rewind comes first so both a further loop and a later start begin at the beginning.
		mediaPlayer.seekTo(0);
		if (--loopsLeft > 0) {
			mediaPlayer.start();
		} else {
			state = PREFETCHED;
			notifyListeners(PlayerListener.END_OF_MEDIA);
		}
	}

	private void notifyListeners(String event) {
		for (PlayerListener listener : listeners) {
			listener.playerUpdate(this, event, null);
		}
	}
}
