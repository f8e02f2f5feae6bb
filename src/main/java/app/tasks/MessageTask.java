package app.tasks;

import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.Utils;

/**
 * task created with a handler and a message; its run always throws a NullPointerException.
 *
 */
public final class MessageTask extends BaseTask {
	
	/**
	 * Instantiates a new message task.
	 *
	 * @param appRequestCallback the handler
	 * @param message the message
	 */
	public MessageTask(Handler appRequestCallback, String message) {
		// The constructor does not keep its arguments, and the message it builds is never sent.
		Utils.getAppContext();
		Message currentMessage = new Message();
		currentMessage.arg1 = MessageTask.class.hashCode();	
	}

	@Override
	public final void run() {
		// Always throws a NullPointerException.
		throw null;
	}	
}
