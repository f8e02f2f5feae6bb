package c3;

/**
 * What a request is bound to (an activity, a service or a plain context); a() tells whether
 * it is still alive, so results for a closed screen are dropped.
 */
public abstract class o_2 {
	public abstract boolean a();
}
