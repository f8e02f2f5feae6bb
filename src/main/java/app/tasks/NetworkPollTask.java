/*
 * A TimerTask run against a KeyMap activity. In mode 0 it reads the user_id, the keyword and the
 * network state. In any other mode it checks the local database for notifies and, when there are
 * some, sends message 256 to the activity's dataListener.
 */
package app.tasks;

import android.os.Message;

import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.KeyMap;

import java.util.TimerTask;

public final class NetworkPollTask extends TimerTask {
    public final int mode;
    public final KeyMap activity;

    public NetworkPollTask(KeyMap a, int mode_) {
        this.mode = mode_;
        this.activity = a;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                KeyMap activity2 = this.activity;
                int user_id = activity2.getSharedPreferences("CustPrefs", 0).getInt("user_id", -1);
                String str1 = activity2.keyword;
                boolean isNetworkAvailable = Utils.hasNetwork();
                return;
            default:
                KeyMap activity = this.activity;
                // A missing user_id reads as -1, and the check below skips the database for that
                // value and for any other value of 0 or less.
                int user_id_ = activity.getSharedPreferences("CustPrefs", 0).getInt("user_id", -1);
                ContentDatabaseAdaptor dbHelper = activity.getImplemetationHolder_2().obtainDbAdapter();
                if (Utils.hasNetwork() && user_id_ > 0) {
                    try {
                        // close runs in finally, so the adaptor is closed even when open or
                        // hasNotifies throws; the exception still propagates out of run.
                        dbHelper.open();
                        if (dbHelper.hasNotifies()) {
                            Message message = new Message();
                            message.what = 256;
                            activity.dataListener.sendMessage(message);
                        }
                    } finally {
                        dbHelper.close();
                    }
                }
        }
    }
}
