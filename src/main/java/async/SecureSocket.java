package async;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;

/**
 * A TLS layer over a connection: the engine, the decrypted data waiting for the reader, and the
 * re-entry flag of the unwrap loop.
 */
public abstract class SecureSocket {
	public SSLEngine engine;
	public final BufferList pending = new BufferList();
	public boolean unwrapping;

	public abstract void handleHandshakeStatus(SSLEngineResult.HandshakeStatus status);

	/** Hands the decrypted data to the reader. */
	public abstract void flushPending();

	/** Ends the connection with the error. */
	public abstract void report(Exception error);
}
