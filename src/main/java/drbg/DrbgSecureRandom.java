package drbg;

import java.security.SecureRandom;

import org.bouncycastle.crypto.prng.EntropySource;
import org.bouncycastle.crypto.prng.drbg.SP80090DRBG;

import androidx.versionedparcelable.d;
import entropy.EntropyProviderConfig;

/**
 * SecureRandom backed by an SP 800-90 DRBG (R8-renamed copy of Bouncy Castle's SP800SecureRandom): bytes come from the
 * DRBG, which is reseeded from the entropy source when it asks for it.
 */
public class DrbgSecureRandom extends SecureRandom {
	public final SecureRandom randomSource;
	public final EntropyProviderConfig entropyProvider;
	public final d drbgProvider;
	private SP80090DRBG drbg;

	public DrbgSecureRandom(SecureRandom randomSource, EntropyProviderConfig entropyProvider, d drbgProvider) {
		this.randomSource = randomSource;
		this.entropyProvider = entropyProvider;
		this.drbgProvider = drbgProvider;
	}

	private EntropySource entropySource() {
		final SecureRandom source = entropyProvider.source != null && entropyProvider.source.target instanceof SecureRandom
				? (SecureRandom) entropyProvider.source.target : randomSource;
		final int bits = entropyProvider.bitsRequired;
		return new EntropySource() {
			@Override
			public boolean isPredictionResistant() {
				return false;
			}

			@Override
			public byte[] getEntropy() {
				byte[] bytes = new byte[(bits + 7) / 8];
				source.nextBytes(bytes);
				return bytes;
			}

			@Override
			public int entropySize() {
				return bits;
			}
		};
	}

	@Override
	public synchronized void nextBytes(byte[] bytes) {
		if (drbg == null)
			drbg = drbgProvider.get(entropySource());
		// A negative result means the DRBG needs a reseed before it can generate again.
		if (drbg.generate(bytes, null, false) < 0) {
			drbg.reseed(null);
			drbg.generate(bytes, null, false);
		}
	}
}
