package app.loader;

/** A load started for an owner; owner.checkAlive() tells why the owner is gone, or null. */
public class ImageRequest3 {
	/** Whoever asked for the load. */
	public interface Owner {
		String checkAlive();
	}

	public final Owner owner;

	public ImageRequest3(Owner owner) {
		this.owner = owner;
	}
}
