package app.socket.bridge;

/** A callback of the image loader bound to its owner; kind tells which loader event it serves. */
public class LoaderCallback {
	public final Object owner;
	public final int kind;

	public LoaderCallback(Object owner, int kind) {
		this.owner = owner;
		this.kind = kind;
	}
}
