package app.jsse;

import javax.net.ssl.SSLSession;

import app.sslext.ExtendedSession;

/** Wraps a platform SSL session; signature algorithm lists are not known for it. */
public final class SessionConverter {
	private SessionConverter() {
	}

	public static ExtendedSession wrap(final SSLSession session) {
		return new ExtendedSession() {
			@Override
			public String getProtocol() {
				return session.getProtocol();
			}

			@Override
			public String[] getPeerAlgorithms() {
				return null;
			}

			@Override
			public String[] getLocalAlgorithms() {
				return null;
			}
		};
	}
}
