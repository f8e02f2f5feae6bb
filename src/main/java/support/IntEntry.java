package support;

/** One bucket entry of an int-keyed hash table; next chains entries of the same bucket. */
public class IntEntry {
	public final int hash;
	public final int key;
	public Object value;
	public IntEntry next;

	public IntEntry(int hash, int key, Object value, IntEntry next) {
		this.hash = hash;
		this.key = key;
		this.value = value;
		this.next = next;
	}
}
