package app.async;

/**
 * End handler of a Connection, told when the other side closed the stream; owner and kind say
 * whose step ended (kind 7: the proxy CONNECT of ResponseHandler kind 2).
 */
public class EndCallback {
	public final Object owner;
	public final int kind;

	public EndCallback(Object owner, int kind) {
		this.owner = owner;
		this.kind = kind;
	}
}
