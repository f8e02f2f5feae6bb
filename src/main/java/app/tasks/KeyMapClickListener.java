/*
 * Handles clicks for the KeyMap screen, with the action code fixed at construction choosing the
 * branch. Actions 3 and the default treat the clicked view's id as an index into the holder's
 * friendActions list. Action 3 asks for confirmation in a dialog, while the default opens the
 * item's content; both then remove the item and cycle to the next action. Actions 1 and 2 use a
 * TextView's text as a keyword, either opening KeyContent or loading it in place. Action 0 toggles
 * the notification panel, consulting the store before showing it.
 */
package app.tasks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.KeyContent;
import com.galdador.newone.android.KeyMap;
import com.galdador.newoner.android.Contents;

import app.dialog.AlertOkClickListener;
import app.dialog.ClickListenerA;
import models.ContentItem;

import java.util.ArrayList;

public final class KeyMapClickListener implements View.OnClickListener {
    public final int action;

    public final KeyMap keyMap;

    public KeyMapClickListener(KeyMap paramKeyMap, int paramInt) {
        this.action = paramInt;
        this.keyMap = paramKeyMap;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.action) {
        case 3:

            // The view's id must equal its item's position in friendActions; the removal below is
            // ArrayList.remove(int), which removes by position and shifts later items down one.
            ContentItem contentItem = (ContentItem)((ArrayList)this.keyMap.getImplemetationHolder_2().socialData.friendActions).get(paramView.getId());

            String msg = this.keyMap.getResources().getString(R.string.msg_friend_add_section);

            AlertDialog.Builder builder = (new AlertDialog.Builder(this.keyMap.activity)).setMessage(String.format(msg, new Object[] { contentItem.name, contentItem.description })).setPositiveButton(R.string.btn_ok, new ClickListenerA(4, this, contentItem));

            AlertOkClickListener cancelClickListener = new AlertOkClickListener(20);

            // The dialog does not block, so the item is removed from the list right after showing
            // it, before the user answers; the OK listener keeps its own reference to the item.
            builder.setNegativeButton(R.string.btn_cancel, cancelClickListener).show();
            ((ArrayList)this.keyMap.getImplemetationHolder_2().socialData.friendActions).remove(paramView.getId());

            KeyMap.cycleFriendAction(this.keyMap);

            break;
        case 2:

            String str = ((TextView)paramView).getText().toString();

            // Empty text is ignored, so an empty keyword view does nothing.
            if (!str.equals("")) {
                int defaultSelection = KeyMap.INITIAL_INDEX;
                this.keyMap.loadKeyword(str);
            }

            break;

        case 1:

            TextView keywordView = (TextView)paramView;
            Intent keywordIntent = new Intent(this.keyMap.activity, KeyContent.class);
            keywordIntent.putExtra("KEYWORD", keywordView.getText().toString());
            keywordIntent.setFlags(67108864);
            this.keyMap.startActivity(keywordIntent);

            break;

        case 0:
            LinearLayout blind = (LinearLayout)this.keyMap.findViewById(R.id.ll_notification);

            // Opening the panel first checks the store: when notifications exist,
            // updateNotifications runs instead of making the panel visible here; hiding it needs
            // no database access.
            if (blind.getVisibility() == View.INVISIBLE) {

                String logTag = this.keyMap.logTag;
                ContentDatabaseAdaptor adaptor = this.keyMap.store;

                // The adaptor is closed in finally so a failing query does not leave it open.
                try {
                    adaptor.open();

                    if(this.keyMap.store.hasNotifies()){

                        KeyMap.updateNotifications(this.keyMap);

                    }else{
                        blind.setVisibility(View.VISIBLE);
                    }

                } finally {

                    adaptor.close();
                }

            } else {

                blind.setVisibility(View.INVISIBLE);

            }

            break;

        default:

            // Same index rule as action 3: the view id picks the friend action, whose contentId
            // opens Contents with section type 1 before the item is removed and the next one
            // cycled in.
            ContentItem contentItemX = (ContentItem)((ArrayList)this.keyMap.getImplemetationHolder_2().socialData.friendActions).get(paramView.getId());

            Intent intent = new Intent(this.keyMap.activity, Contents.class);
            intent.putExtra("SECTION_TYPE", 1);
            intent.putExtra("ContentID", contentItemX.contentId);
            this.keyMap.startActivity(intent);
            ((ArrayList)this.keyMap.getImplemetationHolder_2().socialData.friendActions).remove(paramView.getId());

            KeyMap.cycleFriendAction(this.keyMap);
            break;
        }
    }
}
