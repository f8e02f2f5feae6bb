/*
 * Records in SocketBinder.isSocketRegistered whether the registration command's result reported
 * success.
 */
package com.galdador.logger.Utils;

public class RegisterCommand extends SocketCommand{

	private static final long serialVersionUID = -8987746432733531533L;
	
	@Override
	public void onComplete(SocketResult result) {
		SocketBinder.isSocketRegistered = result.success;
	}

}
