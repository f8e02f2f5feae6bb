/*
 * Reacts when a MediaPlayer finishes preparing, either by readying an article's audio controls or
 * by hiding the loading and status views of an audio load task.
 */
package app.reader;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import app.media.AudioLoadTask;

/**
 * mode selects how target is cast: 0 for a ArticleFragment, 1 ignores target, any other value for
 * an AudioLoadTask. A mismatched target throws ClassCastException.
 */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;

    public final Object target;

    public PlaybackPreparedListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp) {
        switch (mode) {
            case 0:
                mpPrepared((ArticleFragment)target, mp);
                break;
            case 1:
                skipPrepared(mp);
                break;
            default:
                let((AudioLoadTask)target);
                break;
        }
    }

    private final void mpPrepared(ArticleFragment target, MediaPlayer mp) {
        ArticleFragment outer = target;
        // The player layout is hidden only when content exists and has no audio URL; a null
        // content leaves it visible.
        if (outer.mediaPlayLayout != null) {
            if (outer.content != null
                    && TextUtils.isEmpty(outer.content.getAudioUrl())) {
                outer.mediaPlayLayout.setVisibility(View.GONE);
            } else {
                outer.mediaPlayLayout.setVisibility(View.VISIBLE);
            }
        }
        if (outer.musicSeekBar != null) {
            // getDuration is in milliseconds, so a 3-minute clip gives the seek bar a range of 0
            // to 180000.
            outer.musicSeekBar.setMax(mp.getDuration());
            outer.musicSeekBar.setVisibility(View.VISIBLE);
        }
        if (outer.playPauseButton != null) {
            outer.playPauseButton.setText("播放");
            // Enabled only once the player is prepared, since starting a MediaPlayer before
            // preparation puts it in an illegal state.
            outer.playPauseButton.setEnabled(true);
        }
    }

    /**
     * Mode 1 takes no action on preparation.
     */
    private final void skipPrepared(MediaPlayer mp) {

    }

    private final void let(AudioLoadTask audioLoadTask) {
        // A cancelled task leaves its views untouched.
        if (audioLoadTask.isCancelled()) {
            return;
        } else {
            audioLoadTask.viewHolder.loadingView.setVisibility(View.GONE);
            audioLoadTask.viewHolder.statusView.setVisibility(View.GONE);
        }
    }
}
