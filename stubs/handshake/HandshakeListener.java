// Stand-in for AndroidAsync's (koush) AsyncSSLSocketWrapper.HandshakeCallback, R8-renamed in the app.
package handshake;

public interface HandshakeListener {
	void onHandshakeCompleted(Exception error);
}
