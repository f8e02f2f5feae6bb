package app.items;

/** A listener registered with the image loader. */
public interface ListItem {
}
