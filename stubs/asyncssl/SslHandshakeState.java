// Stand-in for AndroidAsync's (koush) AsyncSSLSocketWrapper handshake state, R8-renamed in the
// app; the library is not used by the app's code paths. Called members only.
package asyncssl;

public class SslHandshakeState {
	/** The handshake.ConnectCallback told when the TLS handshake ends. */
	public Object connectCallback;
}
