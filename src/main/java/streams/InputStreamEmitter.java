package streams;

import java.io.IOException;
import java.io.InputStream;

import server.NetworkServer;

/** Hands the bytes of an input stream out through the server that owns the request. */
public class InputStreamEmitter {
	public final NetworkServer server;
	public final InputStream stream;

	public InputStreamEmitter(NetworkServer server, InputStream stream) {
		this.server = server;
		this.stream = stream;
	}

	public void close() {
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
