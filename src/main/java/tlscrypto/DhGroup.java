package tlscrypto;

import java.math.BigInteger;

/** A Diffie-Hellman group: prime, generator and private value length (0 for default). */
public class DhGroup {
	public final BigInteger prime;
	public final BigInteger generator;
	public final int length;

	public DhGroup(BigInteger prime, BigInteger generator, int length) {
		this.prime = prime;
		this.generator = generator;
		this.length = length;
	}
}
