/*
 * A task whose constructor fetches the app context and builds a Message tagged with this class's
 * hash code. `run()` throws.
 */
package app.tasks;

import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.Utils;

public final class HashedMessageTask extends BaseTask {

    public HashedMessageTask(Handler h, String filenamehash) {
        Utils.getAppContext();
        Message retMsg = new Message();
        retMsg.arg1 = HashedMessageTask.class.hashCode();
    }

    @Override
    public final void run() {
        throw null;
    }
}
