package app.async;

/** A socket connection whose received data and end are handed to the handlers set here. */
public interface Connection {
	void setDataHandler(LineReader handler);

	void setEndHandler(EndCallback handler);
}
