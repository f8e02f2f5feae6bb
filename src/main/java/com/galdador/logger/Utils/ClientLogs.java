package com.galdador.logger.Utils;

/**
 * The error logs waiting to be sent to the server (ROLogger); saved to preferences on every change.
 */
public class ClientLogs extends BaseArrayList<ROLogger> {
	private static final long serialVersionUID = 1L;

	public ClientLogs() {
		super();
	}

	public ClientLogs(String appendName) {
		super();
	}
}
