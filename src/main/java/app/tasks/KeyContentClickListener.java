/*
 * Click listener for the KeyContent screen, with `action` picking the behaviour. Action 0 toggles
 * the notification panel and action 1 opens Contents for the view's tag. Action 2 shows a confirm
 * dialog for a friend action. Any other action opens the friend action's content. The last two
 * read the view's id as an index into the friendActions list, then remove that entry and cycle to
 * the next.
 */
package app.tasks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.dialog.AlertOkClickListener;
import app.dialog.ClickListenerA;
import models.ContentItem;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.KeyContent;
import com.galdador.newoner.android.Contents;

import java.util.ArrayList;

public final class KeyContentClickListener implements View.OnClickListener {
	public final KeyContent content;
	public final int action;

	public KeyContentClickListener(KeyContent parent, int action)
	{
		this.action = action;
		content = parent;
	}

	@Override
	public void onClick(View view)
	{
		View notificationView;
		int visibility;
        ContentItem contentItem;
        switch (action) {
            case 0:
                notificationView = (LinearLayout) content.findViewById(R.id.ll_notification);
                // Only an INVISIBLE panel triggers the store check. A VISIBLE or GONE panel is set
                // to INVISIBLE.
                visibility = notificationView.getVisibility();
                if (visibility == View.INVISIBLE) {
                    String logTag = content.logTag;
                    try {
                        // `open` sits inside the try, so `close` runs even when `open` or
                        // `hasNotifies` throws. When there are notifications, this code does not
                        // change the panel's visibility.
                        content.store.open();
                        if (content.store.hasNotifies()) {
                            KeyContent.updateNotifications(content);
                        } else {
                            notificationView.setVisibility(View.VISIBLE);
                        }
                    } finally {
                        content.store.close();
                    }
                }
                else {
                    notificationView.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                // The tag must be a non-null String, and an empty tag means nothing is opened.
                String tag = (String)view.getTag();
                if (!tag.equals("")) {
                    Intent intent = new Intent(content.content, Contents.class);
                    intent.putExtra("RowID", 0);
                    intent.putExtra("ContentID", tag);
                    intent.putExtra("SECTION_TYPE", 1);
                    content.startActivity(intent);
                }
                break;
            case 2:
                // The view id is used as a list index, so ids must match positions in
                // friendActions.
                contentItem = (ContentItem) ((ArrayList) content.getImplemetationHolder_2().socialData.friendActions).get(view.getId());
                String newMsg = content.getResources().getString(R.string.msg_friend_add_section);
                AlertDialog.Builder builder = new AlertDialog.Builder(content.content);
                // The message format is filled with the item's name and description. The OK
                // listener keeps its own reference to the item, since the entry is removed right
                // after the dialog is shown.
                builder.setMessage(String.format(newMsg, contentItem.name, contentItem.description)).setPositiveButton(R.string.btn_ok, new ClickListenerA(3, this, contentItem)).setNegativeButton(R.string.btn_cancel, new AlertOkClickListener(18)).show();
                ((ArrayList) content.getImplemetationHolder_2().socialData.friendActions).remove(view.getId());
                KeyContent.cycleFriendAction(content);
                break;
            default:
                contentItem = (ContentItem) ((ArrayList) content.getImplemetationHolder_2().socialData.friendActions).get(view.getId());
                Intent intent1 = new Intent(content.content, Contents.class);
                intent1.putExtra("SECTION_TYPE", 1);
                intent1.putExtra("ContentID", contentItem.contentId);
                content.startActivity(intent1);
                ((ArrayList) content.getImplemetationHolder_2().socialData.friendActions).remove(view.getId());
                KeyContent.cycleFriendAction(content);
                break;
        }
	}

}
