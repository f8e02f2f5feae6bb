package ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;

/** A curve over the prime field GF(p). */
public class PrimeCurve extends Curve {
	private final ECCurve.Fp curve;

	public PrimeCurve(BigInteger p, BigInteger a, BigInteger b, BigInteger order, BigInteger cofactor) {
		curve = new ECCurve.Fp(p, a, b, order, cofactor);
	}

	@Override
	public ECCurve bc() {
		return curve;
	}
}
