// Stand-in for the Keyes "Android YouTube Player" library's QueryYouTubeTask (R8-renamed into the
// app as AudioLoadTask; the library is not served by any registry): the background task of
// OpenYouTubePlayerActivity that resolves the stream; the player's prepared/completion listeners
// hide its progress views and finish its activity. Called members only.
package app.media;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

public class AudioLoadTask extends AsyncTask<String, Void, String> {

	/** Progress views of the player screen. */
	public static class ViewHolder {
		public View loadingView;
		public View statusView;
	}

	public Activity activity;
	public ViewHolder viewHolder = new ViewHolder();

	public AudioLoadTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return params != null && params.length > 0 ? params[0] : null;
	}
}
