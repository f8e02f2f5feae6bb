package app.jsse;

import java.lang.reflect.Method;

import javax.net.ssl.SSLSocket;

/** SSLSocket methods looked up once; null where the platform lacks them. */
public final class SocketMethods {
	public static final Method getSslParameters = Reflection.find(SSLSocket.class, "getSSLParameters");
	public static final Method getHandshakeSession = Reflection.find(SSLSocket.class, "getHandshakeSession");

	private SocketMethods() {
	}
}
