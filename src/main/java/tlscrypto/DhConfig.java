package tlscrypto;

/** Diffie-Hellman configuration: a named group id (negative for none) or an explicit group. */
public class DhConfig {
	public int namedGroup = -1;
	public DhGroup explicitGroup;
	public boolean padded;

	public DhConfig(int namedGroup, boolean padded) {
		this.namedGroup = namedGroup;
		this.padded = padded;
	}

	public DhConfig(DhGroup explicitGroup) {
		this.explicitGroup = explicitGroup;
	}
}
