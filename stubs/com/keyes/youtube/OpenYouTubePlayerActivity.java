// Stand-in for com.keyes.youtube.OpenYouTubePlayerActivity (Keyes "Android YouTube Player" library,
// not served by any registry). It only takes the ytv://VIDEO_ID intent and hands the video to
// whatever app can view https://www.youtube.com/watch?v=VIDEO_ID, then closes.
package com.keyes.youtube;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class OpenYouTubePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent() != null ? getIntent().getData() : null;
		if (uri != null && "ytv".equals(uri.getScheme())) {
			String id = uri.getSchemeSpecificPart().replaceFirst("^//", "");
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
