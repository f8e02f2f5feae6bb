package messaging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galdador.logger.Utils.MyArrayList;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import com.libs.userInterfaces.FragmentListProvider;

import host.ContentHost;

/**
 * Main-thread handler of PagedListAdapter: hands each load result posted by
 * app.content2.ContentLoadTask (bundle keys "loadPhase" and "result", the items in obj) to the
 * host. A host already collected gets nothing.
 */
public class MessageHandler extends Handler {
	public final int kind;
	public WeakReference<ContentHost> hostRef;
	/** Kind 2: the FragmentListProvider whose background load (CallbackTask) reports here. */
	public WeakReference ownerRef;

	public MessageHandler(int kind) {
		super(Looper.getMainLooper());
		this.kind = kind;
	}

	@Override
	public void handleMessage(Message msg) {
		if (kind == 2) {
			FragmentListProvider owner = ownerRef == null ? null : (FragmentListProvider) ownerRef.get();
			if (owner == null) return;
			Bundle ownerData = msg.peekData();
			owner.onDataLoaded(msg.obj instanceof LinkedHashMap ? (LinkedHashMap) msg.obj : null,
					ownerData == null ? null : ownerData.getString("loadPhase"),
					ownerData == null ? null : ownerData.getString("result"));
			return;
		}
		ContentHost host = hostRef == null ? null : hostRef.get();
		if (host == null) return;
		Bundle data = msg.peekData();
		String loadPhase = data == null ? null : data.getString("loadPhase");
		String result = data == null ? null : data.getString("result");
		MyArrayList list = msg.obj instanceof MyArrayList ? (MyArrayList) msg.obj : null;
		host.onContentsLoaded(list, loadPhase, result);
	}
}
