package app.streams;

import java.io.InputStream;

import app.async.EventLoop;

/** An input stream to be read on an event loop. */
public class StreamHolder {
	public final EventLoop loop;
	public final InputStream stream;

	public StreamHolder(EventLoop loop, InputStream stream) {
		this.loop = loop;
		this.stream = stream;
	}
}
