package signing;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;

/** The PKCS#1 DigestInfo that raw RSA signatures wrap around a hash. */
public class DigestEnvelope extends DigestInfo {
	public DigestEnvelope(AlgorithmIdentifier algorithm, byte[] digest) {
		super(algorithm, digest);
	}
}
