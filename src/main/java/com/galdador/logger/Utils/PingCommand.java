/*
 * Clears SocketBinder.pingTime when the ping command completes, whatever the result.
 */
package com.galdador.logger.Utils;

public class PingCommand extends SocketCommand{

	private static final long serialVersionUID = -5397936066863468447L;

	@Override
	public void onComplete(SocketResult result) {
		SocketBinder.pingTime = null;
	}
}
