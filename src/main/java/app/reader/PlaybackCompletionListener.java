/*
 * Handles the end of MediaPlayer playback by kind. Kind 0 resets an ArticleFragment's play button
 * and may prepare its player again. Kind 1 idles a BaseSpeechFragment. Any other kind finishes the
 * activity of an AudioLoadTask unless the task was cancelled. target must match its kind for the
 * casts.
 */
package app.reader;

import android.media.MediaPlayer;

import app.content2.BaseSpeechFragment;
import app.media.AudioLoadTask;

import com.galdador.logger.Utils.Utils;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	public final Object target;
	public final int kind;
	public PlaybackCompletionListener(Object obj, int k) {
		kind = k; target = obj;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		switch(kind) {
		case 0:
			ArticleFragment fmt = (ArticleFragment) target;
			if (fmt.playPauseButton != null)
				fmt.playPauseButton.setText("播放");
			// Prepares again only with network and at least 1000 ms left. Example: at 59500 of
			// 60000 ms, 500 remain, so nothing happens.
			if (mp.getDuration() - mp.getCurrentPosition() >= 1000 && Utils.hasNetwork()) {
				fmt.prepareMediaPlayer();
			}
			break;
		case 1:
			((BaseSpeechFragment)target).onFragmentIdle();
			break;
		default:
			AudioLoadTask task = (AudioLoadTask) target;
			if (!task.isCancelled()) {
				task.activity.finish();
			}
		}
	}

}
