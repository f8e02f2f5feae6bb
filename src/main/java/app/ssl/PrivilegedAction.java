package app.ssl;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/**
 * Tells one handshake listener that the TLS handshake has completed; run under the access control
 * context saved when the listener was added (BackgroundTask kind 10, whose data is the event).
 */
public final class PrivilegedAction implements java.security.PrivilegedAction<Object> {
	public final Object owner;
	public final HandshakeCompletedListener listener;

	public PrivilegedAction(Object owner, HandshakeCompletedListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public Object run() {
		Object event = owner instanceof app.tasks.BackgroundTask ? ((app.tasks.BackgroundTask) owner).data : null;
		listener.handshakeCompleted((HandshakeCompletedEvent) event);
		return null;
	}
}
