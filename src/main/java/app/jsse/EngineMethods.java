package app.jsse;

import java.lang.reflect.Method;

import javax.net.ssl.SSLEngine;

/** SSLEngine methods looked up once; null where the platform lacks them. */
public final class EngineMethods {
	public static final Method getSslParameters = Reflection.find(SSLEngine.class, "getSSLParameters");
	public static final Method getHandshakeSession = Reflection.find(SSLEngine.class, "getHandshakeSession");

	private EngineMethods() {
	}
}
