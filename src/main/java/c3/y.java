package c3;

import java.util.Map;

/**
 * One image request: loader a, context binding b, headers c, method d, url e, timeout g in ms,
 * h follow redirects.
 */
public final class y {
	public m a;
	public o_2 b;
	public Map<String, String> c;
	public String d;
	public String e;
	public int g;
	public boolean h;
}
