/*
 * A dialog cancel callback that picks its behaviour by mode. Any mode other than 0 clears the
 * Contents activity's pending load task, after briefly synchronizing on it.
 */
package app.contents;

import android.content.DialogInterface;

import com.galdador.newoner.android.Contents;

import tasks.ErrorListener;

public final class CancelListener implements DialogInterface.OnCancelListener {
	public final int mode;
	public final Contents contents;

	public CancelListener(Contents contents, int mode) {
		this.mode = mode;
		this.contents=contents;

	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		switch(this.mode) {
		case 0: {
			ErrorListener loadTask = contents.loadTask;
			break;
		}
		default: {
			ErrorListener loadTask = contents.loadTask;
			// The null check means a repeated cancel, or a cancel after the field was already
			// cleared, leaves everything unchanged.
			if(loadTask != null) {
				// waits until no other thread holds the task's lock
				synchronized(loadTask) {
				}

				// Clearing the shared field on Contents lets later code see that no load task
				// remains.
				contents.loadTask = null;
			}
			break;
		}
		}
	}
}
