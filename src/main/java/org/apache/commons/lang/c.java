package org.apache.commons.lang;

import support.IntEntry;

/** The app's int-keyed hash table: a holds the buckets, b the entry count, c the resize threshold. */
public final class c {
	public IntEntry[] a;
	public int b;
	public int c;

	public Object put(int key, Object value) {
		int index = (key & 0x7fffffff) % a.length;
		for (IntEntry entry = a[index]; entry != null; entry = entry.next) {
			if (entry.hash == key) {
				Object old = entry.value;
				entry.value = value;
				return old;
			}
		}
		if (b >= c) {
			rehash();
			index = (key & 0x7fffffff) % a.length;
		}
		a[index] = new IntEntry(key, key, value, a[index]);
		b++;
		return null;
	}

	private void rehash() {
		IntEntry[] old = a;
		IntEntry[] table = new IntEntry[old.length * 2 + 1];
		for (IntEntry head : old) {
			for (IntEntry entry = head; entry != null; ) {
				IntEntry next = entry.next;
				int index = (entry.hash & 0x7fffffff) % table.length;
				entry.next = table[index];
				table[index] = entry;
				entry = next;
			}
		}
		c = (int) (table.length * 0.75F);
		a = table;
	}
}
