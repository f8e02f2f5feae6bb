/*
 * Timer job whose kind selects what each tick does. Kind 1 checks for notifications for a
 * signed-in KeyContent user while the network is up, and sends what 256 to its secondaryListener
 * when any exist. Kind 0 reads the same preference and network state. Other kinds move an
 * ArticleFragment's seek bar to the media player's position.
 */
package app.tasks;

import android.os.Message;

import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.KeyContent;

import java.util.TimerTask;

import app.reader.ArticleFragment;

public final class PeriodicTask extends TimerTask{
    public final int kind;

    public final Object target;

    public PeriodicTask(Object paramObject, int paramInt) {
        this.kind = paramInt;
        this.target = paramObject;
    }

    @Override
    public final void run() {
        switch (this.kind) {
        case 1:

            KeyContent keyContent = (KeyContent)this.target;
            // A missing user_id reads as -1 and fails the > 0 check below, so no database is
            // opened for a signed-out user.
            int userId = keyContent.getSharedPreferences("CustPrefs", 0).getInt("user_id", -1);

            if (Utils.hasNetwork()) {

                if(userId > 0){
                    // The adaptor is opened and closed on every tick; finally closes it even if
                    // hasNotifies throws.
                    ContentDatabaseAdaptor store = keyContent.getImplemetationHolder_2().obtainDbAdapter();

                    try {
                        store.open();


                        if(store.hasNotifies()){
                            // A new Message is built on each tick that finds notifications.
                            Message message = new Message();
                            message.what = 256;
                            keyContent.secondaryListener.sendMessage(message);
                        }


                    }finally {
                        store.close();
                    }


                }
            }

            break;

        case 0:

            KeyContent keyContentB = (KeyContent)this.target;
            keyContentB.getSharedPreferences("CustPrefs", 0).getInt("user_id", -1);

            String logTag = keyContentB.logTag;

            Utils.hasNetwork();

            break;
        default:
            ArticleFragment articleFragment = (ArticleFragment)this.target;

            // The seek bar moves only while audioPrepared is false and both the player and the bar
            // exist.
            if (!articleFragment.audioPrepared && articleFragment.mediaPlayer2 != null && articleFragment.musicSeekBar != null) {
                articleFragment.musicSeekBar.setProgress(articleFragment.mediaPlayer2.getCurrentPosition());
            }
            break;
        }
    }
}
