/*
 * Both settings are made before super.onCreate(), so they are in place for anything the parent's
 * start-up binds or plays.
 */
package game3.en;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import org.robolectric.shadows.ShadowMediaPlayer;

import com.cn.quademex.core.JoyLibApplication;
import com.cn.quademex.core.JoyLibService;

/**
 * JoyLibApplication as Robolectric hosts it: Robolectric gives a bound service no binder of its own, so the
 * service's binder is handed to it before the application binds; sounds are given a length so that they play.
 */
public class PlayApplication extends JoyLibApplication {

	@Override
	public void onCreate() {
		// The service is built directly and onBind is called with null; the binder it returns is
		// what bindService hands back for this component.
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, JoyLibService.class),
				new JoyLibService().onBind(null));
		// Robolectric's media player plays a source only once told how long it lasts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		super.onCreate();
	}
}
