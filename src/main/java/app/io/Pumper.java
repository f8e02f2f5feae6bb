package app.io;

import app.async.DataBuffer;

/**
 * Hands queued data to the reader of a file read until the reader stops taking it.
 */
public final class Pumper {

	private Pumper() {
	}

	public static void pump(FileReadTask task, DataBuffer data) {
		while (data.count > 0 && task.reader != null && !task.cancelled) {
			int before = data.count;
			task.reader.handle(task, data);
			if (data.count == before)
				break;
		}
	}
}
