/*
 * Receives messages for the KeyMap screen, with the action fixed at construction choosing how they
 * are read. Action 0 handles completion replies: what 1 starts a fetch, and what 512 is routed by
 * comparing arg1 with the hash codes of task classes. That routing reloads preferences, refetches,
 * broadcasts section reload or add intents, refreshes notifications or repopulates keywords. Every
 * action-0 message then dismisses the progress dialog. Other actions react to 256 and 257 and pass
 * the message on to Handler.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdador.newone.android.KeyMap;

import app.content2.GlobalFlags;

public final class KeyMapHandler extends Handler {
    public final int action;

    public final KeyMap keyMap;

    @Override
    public void handleMessage(Message message) {
        // The default branch is written first but still only runs for action values other than 0.
        switch (this.action) {

        default:

            int msgWhat = message.what;

            String logTag = this.keyMap.logTag;

            switch (msgWhat) {

            case 256:
                this.keyMap.updateRobot();

                break;

            case 257:
                KeyMap.cycleFriendAction(this.keyMap);

                break;
            }

            // Only the non-zero actions pass the message on to Handler's own handleMessage.
            super.handleMessage(message);

            break;
        case 0:

            int messageWhat = message.what;

            if (messageWhat == 1) {

                KeyMap.startFetch(this.keyMap);

            }else if (messageWhat == 512) {

                // The tasks tag their reply messages with their class's hash code in arg1; these
                // are separate ifs, so every branch whose class matches runs.
                if(message.arg1 == (TaskRunnable.class).hashCode()) {

                    String logTag2 = this.keyMap.logTag;
                    GlobalFlags.active = false;

                    this.keyMap.loadPreferences();

                }
                if(message.arg1 == (ActionRunnable.class).hashCode()) {

                    String logTag3 = this.keyMap.logTag;

                    KeyMap.startFetch(this.keyMap);

                }
                if(message.arg1 == (ActionTagB.class).hashCode()) {

                    String logTag4 = this.keyMap.logTag;
                    KeyMap.startFetch(this.keyMap);

                }
                if(message.arg1 == (MessageTask.class).hashCode()) {

                    String tag = this.keyMap.logTag;

                    // Sections are told to reload through a broadcast before the notification view
                    // is refreshed.
                    Intent intent = new Intent("com.galdador.newone.android.SECTION_RELOAD");
                    this.keyMap.sendBroadcast(intent);

                    KeyMap.updateNotifications(this.keyMap);

                }
                if(message.arg1 == (HashedMessageTask.class).hashCode()) {

                    String logTag5 = this.keyMap.logTag;

                    KeyMap.updateNotifications(this.keyMap);

                }
                if(message.arg1 == (SectionLoadTask.class).hashCode()) {

                    String logTag6 = this.keyMap.logTag;
                    // The task's data bundle is forwarded unchanged as the extras of the
                    // SECTION_ADD broadcast.
                    Bundle bundle = message.getData();

                    Intent intent1 = new Intent("com.galdador.newone.android.SECTION_ADD");
                    intent1.putExtras(bundle);
                    this.keyMap.activity.sendBroadcast(intent1);

                }
                if(message.arg1 == (MultiActionRunnable.class).hashCode()) {

                    String logTagX = this.keyMap.logTag;

                    Bundle bundleX = message.getData();

                    // Bundle.getStringArray returns null for a missing key, so keywords can be
                    // null when populateKeywords runs.
                    this.keyMap.keywords = bundleX.getStringArray("KEYWORD");

                    this.keyMap.populateKeywords();

                }

            }

            // Runs for every action-0 message, matched or not; clearing the field makes later
            // messages skip the dismissal.
            Dialog alertDialog = this.keyMap.progressDialog;

            if (alertDialog != null) {
                alertDialog.dismiss();
                this.keyMap.progressDialog = null;
            }
        }
    }

    public KeyMapHandler(KeyMap paramKeyMap, int paramInt) {
        this.action = paramInt;
        this.keyMap = paramKeyMap;
    }
}
