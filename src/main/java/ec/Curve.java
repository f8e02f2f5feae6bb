package ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;

/** An elliptic curve; the arithmetic is Bouncy Castle's. */
public abstract class Curve {
	/** The Bouncy Castle curve this one stands for. */
	public abstract ECCurve bc();

	public int getFieldSize() {
		return bc().getFieldSize();
	}

	public CurvePoint createPoint(BigInteger x, BigInteger y) {
		return new CurvePoint(this, bc().createPoint(x, y));
	}

	/** The point with this x whose y has the given low bit (0 or 1). */
	public CurvePoint decompressPoint(int yBit, BigInteger x) {
		byte[] xBytes = org.bouncycastle.util.BigIntegers.asUnsignedByteArray((getFieldSize() + 7) / 8, x);
		byte[] encoded = new byte[xBytes.length + 1];
		encoded[0] = (byte) (2 + (yBit & 1));
		System.arraycopy(xBytes, 0, encoded, 1, xBytes.length);
		return new CurvePoint(this, bc().decodePoint(encoded));
	}

	public CurvePoint getInfinity() {
		return new CurvePoint(this, bc().getInfinity());
	}
}
