package app.sslext;

/** An SSL engine of this provider. */
public interface ExtendedEngine {
}
