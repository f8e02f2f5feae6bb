package app.tlscrypto;

import java.io.OutputStream;

/** Signs everything written to its stream. */
public interface StreamSigner {
	OutputStream getOutputStream();

	byte[] getSignature() throws app.tls.TlsAlertException;
}
