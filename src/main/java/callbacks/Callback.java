package callbacks;

/** Marker of objects handed around as generic callbacks. */
public interface Callback {
}
