package http;

/** The route a connection took: the address and proxy used. */
public interface Route {
}
