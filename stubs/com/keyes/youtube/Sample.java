// Stand-in for com.keyes.youtube.Sample, the demo activity of the Keyes "Android YouTube Player"
// library (not served by any registry). Its text views open a video through
// OpenYouTubePlayerActivity with a ytv://VIDEO_ID intent (app.reader.ExpandTabClickListener mode 5).
package com.keyes.youtube;

import android.app.Activity;

public class Sample extends Activity {
}
