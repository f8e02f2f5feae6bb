package app.stream;

import app.async.DataBuffer;

import java.io.InputStream;

/**
 * An input stream read in growing chunks (UiTaskRunner default kind): chunks go into queue and
 * are handed on by the owner's loop; the end is reported through owner.dispatch.
 */
public class StreamHolder {

	/** The loop the stream is read for. */
	public interface Owner {
		void post(Runnable runnable);

		void dispatch(Runnable runnable);
	}

	public final Owner owner;
	public final InputStream input;
	public final DataBuffer queue = new DataBuffer();
	public int chunkSize = 4096;
	public boolean cancelled;

	public StreamHolder(Owner owner, InputStream input) {
		this.owner = owner;
		this.input = input;
	}
}
