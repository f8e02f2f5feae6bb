package app.cryptoparams;

import app.tls.ProtocolVersion;

/** The crypto state of a connection: its context, negotiated version and master secret. */
public class CryptoParameters {
	public final Object context;
	private final ProtocolVersion version;
	public final byte[] masterSecret;
	public final byte[] clientRandom;
	public final byte[] serverRandom;

	public CryptoParameters(Object context, ProtocolVersion version, byte[] masterSecret, byte[] clientRandom, byte[] serverRandom) {
		this.context = context;
		this.version = version;
		this.masterSecret = masterSecret;
		this.clientRandom = clientRandom;
		this.serverRandom = serverRandom;
	}

	public ProtocolVersion getVersion() {
		return version;
	}
}
