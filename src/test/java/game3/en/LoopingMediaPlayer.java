/*
 * Registered by its annotation as the shadow for MediaPlayer; only the posting of playback events
 * differs from its parent.
 */
package game3.en;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's media player, except that each playback event is pending once at most: at the end of a looping
 * source Robolectric's own starts the play again, which schedules the next event, and then schedules it a second
 * time, so that the events double with every loop and soon fill the main looper.
 */
@Implements(MediaPlayer.class)
public class LoopingMediaPlayer extends ShadowMediaPlayer {

	@Override
	public void postEventDelayed(MediaEvent event, long delay) {
		// removeMessages matches the what code and the event object, so only earlier posts of this
		// same event are dropped and other events stay queued.
		getHandler().removeMessages(MEDIA_EVENT, event);
		super.postEventDelayed(event, delay);
	}
}
