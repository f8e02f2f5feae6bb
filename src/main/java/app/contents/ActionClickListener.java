/*
 * Routes clicks on the content screen to one behaviour picked by the action code fixed at
 * construction. The behaviours cover network-checked actions, sharing, voting, comments, links,
 * video, related items and keywords, clipboard joining, the notification panel, the annotation
 * pen, eraser and colour palette, friend actions, and leaving the screen. All state it reads or
 * changes lives on the Contents host passed in, such as its dataLoader handler, vote counts,
 * related items, keywords and button arrays. Background work goes to tasks started on a
 * CancellableThread, and vote counts on screen are updated at once without waiting for those
 * tasks.
 */
package app.contents;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import app.tasks.DialogUtils;
import app.tasks.DismissDialogClickListener;
import app.tasks.LogTask;
import dialog.DialogActionListener;
import app.dialog.DialogClickHandler;
import models.ContentItem;
import app.content2.CancellableThread;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.Comments;
import com.galdador.newone.android.KeyMap;
import com.galdador.newone.android.OneMan;
import com.galdador.newoner.android.Contents;
import com.galdador.newoner.android.TextPage;

import java.util.ArrayList;
import java.util.Map;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Host screen whose fields, views and activity methods every branch uses; the listener keeps
     * no state of its own besides this and the action code.
     */
    public final Contents contents;
    /**
     * Fixed at construction, so an instance always runs the same branch; cases 12, 13, 25 and 26
     * then tell their views apart by view.getId().
     */
    public final int action;

    public ActionClickListener(Contents contents, int action) {
        this.action = action;
        this.contents = contents;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 27 have their own case; any other code, negatives included, falls to default,
        // which handles leaving the screen.
        switch (this.action) {
            case 0:
                Contents networkHost = this.contents;
                // busy stops a second tap from re-entering the action; in this case only the
                // offline branch resets it, so with a network the flag stays set after the click.
                if(!networkHost.busy) {
                    networkHost.busy = true;
                    if(!Utils.hasNetwork()) {
                        DialogUtils.showMessage(networkHost.contentsInstance, R.string.msg_network_need);
                        networkHost.busy = false;
                    }
                }
                return;
            case 1:
                Contents shareHost = this.contents;
                if (!shareHost.busy) {
                    shareHost.busy = true;
                    if (!Utils.hasNetwork()) {
                        DialogUtils.showMessage(shareHost.contentsInstance, R.string.msg_network_need);
                        shareHost.busy = false;
                    } else {
                        // Plain-text send intent offered through a chooser, with the subject from
                        // resources and a body of title, abstract and link separated by blank
                        // lines.
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", shareHost.getResources().getString(R.string.caption_subject));
                        try {
                            // throws before any text is set when there is no link
                            shareHost.contentJson.getString("Link");
                            shareIntent.putExtra("android.intent.extra.TEXT", shareHost.contentJson.getString("Title") + "\n\n" + shareHost.contentJson.getString("Abstract") + "\n\n" + shareHost.contentJson.getString("Link"));
                        } catch (Exception e3) {
                            // If any JSON field is missing the stack trace is printed and the
                            // chooser still opens, carrying only the subject.
                            e3.printStackTrace();
                        }
                        shareIntent.setFlags(67108864);
                        shareHost.startActivity(Intent.createChooser(shareIntent, null));
                    }
                }
                return;
            case 2:
                // Nothing is removed here; the OK button hands this listener to DialogClickHandler
                // with code 20, and Cancel goes to DismissDialogClickListener.
                new AlertDialog.Builder(this.contents.contentsInstance).setMessage(R.string.msg_content_remove).setPositiveButton(R.string.btn_ok, new DialogClickHandler(this, 20)).setNegativeButton(R.string.btn_cancel, new DismissDialogClickListener(12)).show();
                return;
            case 3:
                // The message depends only on connectivity: offline shows msg_network_need, online
                // shows msg_login_need.
                DialogUtils.showMessage(this.contents, !Utils.hasNetwork() ? R.string.msg_network_need : R.string.msg_login_need);
                return;
            case 4:
                Contents likeHost = this.contents;
                // For sourceId 11 an extra CallbackTask is started before the like task; each runs
                // on its own thread, so which finishes first is not fixed.
                if (likeHost.sourceId == 11) {
                    ContentsMessageHandler target = likeHost.dataLoader;
                    CallbackTask task = new CallbackTask();
                    task.target = target;
                    Message msg = new Message();
                    task.payload = msg;
                    // arg1 carries the task class's hashCode, the same tagging ContentLoader uses
                    // for its message to the same kind of handler.
                    msg.arg1 = CallbackTask.class.hashCode();
                    new CancellableThread(task).start();
                }
                Contents voteHost = this.contents;
                ContentsMessageHandler handler3 = voteHost.dataLoader;
                ListClickTask listClickTask = new ListClickTask();
                listClickTask.target = handler3;
                Message msg2 = new Message();
                listClickTask.argument = msg2;
                msg2.arg1 = ListClickTask.class.hashCode();
                new CancellableThread(listClickTask).start();
                // The vote is shown at once: only the count passed to updateLikeButtons is raised,
                // not the likeCount field, so likeCount 5 shows 6 while the field stays 5.
                voteHost.userVote = 1;
                voteHost.updateLikeButtons(voteHost.userVote, voteHost.likeCount + 1, voteHost.dislikeCount);
                return;
            case 5:
                Contents dislikeHost = this.contents;
                ContentsMessageHandler tcMessageHandler = dislikeHost.dataLoader;
                DispatchTask dispatchTask = new DispatchTask();
                dispatchTask.target = tcMessageHandler;
                Message msg3 = new Message();
                dispatchTask.payload = msg3;
                msg3.arg1 = DispatchTask.class.hashCode();
                new CancellableThread(dispatchTask).start();
                // Mirror of the like case: the vote becomes -1 and the shown dislike count is one
                // higher, with the dislikeCount field unchanged.
                dislikeHost.userVote = -1;
                dislikeHost.updateLikeButtons(dislikeHost.userVote, dislikeHost.likeCount, dislikeHost.dislikeCount + 1);
                return;
            case 6:
                Intent commentsIntent = new Intent(this.contents.contentsInstance, Comments.class);
                commentsIntent.putExtra("ContentID", this.contents.contentId);
                this.contents.startActivity(commentsIntent);
                // Sets the slide-up animation for the transition just started, so it has to follow
                // startActivity.
                this.contents.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                return;
            case 7:
                try {
                    // A missing Link or no app able to open the URI is caught and only printed.
                    this.contents.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.contents.contentJson.getString("Link"))));
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                return;
            case 8:
                // The button is disabled while the list is scanned and re-enabled before return,
                // so it is usable again as soon as the thread has started.
                view.setEnabled(false);;
                Contents clipHost = this.contents;
                int i = -1;
                // Takes the first item whose CHECKED value is "1"; later checked items are
                // ignored, and each scanned item must hold a non-null CHECKED string or equals
                // throws.
                for (int i2 = 0; i2 < clipHost.clipboardItems.size(); i2++) {
                    if (((String) ((Map) clipHost.clipboardItems.get(i2)).get("CHECKED")).equals("1")) {
                        i = i2;
                        break;
                    }
                }
                if (i < 0) {
                    DialogUtils.showMessage(clipHost.contentsInstance, R.string.msg_clipboard_needed);
                } else {
                    // The progress dialog is shown before the thread starts; cancelling it runs
                    // EmptyCancelListener(0), and the thread is not touched here.
                    clipHost.progressDialog = new ProgressDialog(clipHost);
                    clipHost.progressDialog.setTitle(R.string.msg_clipboard_joining);
                    clipHost.progressDialog.setCancelable(true);
                    clipHost.progressDialog.setOnCancelListener(new EmptyCancelListener(0));
                    clipHost.progressDialog.show();
                    ContentsMessageHandler loader = clipHost.dataLoader;
                    String clipId = (String) ((Map) clipHost.clipboardItems.get(i)).get("ClipboardID");
                    String id = clipHost.contentId;
                    // Joins this content, by contentId, to the chosen clipboard on a background
                    // thread, given the host, its loader and the clipboard's ClipboardID.
                    new CancellableThread(new ClipboardContentAddTask(clipHost, loader, clipId, id)).start();
                }
                view.setEnabled(true);
                return;
            case 9:
                EditText nameInput = new EditText(this.contents);
                // The EditText is handed to DialogActionListener with code 9 so the OK handler can
                // read the typed name; no clipboard is created here.
                new AlertDialog.Builder(this.contents).setTitle(R.string.title_clipboard_new).setView(nameInput).setPositiveButton(R.string.btn_ok, new DialogActionListener(9, this, nameInput)).setNegativeButton(R.string.btn_cancel, new DismissDialogClickListener(13)).show();
                return;
            case 10:
                LinearLayout notificationLayout = (LinearLayout) this.contents.findViewById(R.id.ll_notification);
                // Only an INVISIBLE panel is opened; VISIBLE or GONE both take the else branch and
                // end up INVISIBLE.
                if (notificationLayout.getVisibility() == View.INVISIBLE) {
                    boolean hasPending = this.contents.database.hasNotifies();
                    // The database is closed right after the query, before the panel is shown or
                    // updated.
                    this.contents.database.close();
                    // With pending notifications the work is left to Contents.updateNotifications;
                    // otherwise the panel is simply made visible.
                    if (hasPending) {
                        Contents.updateNotifications(this.contents);
                    } else {
                        notificationLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    notificationLayout.setVisibility(View.INVISIBLE);
                }
                return;
            case 11:
                try {
                    String optString = this.contents.contentJson.optString("Video", "");
                    if (!optString.equals("")) {
                        // Keeps the text after "v=" up to the first "&", so "watch?v=abc&t=5"
                        // gives "abc"; without "v=", indexOf gives -1 and the +2 only drops the
                        // first character.
                        String substring = optString.substring(optString.indexOf("v=") + 2);
                        if (substring.indexOf("&") > -1) {
                            substring = substring.substring(0, substring.indexOf("&"));
                        }
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("vnd.youtube:" + substring));
                        // Any failure, such as no app for the vnd.youtube scheme, is swallowed; an
                        // empty or absent Video field does nothing.
                        this.contents.startActivityForResult(intent, 1234);
                    }
                } catch (Exception e7) {
                }
                return;
            case 12:
                int viewId = view.getId();
                String relatedId;
                // tv_related1 to tv_related3 map to relatedItems index 0 to 2, returning early if
                // the list is too short, e.g. tv_related3 with two items; ContentLoader's posted
                // runnable fills this list.
                if (viewId == R.id.tv_related1) {
                    if (this.contents.relatedItems.size() < 1) {
                        return;
                    }
                    relatedId = (String) ((Map) this.contents.relatedItems.get(0)).get("ID");
                } else if (viewId == R.id.tv_related2) {
                    if (this.contents.relatedItems.size() < 2) {
                        return;
                    }
                    relatedId = (String) ((Map) this.contents.relatedItems.get(1)).get("ID");
                } else if (viewId != R.id.tv_related3) {
                    // Any other view id gives an empty id, which loads nothing.
                    relatedId = "";
                } else {
                    if (this.contents.relatedItems.size() < 3) {
                        return;
                    }
                    relatedId = (String) ((Map) this.contents.relatedItems.get(2)).get("ID");
                }
                if (!relatedId.equals("")) {
                    Contents.loadContent(this.contents, relatedId);
                }
                return;
            case 13:
                int keywordViewId = view.getId();
                // tv_keyword1 to tv_keyword3 map to index 0 to 2 and other ids to -1; the index is
                // checked against keywords.length, so a short array or an empty keyword does
                // nothing.
                int keywordIndex = keywordViewId == R.id.tv_keyword1 ? 0 : keywordViewId == R.id.tv_keyword2 ? 1 : keywordViewId == R.id.tv_keyword3 ? 2 : -1;
                String keyword = "";
                if (keywordIndex > -1 && keywordIndex < this.contents.keywords.length) {
                    keyword = this.contents.keywords[keywordIndex];
                }
                if (!keyword.equals("")) {
                    Contents keywordHost = this.contents;
                    Intent keyMapIntent = new Intent(keywordHost, KeyMap.class);
                    keyMapIntent.putExtra("KEYWORD", keyword);
                    keyMapIntent.setFlags(67108864);
                    keywordHost.startActivity(keyMapIntent);
                    // The KeyMap screen replaces this one, which finishes right after starting it.
                    this.contents.finish();
                    return;
                }
                return;
            case 14:
                // Pen on: eraser off, colour button 0 checked and locked, pen made unclickable so
                // only choosing the eraser can release it; -68348 matches the colour case 16 sets
                // for button 0.
                if (this.contents.penButton.isChecked()) {
                    this.contents.eraserButton.setChecked(false);
                    this.contents.eraserButton.setClickable(true);
                    this.contents.penButton.setClickable(false);
                    for (int i4 = 0; i4 < this.contents.colorButtons.length; i4++) {
                        this.contents.colorButtons[i4].setClickable(true);
                    }
                    this.contents.colorButtons[0].setChecked(true);
                    this.contents.colorButtons[0].setClickable(false);
                    TextPage textPage = this.contents.fullTextView;
                    textPage.penColor = -68348;
                    textPage.eraserMode = false;
                } else {
                    // The pen was unchecked by its own tap; it stays off and is made clickable
                    // again.
                    this.contents.penButton.setClickable(true);
                }
                return;
            case 15:
                // Eraser on: pen off and clickable, every colour button unchecked, penColor 0 and
                // eraserMode set on the TextPage.
                if (this.contents.eraserButton.isChecked()) {
                    this.contents.penButton.setChecked(false);
                    this.contents.penButton.setClickable(true);
                    this.contents.eraserButton.setClickable(false);
                    for (int i5 = 0; i5 < this.contents.colorButtons.length; i5++) {
                        this.contents.colorButtons[i5].setChecked(false);
                    }
                    TextPage textPage2 = this.contents.fullTextView;
                    textPage2.penColor = 0;
                    textPage2.eraserMode = true;
                } else {
                    // The eraser was unchecked by its own tap; it is made clickable again.
                    this.contents.eraserButton.setClickable(true);
                }
                return;
            case 16:
                // Cases 16 to 23 treat colour buttons 0 to 7 alike: the chosen button is locked
                // unclickable, every other colour is unchecked and clickable, making the palette a
                // single choice, and the pen is forced on, the eraser off. colorButtons needs at
                // least eight entries; an unchecked button does nothing.
                if (this.contents.colorButtons[0].isChecked()) {
                    for (int i6 = 0; i6 < this.contents.colorButtons.length; i6++) {
                        if (i6 != 0) {
                            this.contents.colorButtons[i6].setChecked(false);
                            this.contents.colorButtons[i6].setClickable(true);
                        }
                    }
                    this.contents.colorButtons[0].setClickable(false);
                    // Same colour that case 14 applies when the pen is switched on.
                    this.contents.fullTextView.penColor = -68348;
                    this.contents.penButton.setChecked(true);
                    this.contents.eraserButton.setChecked(false);
                    this.contents.eraserButton.setClickable(true);
                    this.contents.fullTextView.eraserMode = false;
                    return;
                }
                return;
            case 17:
                if (this.contents.colorButtons[1].isChecked()) {
                    for (int i7 = 0; i7 < this.contents.colorButtons.length; i7++) {
                        if (i7 != 1) {
                            this.contents.colorButtons[i7].setChecked(false);
                            this.contents.colorButtons[i7].setClickable(true);
                        }
                    }
                    this.contents.colorButtons[1].setClickable(false);
                    // Each of cases 16 to 23 writes its own colour constant; only the index and
                    // this value differ between them.
                    this.contents.fullTextView.penColor = -16635;
                    this.contents.penButton.setChecked(true);
                    this.contents.eraserButton.setChecked(false);
                    this.contents.eraserButton.setClickable(true);
                    this.contents.fullTextView.eraserMode = false;
                    return;
                }
                return;
            case 18:
                if (this.contents.colorButtons[2].isChecked()) {
                    for (int i8 = 0; i8 < this.contents.colorButtons.length; i8++) {
                        if (i8 != 2) {
                            this.contents.colorButtons[i8].setChecked(false);
                            this.contents.colorButtons[i8].setClickable(true);
                        }
                    }
                    this.contents.colorButtons[2].setClickable(false);
                    this.contents.fullTextView.penColor = -130043;
                    this.contents.penButton.setChecked(true);
                    this.contents.eraserButton.setChecked(false);
                    this.contents.eraserButton.setClickable(true);
                    this.contents.fullTextView.eraserMode = false;
                    return;
                }
                return;
            case 19:
                if (this.contents.colorButtons[3].isChecked()) {
                    for (int i9 = 0; i9 < this.contents.colorButtons.length; i9++) {
                        if (i9 != 3) {
                            this.contents.colorButtons[i9].setChecked(false);
                            this.contents.colorButtons[i9].setClickable(true);
                        }
                    }
                    this.contents.colorButtons[3].setClickable(false);
                    this.contents.fullTextView.penColor = -5477633;
                    this.contents.penButton.setChecked(true);
                    this.contents.eraserButton.setChecked(false);
                    this.contents.eraserButton.setClickable(true);
                    this.contents.fullTextView.eraserMode = false;
                    return;
                }
                return;
            case 20:
                if (this.contents.colorButtons[4].isChecked()) {
                    for (int i10 = 0; i10 < this.contents.colorButtons.length; i10++) {
                        if (i10 != 4) {
                            this.contents.colorButtons[i10].setChecked(false);
                            this.contents.colorButtons[i10].setClickable(true);
                        }
                    }
                    this.contents.colorButtons[4].setClickable(false);
                    this.contents.fullTextView.penColor = -16471811;
                    this.contents.penButton.setChecked(true);
                    this.contents.eraserButton.setChecked(false);
                    this.contents.eraserButton.setClickable(true);
                    this.contents.fullTextView.eraserMode = false;
                    return;
                }
                return;
            case 21:
                if (this.contents.colorButtons[5].isChecked()) {
                    for (int i11 = 0; i11 < this.contents.colorButtons.length; i11++) {
                        if (i11 != 5) {
                            this.contents.colorButtons[i11].setChecked(false);
                            this.contents.colorButtons[i11].setClickable(true);
                        }
                    }
                    this.contents.colorButtons[5].setClickable(false);
                    this.contents.fullTextView.penColor = -6568633;
                    this.contents.penButton.setChecked(true);
                    this.contents.eraserButton.setChecked(false);
                    this.contents.eraserButton.setClickable(true);
                    this.contents.fullTextView.eraserMode = false;
                    return;
                }
                return;
            case 22:
                if (this.contents.colorButtons[6].isChecked()) {
                    for (int i12 = 0; i12 < this.contents.colorButtons.length; i12++) {
                        if (i12 != 6) {
                            this.contents.colorButtons[i12].setChecked(false);
                            this.contents.colorButtons[i12].setClickable(true);
                        }
                    }
                    this.contents.colorButtons[6].setClickable(false);
                    this.contents.fullTextView.penColor = -16449902;
                    this.contents.penButton.setChecked(true);
                    this.contents.eraserButton.setChecked(false);
                    this.contents.eraserButton.setClickable(true);
                    this.contents.fullTextView.eraserMode = false;
                    return;
                }
                return;
            case 23:
                if (this.contents.colorButtons[7].isChecked()) {
                    for (int i13 = 0; i13 < this.contents.colorButtons.length; i13++) {
                        if (i13 != 7) {
                            this.contents.colorButtons[i13].setChecked(false);
                            this.contents.colorButtons[i13].setClickable(true);
                        }
                    }
                    this.contents.colorButtons[7].setClickable(false);
                    this.contents.fullTextView.penColor = -3618616;
                    this.contents.penButton.setChecked(true);
                    this.contents.eraserButton.setChecked(false);
                    this.contents.eraserButton.setClickable(true);
                    this.contents.fullTextView.eraserMode = false;
                    return;
                }
                return;
            case 24:
                ((ToggleButton) this.contents.findViewById(R.id.btn_annote)).setChecked(false);
                return;
            case 25:
                // view.getId() is used as a position in friendActions, so each friend view's id
                // has to equal its item's list index.
                ContentItem contentItem = (ContentItem) ((ArrayList) this.contents.getImplemetationHolder_2().socialData.friendActions).get(view.getId());
                new AlertDialog.Builder(this.contents.contentsInstance).setMessage(String.format(this.contents.getResources().getString(R.string.msg_friend_add_section), new Object[]{contentItem.name, contentItem.description})).setPositiveButton(R.string.btn_ok, new DialogActionListener(10, this, contentItem)).setNegativeButton(R.string.btn_cancel, new DismissDialogClickListener(15)).show();
                ((ArrayList) this.contents.getImplemetationHolder_2().socialData.friendActions).remove(view.getId());
                // The item is removed and the next friend action cycled in as soon as the dialog
                // shows, before the user answers; the OK listener keeps its own reference to the
                // item. remove gets an int, so it removes by position.
                Contents.cycleFriendAction(this.contents);
                return;
            case 26:
                // Opens the friend's content, then drops that entry and cycles to the next one, as
                // case 25 does.
                Contents.loadContent(this.contents, ((ContentItem) ((ArrayList) this.contents.getImplemetationHolder_2().socialData.friendActions).get(view.getId())).contentId);
                ((ArrayList) this.contents.getImplemetationHolder_2().socialData.friendActions).remove(view.getId());
                Contents.cycleFriendAction(this.contents);
                return;
            case 27:
                // Notice with a single OK button handled by DismissDialogClickListener(16);
                // nothing else happens.
                new AlertDialog.Builder(this.contents.contentsInstance).setMessage(this.contents.contentsInstance.getResources().getString(R.string.msg_network_no_connected)).setPositiveButton(R.string.btn_ok, new DismissDialogClickListener(16)).show();
                return;
            default:
                // Back action: annotations on the page must be dealt with before leaving, while
                // with none it goes straight to OneMan.
                boolean hasAnnotations = true;
                if (this.contents.fullTextView.annotations.size() <= 0) {
                    hasAnnotations = false;
                }
                if (hasAnnotations) {
                    if (!Utils.hasNetwork()) {
                        // Offline: the screen stays open with the dialog; OK goes to
                        // DismissDialogClickListener(18) and Cancel to DialogClickListener2 with
                        // code 2.
                        new AlertDialog.Builder(this.contents.contentsInstance).setMessage(R.string.msg_clipboard_no_network).setPositiveButton(R.string.btn_ok, new DismissDialogClickListener(18)).setNegativeButton(R.string.btn_cancel, new DialogClickListener2(this, 2)).show();
                        return;
                    }
                    if (this.contents.sectionType != 2) {
                        // For any sectionType other than 2 the user is asked, with
                        // DialogClickListener2 codes 1 and 0 for OK and Cancel; nothing is saved
                        // or closed here.
                        new AlertDialog.Builder(this.contents.contentsInstance).setMessage(R.string.msg_clipboard_not_yet).setPositiveButton(R.string.btn_ok, new DialogClickListener2(this, 1)).setNegativeButton(R.string.btn_cancel, new DialogClickListener2(this, 0)).show();
                        return;
                    }
                    ContentsMessageHandler handler4 = this.contents.dataLoader;
                    String.valueOf(this.contents.sectionId);
                    // The annotation data goes to LogTask with clipContentId on its own thread,
                    // started before finish, so it keeps running while the screen closes.
                    new CancellableThread(new LogTask(handler4, this.contents.clipContentId, this.contents.fullTextView.getAnnotationData())).start();
                    Intent intent2 = new Intent(this.contents.contentsInstance, OneMan.class);
                    intent2.setFlags(100663296);
                    intent2.putExtra("IS_BACK", true);
                    this.contents.startActivity(intent2);
                    this.contents.finish();
                    return;
                }
                // No annotations: opens OneMan with IS_BACK set and finishes, the same exit used
                // after saving annotations.
                Intent intent3 = new Intent(this.contents.contentsInstance, OneMan.class);
                intent3.setFlags(100663296);
                intent3.putExtra("IS_BACK", true);
                this.contents.startActivity(intent3);
                this.contents.finish();
                return;
        }
    }
}
