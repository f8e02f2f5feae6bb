package entropy;

import app.reader.FacebookCallback;

/**
 * Entropy source of the app's DRBG (R8-renamed copy of Bouncy Castle's EntropySourceProvider): the random-source
 * callback (whose target is a SecureRandom) and how many bits each request takes.
 */
public class EntropyProviderConfig {
	public FacebookCallback source;
	public int bitsRequired;
}
