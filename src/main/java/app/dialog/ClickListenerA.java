package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.articles.ReaderApplication;
import app.content2.ProgressDialogHolder;
import app.contents.ListClickTask;
import app.reader.SettingsFragment;

/**
 * Positive button of a confirm dialog; mode picks the action. fragment is the screen that asked,
 * argument the dialog helper or item it asked about.
 * Mode 1 (SettingsFragment "release"): show a progress dialog, stop data access and clear the
 * cached articles through ListClickTask kind 7, which reads this listener's fragment back.
 */
public final class ClickListenerA implements DialogInterface.OnClickListener {
	public final int mode;
	public final Object fragment;
	public final Object argument;

	public ClickListenerA(int mode, Object fragment, Object argument) {
		this.mode = mode;
		this.fragment = fragment;
		this.argument = argument;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 1: {
				SettingsFragment settings = (SettingsFragment) fragment;
				Activity activity = (Activity) settings.activityRef.get();
				ProgressDialogHolder progress = new ProgressDialogHolder(activity);
				progress.progressDialog.setMessage("資料清除中...");
				progress.progressDialog.setCancelable(false);
				progress.progressDialog.show();
				((ReaderApplication) settings.getHolder()).setStopDataAccess(true);
				new Handler(Looper.getMainLooper()).post(new ListClickTask(7, progress, this));
				break;
			}
			default:
				// Modes 3 (KeyContentClickListener) and 4 (KeyMapClickListener): OK of the "add
				// friend's section" dialog, argument the models.ContentItem; not written here yet.
				break;
		}
	}
}
