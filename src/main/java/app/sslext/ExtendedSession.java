package app.sslext;

/** A TLS session with the signature algorithms each side offered. */
public interface ExtendedSession {
	String getProtocol();

	String[] getPeerAlgorithms();

	String[] getLocalAlgorithms();
}
