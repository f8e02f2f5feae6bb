package app.jsse;

import javax.net.ssl.SSLEngine;

import app.sslext.ExtendedEngine;
import app.sslext.ExtendedSession;

/** An SSL engine of this provider; both fields change under the engine's own lock. */
public abstract class ProviderSslEngine extends SSLEngine implements ExtendedEngine {
	public Object parameters;
	public ExtendedSession handshakeSession;
}
