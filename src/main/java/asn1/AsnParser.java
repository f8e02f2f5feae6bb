package asn1;

import java.io.IOException;

import app.reader.FacebookCallback;

/**
 * A primitive ASN.1 object (R8-renamed copy of Bouncy Castle's ASN1Primitive): writes itself, with or without its tag,
 * to the ASN.1 output stream (app.reader.FacebookCallback / DerOutputStream).
 */
public abstract class AsnParser implements Asn1Encode {
	public abstract void encode(FacebookCallback out, boolean withTag) throws IOException;

	@Override
	public AsnParser toPrimitive() {
		return this;
	}
}
