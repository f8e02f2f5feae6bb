package android.support.v4.media;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseActivity;

/**
 * Receives the reply of a sign-in handed over by another app (app.sync.DispatchTask, what 512 on
 * success, 1280 with the error text in obj on failure) for the main activity: the waiting dialog
 * closes, the user is told the outcome and the menu is rebuilt for the new account.
 */
public final class a_2 extends Handler {
	public final Activity activity;
	public final Context context;

	public a_2(Activity activity, Context context) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity instanceof BaseActivity)
			((BaseActivity) activity).dismissProgressDialog();
		if (activity.isFinishing())
			return;
		if (msg.what == 512) {
			Utils.toastText("登入成功", false);
			activity.invalidateOptionsMenu();
		} else {
			Utils.toastText(msg.obj != null ? msg.obj.toString() : "登入失敗，請稍後再試。", true);
		}
	}
}
