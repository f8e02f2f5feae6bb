package async;

/** A network connection: a data emitter and sink running on a server's event loop. */
public interface Connection extends DataEmitter, DataSink {
	Object getServer();
}
