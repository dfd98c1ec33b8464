/*
 * Runs AndroidMediaPlayer over a Robolectric shadow MediaPlayer whose media is described by
 * ShadowMediaPlayer.MediaInfo, and advances the main looper's clock to see how the MIDP state
 * follows playback.
 */
package com.cn.quademex.plugin.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import com.cn.quademex.MIDPTestRunner;

import java.time.Duration;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.util.DataSource;

@RunWith(MIDPTestRunner.class)
@Config(application = Application.class)
public class AndroidMediaPlayerTest {

	/** SoundManager.playSound starts an effect again only when its state is no longer STARTED. */
	@Test
	public void aSoundPlayedToTheEndCanBeStartedAgain() throws Exception {
		// MediaInfo(100, 0) makes the file last 100 ms and prepare with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("temp0.wav"), new ShadowMediaPlayer.MediaInfo(100, 0));
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource("temp0.wav");
		Player player = new AndroidMediaPlayer(mediaPlayer);
		player.realize();
		player.prefetch();
		// Two plays of 100 ms: at 150 ms the second is running, and by 250 ms both are over and
		// the player is back to PREFETCHED.
		player.setLoopCount(2);
		player.start();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(Player.STARTED, player.getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Player.PREFETCHED, player.getState());
	}

	/** SoundManager2 plays music with loop count -1: it plays on, loop after loop, with one playback event pending. */
	@Test
	public void musicLoopsWithOneEventPending() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("temp1.mid"), new ShadowMediaPlayer.MediaInfo(100, 0));
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource("temp1.mid");
		Player player = new AndroidMediaPlayer(mediaPlayer);
		// Started straight from UNREALIZED, without realize or prefetch.
		player.setLoopCount(-1);
		player.start();

		// 1250 ms is twelve whole loops and 50 ms into the thirteenth, hence position 50.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
		assertEquals(Player.STARTED, player.getState());
		assertTrue(mediaPlayer.isPlaying());
		assertEquals(50, mediaPlayer.getCurrentPosition());
		ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
		// Exactly one message on the queue means each loop replaces its event instead of adding
		// one.
		assertEquals(1, queue.internalGetSize());
	}
}
