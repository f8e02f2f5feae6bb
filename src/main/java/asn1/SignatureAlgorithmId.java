package asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/** An X.509 AlgorithmIdentifier (OID plus parameters). */
public class SignatureAlgorithmId extends AlgorithmIdentifier {
	public SignatureAlgorithmId(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters) {
		super(algorithm, parameters);
	}
}
