package app.async;

import java.io.File;

/**
 * Emits the bytes of a file on an event loop: pumpTask reads the next chunks into pending; when
 * built off the loop thread the first pump is deferred (left to the loop).
 */
public class FileEmitter {
	public DispatchEvent pending;
	public Runnable pumpTask;
	public EventLoopServer server;
	public File file;
	public boolean deferred;
}
