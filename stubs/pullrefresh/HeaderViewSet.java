// Stand-in for the pull-to-refresh library's LoadingLayoutProxy (R8-renamed): the header and
// footer loading layouts that share one set of labels.
package pullrefresh;

import java.util.ArrayList;
import java.util.List;

import refreshheader.HeaderItem;

public class HeaderViewSet {
	public final List<HeaderItem> items = new ArrayList<HeaderItem>();

	public HeaderViewSet() {
		items.add(new HeaderItem());
	}
}
