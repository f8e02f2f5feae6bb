package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes a task from a Play services status code (0 = success). */
public class StatusCallback {
	public final int kind;
	public final TaskCompletionSource source;

	public StatusCallback(int kind, TaskCompletionSource source) {
		this.kind = kind;
		this.source = source;
	}

	public void onResult(Status status) {
		if (status.isSuccess()) {
			source.setResult(null);
		} else {
			source.setException(new com.google.android.gms.common.api.ApiException(status));
		}
	}
}
