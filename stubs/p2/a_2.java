// Stand-in for Android-PullToRefresh's LoadingLayoutProxy (R8-renamed p2.a_2): the set of loading
// layouts whose labels are set together.
package p2;

import java.util.HashSet;
import java.util.Set;

public class a_2 {
	public final Set<q2.d> a = new HashSet<q2.d>();
}
