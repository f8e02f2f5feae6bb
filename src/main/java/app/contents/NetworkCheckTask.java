/*
 * Checks for pending notifications on a timer: for any kind other than 0, when the device has
 * network and a stored user id above 0, it opens the database adaptor and closes it afterwards. If
 * notifies are pending, it sends a message with what 256 to the contents' handler. Kind 0 ends
 * after calling Utils.hasNetwork() and sends nothing.
 */
package app.contents;

import android.content.SharedPreferences;
import android.os.Message;

import com.galdador.logger.Utils.Utils;
import com.galdador.newoner.android.Contents;

import java.util.TimerTask;

import app.tasks.ContentDatabaseAdaptor;

public final class NetworkCheckTask extends TimerTask {
    public final Contents contents;
    public final int kind;
    
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final Contents contents = this.contents;
                final SharedPreferences preferences = contents.getSharedPreferences("CustPrefs", 0);
                final String key = "user_id";
                final int userId = preferences.getInt(key, -1);
                final String logTag = contents.logTag;
                Utils.hasNetwork();
                return;
            }
            default: {
                final Contents contents = this.contents;
                final SharedPreferences preferences = contents.getSharedPreferences("CustPrefs", 0);
                final String key = "user_id";
                final int userId = preferences.getInt(key, -1);
                final ContentDatabaseAdaptor adaptor = contents.getImplemetationHolder_2().getDatabaseAdaptor();
                // user_id defaults to -1 when absent, so a missing id, or a stored id of 0 or
                // less, skips the database check.
                if (Utils.hasNetwork() && userId > 0) {
                    adaptor.open();
                    if (adaptor.hasNotifies()) {
                        final Message message = new Message();
                        message.what = 256;
                        contents.messageHandler.sendMessage(message);
                    }
                    adaptor.close();
                }
            }
        }
    }
    
    /**
     * contents supplies the preferences, the adaptor and the handler; kind picks the body that
     * run() executes.
     */
    public NetworkCheckTask(final Contents contents, final int kind) {
        super();
        this.kind = kind;
        this.contents = contents;
    }
}
