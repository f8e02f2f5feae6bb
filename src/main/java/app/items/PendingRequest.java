package app.items;

import app.responses.Response;

/** A request waiting for its response; callback gets it (ListClickTask default kind). */
public class PendingRequest {
	public interface Callback {
		void onResult(Exception e, Response response);
	}

	public Callback callback;
}
