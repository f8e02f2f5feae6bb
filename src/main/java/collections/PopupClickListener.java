package collections;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A read-only collection view of an array; isVarargs tells whether the array came from a
 * varargs call (then toArray may hand it out as it is).
 */
public final class PopupClickListener extends AbstractCollection<Object> {
	private final Object[] values;
	private final boolean isVarargs;

	public PopupClickListener(Object[] values, boolean isVarargs) {
		this.values = values;
		this.isVarargs = isVarargs;
	}

	@Override
	public Iterator<Object> iterator() {
		return Arrays.asList(values).iterator();
	}

	@Override
	public int size() {
		return values.length;
	}

	@Override
	public Object[] toArray() {
		return isVarargs && values.getClass() == Object[].class ? values : Arrays.copyOf(values, values.length, Object[].class);
	}
}
