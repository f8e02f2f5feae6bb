package async;

/** A destination of outgoing data; the write callback fires when it can take more. */
public interface DataSink {
	void write(BufferList data);

	void setWriteCallback(Runnable callback);
}
