package app.constraints;

/** Which algorithms a connection may use; null means no restriction beyond the provider's. */
public interface AlgorithmPolicy {
}
