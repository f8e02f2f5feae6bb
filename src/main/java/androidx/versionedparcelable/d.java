package androidx.versionedparcelable;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.prng.EntropySource;
import org.bouncycastle.crypto.prng.drbg.HashSP800DRBG;
import org.bouncycastle.crypto.prng.drbg.SP80090DRBG;

/**
 * Hash-DRBG provider (R8-renamed copy of Bouncy Castle's SP800SecureRandomBuilder.HashDRBGProvider, R8-renamed): builds a
 * HashSP800DRBG over the given digest, nonce, personalisation string and security strength.
 */
public final class d {
	public final Digest digest;
	public final byte[] nonce;
	public final byte[] personalization;
	public final int securityStrength;

	public d(Digest digest, byte[] nonce, byte[] personalization, int securityStrength) {
		this.digest = digest;
		this.nonce = nonce;
		this.personalization = personalization;
		this.securityStrength = securityStrength;
	}

	public SP80090DRBG get(EntropySource entropySource) {
		return new HashSP800DRBG(digest, securityStrength, entropySource, personalization, nonce);
	}
}
