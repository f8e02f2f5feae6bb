// Stand-in for AndroidAsync's (koush) ConnectCallback, R8-renamed in the app.
package handshake;

public interface ConnectCallback {
	void onConnectCompleted(Exception error, Object socket);
}
