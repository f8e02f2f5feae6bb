package async;

/** Receives the data an emitter has ready; what is left unread in the list stays for next time. */
public interface DataCallback {
	void f(DataEmitter emitter, BufferList data);
}
