package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes a task from the status a Play services call reports (success or ApiException). */
public class StatusCallback extends IStatusCallback.Stub {
	public final int kind;
	public final TaskCompletionSource<Void> source;

	public StatusCallback(int kind, TaskCompletionSource source) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public void onResult(Status status) {
		TaskUtil.setResultOrApiException(status, source);
	}
}
