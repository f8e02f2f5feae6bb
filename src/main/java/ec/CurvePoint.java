package ec;

import org.bouncycastle.math.ec.ECPoint;

/** A point of a curve. */
public class CurvePoint {
	public final Curve curve;
	private final Object x;
	private final Object y;
	private ECPoint point;

	/** A point by its coordinates; null coordinates make the point at infinity. */
	public CurvePoint(Curve curve, Object x, Object y, int coordinateSystem) {
		this.curve = curve;
		this.x = x;
		this.y = y;
	}

	CurvePoint(Curve curve, ECPoint point) {
		this(curve, null, null, 0);
		this.point = point;
	}

	public ECPoint bc() {
		if (point == null) {
			point = x == null || y == null ? curve.bc().getInfinity()
					: curve.bc().createPoint((java.math.BigInteger) x, (java.math.BigInteger) y);
		}
		return point;
	}

	/** Whether the point lies on the curve (and in its subgroup unless decompressed is set). */
	public boolean isValid(boolean decompressed) {
		return bc().isValid();
	}

	public boolean isInfinity() {
		return bc().isInfinity();
	}
}
