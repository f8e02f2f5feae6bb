package fields;

import java.math.BigInteger;

/** A finite field, as Bouncy Castle describes it. */
public class FiniteField {
	public final org.bouncycastle.math.field.FiniteField field;

	public FiniteField(org.bouncycastle.math.field.FiniteField field) {
		this.field = field;
	}

	public BigInteger getCharacteristic() {
		return field.getCharacteristic();
	}

	public int getDimension() {
		return field.getDimension();
	}
}
