/*
 * Handles MediaPlayer errors for a speech fragment. What it does depends on the mode it was built
 * with.
 */
package app.reader;

import android.media.MediaPlayer;

import app.content2.BaseSpeechFragment;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	public final int mode;

    public final BaseSpeechFragment target;

	public PlayerErrorListener(ArticleFragment articleFragment, int i) {
        mode = i;
        target = articleFragment;
    }

	@Override
	public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Mode 0 ignores the error. Any other mode passes it to onPlaybackError. Both paths return
        // false, so MediaPlayer goes on to call its completion listener.
        switch(mode) {
        case 0:
            return false;
        default:
            target.onPlaybackError(mediaPlayer, what, extra);
            break;
    }

		return false;
	}
}
