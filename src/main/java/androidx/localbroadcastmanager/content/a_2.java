package androidx.localbroadcastmanager.content;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.Login;
import com.libs.framworks.BaseActivity;

/**
 * Result handler of the older screens' background tasks, chosen by kind b for the screen a:
 * 1 Comments, 2 Login, 3 SectionAdd, 4 SectionAdd2, 5 Settings, 6 BaseContent, 7
 * BaseSectionDetail. A reply what 512 (or 1) means success, 1280 (or 0) failure. Login's reply
 * finishes the sign-in; the other screens close their progress dialog and tell the user when the
 * task failed.
 */
public final class a_2 extends Handler {
	public final Object a;
	public final int b;

	public a_2(Object target, int kind) {
		super(Looper.getMainLooper());
		this.a = target;
		this.b = kind;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean success = msg.what == 512 || msg.what == 1;
		switch (b) {
			case 2:
				((Login) a).finishLogin(success);
				break;
			default:
				if (a instanceof BaseActivity)
					((BaseActivity) a).dismissProgressDialog();
				if (!success)
					Utils.toastText("目前尚無連線，請稍後再試。", true);
				break;
		}
	}
}
