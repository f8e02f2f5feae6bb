package ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;

import fields.FiniteField;

/**
 * A curve over GF(2^m) with reduction polynomial x^m + x^k3 + x^k2 + x^k1 + 1 (k2 = k3 = 0 for a
 * trinomial). The fields are filled in after construction.
 */
public class BinaryCurve extends Curve {
	public final FiniteField field;
	public int m;
	public int k1;
	public int k2;
	public int k3;
	public BigInteger order;
	public BigInteger cofactor;
	public CurvePoint infinity;
	public BigInteger coefficientA;
	public BigInteger coefficientB;
	public int coordinateSystem;
	private ECCurve curve;

	public BinaryCurve(FiniteField field) {
		this.field = field;
	}

	/** A field element from its integer form; it must be below 2^m. */
	public BigInteger fromBigInteger(BigInteger value) {
		if (value == null || value.signum() < 0 || value.bitLength() > m) {
			throw new IllegalArgumentException("x value invalid in F2m field element");
		}
		return value;
	}

	@Override
	public ECCurve bc() {
		if (curve == null) {
			curve = new ECCurve.F2m(m, k1, k2, k3, coefficientA, coefficientB, order, cofactor);
		}
		return curve;
	}

	@Override
	public CurvePoint getInfinity() {
		return infinity != null ? infinity : super.getInfinity();
	}
}
