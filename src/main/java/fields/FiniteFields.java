package fields;

/** Factories of finite fields. */
public final class FiniteFields {
	private FiniteFields() {
	}

	/** GF(2^m) with the reduction polynomial whose exponents are given ascending, 0 first and m last. */
	public static FiniteField binaryExtension(int[] exponents) {
		return new FiniteField(org.bouncycastle.math.field.FiniteFields.getBinaryExtensionField(exponents));
	}
}
