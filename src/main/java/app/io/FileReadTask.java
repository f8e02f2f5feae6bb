package app.io;

import app.async.DataBuffer;
import app.async.DataSource;
import app.callbacks.ResultHandler;

import java.io.File;
import java.nio.channels.FileChannel;

/**
 * Reads a file in 8 KB chunks (UiTaskRunner kind 17): each chunk goes into output and is handed
 * to the reader; the end of the file, or an error, is reported once.
 */
public class FileReadTask implements DataSource {
	public final File file;
	public FileChannel channel;
	public final DataBuffer output = new DataBuffer();
	public ResultHandler reader;
	public boolean cancelled;
	public boolean done;
	public Exception error;

	public FileReadTask(File file, ResultHandler reader) {
		this.file = file;
		this.reader = reader;
	}

	/** End of the file (null) or the error that stopped the read. */
	public void report(Exception e) {
		if (done)
			return;
		done = true;
		error = e;
		try {
			if (channel != null)
				channel.close();
		} catch (Exception ignored) {
		}
	}
}
