/*
 * Main-thread Handler for the Contents screen that turns replies from background tasks into UI
 * updates. In mode 0 it reacts only to what 256 and 257. In any other mode it first dismisses the
 * progress dialog, then compares arg1 against each task class's hash code and runs that task's UI
 * step, mostly only when what is 512. After the task checks, what 1 starts a TaskRunnable when
 * online and what 0 runs contents.init(); suppressTts is reset last.
 */
package app.contents;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newoner.android.Contents;

import app.content2.CancellableThread;
import app.tasks.ContentDatabaseAdaptor;
import app.tasks.DialogUtils;
import app.tasks.HashedMessageTask;
import app.tasks.LogTask;
import app.tasks.MessageTask;
import app.tasks.SectionLoadTask;
import app.tasks.ShowContentTask;
import app.tasks.SummaryTask;
import app.tasks.TaskRunnable;
import app.tasks.TimeTask;
import contents.SectionTabFragment;
import callbacks.SortCallback;

public final class ContentsMessageHandler extends Handler {
    /**
     * 0 selects the two-message path; any other value selects the task reply path.
     */
    public final int mode;
    public final Contents contents;

    public ContentsMessageHandler(Contents e, int mode) {
        this.mode = mode;
        contents = e;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0:
                // 256 refreshes the robot view and 257 cycles the friend action; every message,
                // matched or not, is then passed to the base Handler.
                if (msg.what == 256) {
                    String logTag = contents.logTag;
                    contents.updateRobotView();
                } else if (msg.what == 257) {
                    String logTag2 = contents.logTag;
                    Contents.cycleFriendAction(contents);
                }
                super.handleMessage(msg);
                return;

        }

        // The dialog is cleared before any task branch, so any reply, success or failure, ends the
        // progress display.
        if (contents.progressDialog != null) {
            contents.progressDialog.dismiss();
            contents.progressDialog = null;
        }

        // arg1 identifies the task that sent the message, what 512 marks its success
        if (msg.arg1 == ClipboardContentAddTask.class.hashCode()) {
            // The channel page reload relies on ClipboardContentAddTask having set sectionType to
            // 2 and sectionId to the clipboard ID; the pin toggle is unchecked and hidden (8 is
            // View.GONE), and the post-it toggle is shown.
            if (msg.what == 512) {
                DialogUtils.showMessage(contents,R.string.msg_clipboard_join_success);
                final ToggleButton btnPIN = (ToggleButton) contents.findViewById(R.id.btn_clipboard);
                btnPIN.setChecked(false);
                btnPIN.setVisibility(8);
                ((ToggleButton) contents.findViewById(R.id.btn_postit)).setVisibility(0);
                ((Button) contents.findViewById(R.id.btn_clip_join)).setEnabled(true);
                final ContentDatabaseAdaptor contentDatabaseAdaptor = contents.getImplemetationHolder_2().getDatabaseAdaptor();
                contentDatabaseAdaptor.loadChannelPage(contents.sectionType, contents.sectionId);
                contentDatabaseAdaptor.close();
            } else {
                DialogUtils.showMessage(contents,R.string.msg_clipboard_join_fail);
            }
        }
        // These checks are separate ifs, not else-ifs, so one message runs every block whose test
        // it meets.
        if (msg.arg1 == ClipboardAddTask.class.hashCode()) {
            if (msg.what == 512) {
                DialogUtils.showMessage(contents,R.string.msg_clipboard_add_success);
                final Bundle msgBundle = msg.getData();
                Contents.refreshClipboards(contents);
            } else {
                DialogUtils.showMessage(contents,R.string.msg_clipboard_add_fail);
            }
        }
        if (msg.arg1 == ContentRemoveTask.class.hashCode()) {
            if (msg.what == 512) {
                // Removal success is shown as a dialog whose OK button is handled by a
                // DialogClickListener in mode 2, not as a plain message.
                new AlertDialog.Builder(contents).setTitle(R.string.msg_content_remove_success).setPositiveButton(R.string.btn_ok, new DialogClickListener(contents, 2)).show();
            } else {
                DialogUtils.showMessage(contents,R.string.msg_content_remove_fail);
            }
        }

