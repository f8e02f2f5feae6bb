/*
 * Task whose constructor reads the app context and builds a local Message; run always throws a
 * NullPointerException because it throws null.
 */
package app.tasks;

import android.os.Message;

import app.contents.ContentsMessageHandler;
import com.galdador.logger.Utils.Utils;

public final class LogTask extends BaseTask {
	
	public LogTask(ContentsMessageHandler callback, String TAG, String message) {
		Utils.getAppContext();
		Message currentMessage = new Message();
		currentMessage.arg1 = LogTask.class.hashCode();
	}

	@Override
	public final void run()
	{
		throw null;
	}	
}
