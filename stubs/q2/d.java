// Stand-in for Android-PullToRefresh's LoadingLayout (R8-renamed q2.d): the pull, refreshing and
// release labels (p, q, r) and the last-updated sub-header (m).
package q2;

import android.content.Context;
import android.widget.TextView;

public class d {
	public CharSequence p;
	public CharSequence q;
	public CharSequence r;
	public final TextView m;

	public d(Context context) {
		m = new TextView(context);
	}
}
