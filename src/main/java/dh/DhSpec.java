package dh;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;

/** DH parameters (p, g, l) handed to AlgorithmParameters.init. */
public class DhSpec extends DHParameterSpec {
	public DhSpec(BigInteger prime, BigInteger generator, int length) {
		super(prime, generator, length);
	}
}
