package dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.galdador.newoner.android.Contents;

import app.content2.CancellableThread;
import app.contents.ActionClickListener;
import app.contents.ClipboardAddTask;
import models.ContentItem;

/**
 * Positive button of the Contents screen's dialogs, chosen by kind; owner is the
 * ActionClickListener that opened the dialog.
 * 9: "new clipboard": the clipboard named in the dialog's EditText (data) is created on the
 *    server (ClipboardAddTask); an empty name creates nothing.
 * 10: a friend's shared section (data, a ContentItem): the shared content is opened.
 */
public class DialogActionListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final Object owner;
	public final Object data;

	public DialogActionListener(int kind, Object owner, Object data) {
		this.kind = kind;
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Contents contents = ((ActionClickListener) owner).contents;
		switch (kind) {
			case 9: {
				String name = ((EditText) data).getText().toString().trim();
				if (TextUtils.isEmpty(name))
					return;
				new CancellableThread(new ClipboardAddTask(contents, contents, contents.dataLoader, name)).start();
				break;
			}
			case 10:
				Contents.loadContent(contents, ((ContentItem) data).contentId);
				break;
			default:
				break;
		}
	}
}
