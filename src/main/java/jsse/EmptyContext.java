package jsse;

import security.SecurityContext;

/** The empty security context: a client with it offers no certificate (Bouncy Castle JSSE, R8-renamed). */
public final class EmptyContext implements SecurityContext {
	public static final EmptyContext INSTANCE = new EmptyContext();

	private EmptyContext() {
	}
}
