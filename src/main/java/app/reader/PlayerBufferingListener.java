/*
 * Mirrors the article player's buffering progress in the secondary progress of the article
 * fragment's seek bar.
 */
package app.reader;

import android.media.MediaPlayer;
import android.widget.ProgressBar;

import app.content2.BaseSpeechFragment;

public final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final int mode;

    public final BaseSpeechFragment target;

    public PlayerBufferingListener(ArticleFragment articleFragment, int i) {
        mode = i;
        target = articleFragment;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    // Only mode 0 updates the bar; any other mode ignores the event.
    switch(mode) {
        case 0:
            ArticleFragment f = (ArticleFragment) target;
            final ProgressBar playSeekBarBuf = f.musicSeekBar;

            if (playSeekBarBuf != null) {
                // Converts the buffered percent to the bar's scale, multiplying before dividing so
                // integer division keeps precision. With max 1000 and 37%, the result is 370.
                playSeekBarBuf.setSecondaryProgress(percent * playSeekBarBuf.getMax() / 100);
            }
            break;
        default:
            break;
    }

    }
}
