// Stand-in for the pull-to-refresh library's LoadingLayout (R8-renamed): the texts shown while
// pulling, refreshing and on release, and the "last updated" label.
package refreshheader;

import android.widget.TextView;

public class HeaderItem {
	public String pullText;
	public String refreshingText;
	public String releaseText;
	public TextView lastUpdatedLabel;
}
