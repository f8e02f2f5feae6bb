package tls;

import app.tls.SecurityParameters;
import app.tls.TlsContext;

/**
 * One end of a TLS connection with its parameters (R8-renamed copy of Bouncy Castle's AbstractTlsContext): the
 * parameters being negotiated and those of the established connection.
 */
public class TlsContextImpl implements TlsContext {
	public boolean server;
	public SecurityParameters securityParameters = new SecurityParameters();
	public SecurityParameters connectionParameters = new SecurityParameters();

	@Override
	public boolean isServer() {
		return server;
	}

	public SecurityParameters getSecurityParameters() {
		return securityParameters;
	}

	public SecurityParameters getConnectionParameters() {
		return connectionParameters;
	}
}
