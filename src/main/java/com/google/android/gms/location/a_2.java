package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The app's status callback of the location service calls: the status that comes back completes
 * the task, or fails it with an ApiException.
 */
public final class a_2 extends IStatusCallback.Stub {
	private final int kind;
	private final TaskCompletionSource<Void> source;

	public a_2(TaskCompletionSource source) {
		this(1, source);
	}

	public a_2(int kind, TaskCompletionSource source) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public void onResult(Status status) {
		TaskUtil.setResultOrApiException(status, source);
	}
}
