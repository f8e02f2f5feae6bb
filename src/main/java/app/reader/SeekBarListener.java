/*
 * Connects the audio seek bar to the article fragment's player. audioPrepared is true while the
 * thumb is dragged, progress changes alone do not seek, and releasing the thumb seeks mediaPlayer2
 * to the bar's progress when a player exists.
 */
package app.reader;

import android.media.MediaPlayer;
import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ArticleFragment fragment;

    public SeekBarListener(ArticleFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, final int i, boolean differences) {
        System.out.println();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        fragment.audioPrepared = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        fragment.audioPrepared = false;
        if (fragment.mediaPlayer2 != null) {
            fragment.mediaPlayer2.seekTo(bar.getProgress());
        }
    }
}
