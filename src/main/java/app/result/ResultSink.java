package app.result;

/** Takes the outcome of a load: the error, or the emitter with its extra data. */
public interface ResultSink {
	void deliver(Exception error, Object emitter, Object extra);
}
