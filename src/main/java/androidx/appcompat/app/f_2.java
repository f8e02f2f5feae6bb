package androidx.appcompat.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dialog.DialogClickHandler;

import com.galdador.newone.android.ui.BaseMain;

import java.lang.ref.WeakReference;

/**
 * Kind 1: receives the section-load results of BaseMain (through app.sync.SectionLoader) on the
 * main thread. b holds the activity weakly. what 2: the sections are ready, so the screen is
 * drawn again; what 1: offline with nothing stored, so the user is told and the screen closes.
 */
public final class f_2 extends Handler {
	public final int a;
	public WeakReference b;

	public f_2(int kind) {
		super(Looper.getMainLooper());
		this.a = kind;
	}

	@Override
	public void handleMessage(Message msg) {
		Object target = b == null ? null : b.get();
		if (!(target instanceof BaseMain))
			return;
		BaseMain main = (BaseMain) target;
		if (((Activity) main).isFinishing())
			return;
		switch (msg.what) {
			case 2:
				main.setupViews();
				break;
			case 1:
				new AlertDialog.Builder(main)
						.setMessage("目前尚無連線，請開啟網路後再試一次。")
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogClickHandler(this, 13))
						.show();
				break;
			default:
				break;
		}
	}
}
