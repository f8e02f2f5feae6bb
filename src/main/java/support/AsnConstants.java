package support;

import org.bouncycastle.asn1.DERNull;

/** Shared ASN.1 values. */
public final class AsnConstants {
	public static final DERNull derNull = DERNull.INSTANCE;

	private AsnConstants() {
	}
}
