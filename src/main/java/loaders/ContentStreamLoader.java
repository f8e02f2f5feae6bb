package loaders;

import android.content.Context;

/** Loads content:// and file:// uris through the context's content resolver. */
public class ContentStreamLoader {

	/** The client the loader serves; server is the loop its results are delivered on. */
	public static class Client {
		public Object server;

		public Client(Object server) {
			this.server = server;
		}
	}

	public final Context context;
	public final Client client;

	public ContentStreamLoader(Context context, Client client) {
		this.context = context;
		this.client = client;
	}
}
