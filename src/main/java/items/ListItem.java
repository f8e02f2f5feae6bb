package items;

/** One loaded item that an image request delivers to the requester's listener. */
public class ListItem {
	public final String key;
	public final Object value;

	public ListItem(String key, Object value) {
		this.key = key;
		this.value = value;
	}
}
