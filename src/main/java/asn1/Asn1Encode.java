package asn1;

/**
 * An ASN.1 object that can give its primitive form (R8-renamed copy of Bouncy Castle's ASN1Encodable); encoded by
 * app.reader.FacebookCallback in its ASN.1 output-stream role.
 */
public interface Asn1Encode {
	AsnParser toPrimitive();
}
