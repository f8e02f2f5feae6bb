package app.sslext;

/** An SSL socket that exposes its extended parameters and handshake session. */
public interface ExtendedSocket {
	ExtendedParameters getParameters();

	ExtendedSession getHandshakeSession();
}
