package c3;

import e3.b_2;

/**
 * Fetch options of one image: a/b cache keys, c the cached image when there is one, d deep
 * zoom, e the request, f/g the target size (0 = full size), h animate, i keep bounds.
 */
public final class d {
	public String a;
	public String b;
	public b_2 c;
	public boolean d;
	public y e;
	public int f;
	public int g;
	public boolean h;
	public boolean i;
}
