package app.tls;

/** A TLS 1.2 SignatureAndHashAlgorithm pair (RFC 5246 section 7.4.1.4.1). */
public final class HashAndSignature {
	public final short hash;
	public final short signature;
	/** The same signature byte, under the name the record code reads. */
	public final short signatureAlgorithm;

	public HashAndSignature(short hash, short signature) {
		this.hash = hash;
		this.signature = signature;
		this.signatureAlgorithm = signature;
	}

	public static HashAndSignature create(short hash, short signature) {
		return new HashAndSignature(hash, signature);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HashAndSignature && ((HashAndSignature) o).hash == hash && ((HashAndSignature) o).signature == signature;
	}

	@Override
	public int hashCode() {
		return (hash << 16) | signature;
	}

	@Override
	public String toString() {
		return "{" + hash + "," + signature + "}";
	}
}
