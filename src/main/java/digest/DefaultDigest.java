package digest;

import org.bouncycastle.crypto.digests.SHA512Digest;

/**
 * The digest of the app's hash DRBG (R8-renamed copy of Bouncy Castle's SHA512Digest).
 */
public class DefaultDigest extends SHA512Digest {
	public DefaultDigest() {
		super();
	}
}
