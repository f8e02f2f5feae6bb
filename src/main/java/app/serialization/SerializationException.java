package app.serialization;

/** Writing markup failed. */
public class SerializationException extends RuntimeException {
	public SerializationException(Throwable cause) {
		super(cause);
	}
}
