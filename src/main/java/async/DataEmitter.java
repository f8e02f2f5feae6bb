package async;

/** A source of incoming data, handed to a DataCallback as it arrives. */
public interface DataEmitter {
	void setDataCallback(DataCallback callback);

	void close();
}
