package app.tls;

import java.io.IOException;

/** A fatal TLS alert (RFC 8446 section 6) raised locally; alertDescription is the alert code. */
public class TlsAlertException extends IOException {
	public final short alertDescription;

	public TlsAlertException(short alertDescription, String message, Throwable cause) {
		super(message != null ? message : "TLS alert " + alertDescription, cause);
		this.alertDescription = alertDescription;
	}

	public TlsAlertException(short alertDescription) {
		this(alertDescription, null, null);
	}
}