        // The vote status and the like and dislike counts arrive in the Bundle under STATUS, LIKE
        // and DISLIKE.
        if (msg.arg1 == SectionTabFragment.class.hashCode() && msg.what == 512) {
            Bundle msgBundle3 = msg.getData();
            contents.updateLikeButtons(msgBundle3.getInt("STATUS"), msgBundle3.getInt("LIKE"), msgBundle3.getInt(
                    "DISLIKE"));
        }
        if (msg.arg1 == ListClickTask.class.hashCode()) {
            if (msg.what == 512) {
                final Bundle msgBundle4 = msg.getData();
            }
        }
        if (msg.arg1 == DispatchTask.class.hashCode()) {
            if (msg.what == 512) {
                final Bundle msgBundle5 = msg.getData();
            }
        }
        if (msg.arg1 == ShowContentTask.class.hashCode()) {
            if (msg.what == 512) {
                contents.showContent();
            }
        }
        if (msg.arg1 == TimeTask.class.hashCode()) {
            if (msg.what == 512) {
                // The clipboards table is read, sorted by ClipboardID, into a SortCallback; the
                // adapter is then notified and a SECTION_CHANGE broadcast is sent.
                contents.database.getAllSortAsc("clipboards", new String[]{"row_id", "ClipboardID", "Name", "Owner", "LastUpdate"}, "ClipboardID", new SortCallback(contents, 4));
                contents.clipboardItems.size();
                contents.clipboardAdapter.notifyDataSetChanged();
                contents.sendBroadcast(new Intent("com.galdador.newone.android.SECTION_CHANGE"));
            }
        }
        if (msg.arg1 == ContentLoader.class.hashCode()) {
            if (msg.what == 512) {
                Bundle data = msg.getData();
                // Unlike the SectionTabFragment reply, this keeps the screen's own vote status and
                // takes only the counts from the Bundle.
                contents.updateLikeButtons(contents.userVote, data.getInt("LIKE"), data.getInt("DISLIKE"));
                contents.bindRelatedLinks();
                contents.keywords = data.getStringArray("KEYWORD");
                contents.bindKeywords();
            }
        }
        if (msg.arg1 == ContentLoadTask.class.hashCode()) {
            if (msg.what == 512) {
                final View btnComment = (Button) contents.findViewById(R.id.btn_comment);
                // The comment button is hidden when ContentLoadTask left noteItems empty, which
                // also happens when it was offline or the fetch failed.
                if (contents.noteItems.size() == 0) {
                    btnComment.setVisibility(8);
                } else {
                    btnComment.setVisibility(0);
                }
            }
        }
        if (msg.arg1 == ImageLoadRunnable.class.hashCode()) {
            if (msg.what == 512) {
                // Visibility 4 is View.INVISIBLE, so the progress bar keeps its layout space.
                contents.postItAdapter.notifyDataSetChanged();
                ((ProgressBar) contents.findViewById(R.id.pb_loading)).setVisibility(4);
            }
        }
        if (msg.arg1 == KeyMapListener.class.hashCode()) {
            if (msg.what == 512) {
                // Starting ImageLoadRunnable chains a second reply, whose success is handled by
                // the ImageLoadRunnable block above on a later message.
                new CancellableThread(new ImageLoadRunnable(contents, contents.dataLoader, contents.contentId)).start();
            }
        }
        if (msg.arg1 == SummaryTask.class.hashCode()) {
            if (msg.what == 512) {
                String summary1 = (String) msg.obj;
                contents.applyHighlights();
            }
        }
        if (msg.arg1 == LogTask.class.hashCode()) {
            if (msg.what == 512) {
                contents.finish();
            }
        }
        if (msg.arg1 == MessageTask.class.hashCode()) {
            if (msg.what == 512) {
                Contents.updateNotifications(contents);
                Contents.refreshClipboards(contents);
            }
        }
        if (msg.arg1 == HashedMessageTask.class.hashCode()) {
            if (msg.what == 512) {
                Contents.updateNotifications(contents);
            }
        }
        if (msg.arg1 == SectionLoadTask.class.hashCode()) {
            if (msg.what == 512) {
                Contents.refreshClipboards(contents);
            }
        }
        // These two checks ignore arg1, so any message with what 1 or 0 triggers them, whatever
        // task sent it.
        if (msg.what == 1) {
            if (Utils.hasNetwork()) {
                new CancellableThread(new TaskRunnable(contents.dataLoader)).start();
            }
        }
        if (msg.what == 0) {
            contents.init();
        }
        // Reset after every message handled outside mode 0.
        contents.suppressTts = false;
    }
}
