package http;

/** Marker of the host resolver role (lookup of a host name's addresses). */
public interface DelayedRunnable {
}
