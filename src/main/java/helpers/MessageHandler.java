package helpers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galdador.baseObjects.BaseArticleListActivity;
import com.galdador.logger.Utils.MyArrayList;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Gets the result of the article loading thread of a list page (TaskRunnable kind 8) on the main
 * thread: the bundle holds "loadPhase" and "result" (Success, Error, NoInternetAccess), obj the
 * loaded article map. The page (held weakly) gets it in onDataLoaded and may load again.
 */
public final class MessageHandler extends Handler {

	public final int kind;
	public WeakReference<BaseArticleListActivity> activityRef;

	public MessageHandler(int kind) {
		super(Looper.getMainLooper());
		this.kind = kind;
	}

	@Override
	public void handleMessage(Message msg) {
		BaseArticleListActivity activity = activityRef != null ? activityRef.get() : null;
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bundle data = msg.getData();
		String phase = data != null ? data.getString("loadPhase") : null;
		String result = data != null ? data.getString("result") : null;
		MyArrayList list = new MyArrayList();
		if (msg.obj instanceof Map) {
			list.addAll(((Map) msg.obj).values());
		}
		activity.isLoading = false;
		activity.hasMoreContents = !"Success".equals(result) || list.isEmpty();
		activity.onDataLoaded(list, phase, result);
	}
}
