/*
 * Receives seek-complete events from the article's MediaPlayer and writes one empty line to
 * standard output for each.
 */
package app.reader;

import android.media.MediaPlayer;

public final class PlayerSeekListener implements MediaPlayer.OnSeekCompleteListener{

	public final ArticleFragment owner;

	public PlayerSeekListener(ArticleFragment articleFragment) {
        owner = articleFragment;
    }

	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		System.out.println();
	}
}
