/*
 * Keeps only the state field through the MIDP player calls; listeners and loop counts are dropped,
 * so no END_OF_MEDIA ever arrives and a started player stays STARTED until stopped or closed.
 */
package com.cn.quademex.plugin.device.util;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * A silent Player for content types that cannot be played: it keeps the player states but plays
 * nothing.
 */
public class NullPlayer implements Player {
	private int state = UNREALIZED;

	@Override
	public void realize() throws MediaException {
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	@Override
	public void prefetch() throws MediaException {
		// Relies on the Player constants rising from UNREALIZED through REALIZED to PREFETCHED, so
		// a STARTED player keeps its state.
		if (state < PREFETCHED) {
			state = PREFETCHED;
		}
	}

	@Override
	public void start() throws MediaException {
		state = STARTED;
	}

	@Override
	public void stop() throws MediaException {
		if (state == STARTED) {
			state = PREFETCHED;
		}
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void setLoopCount(int count) {
	}

	@Override
	public void addPlayerListener(PlayerListener playerListener) {
	}

	@Override
	public void close() {
		state = CLOSED;
	}
}
