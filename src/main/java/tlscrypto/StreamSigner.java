package tlscrypto;

import java.io.OutputStream;

/** Signs everything written to its stream. */
public interface StreamSigner {
	OutputStream i();

	byte[] h() throws app.tls.TlsAlertException;
}
