/*
 * Keeps one event per type-and-key pair, merging repeat adds into a running count and saving the
 * list to preferences after each merge.
 */
package org.pribeno.rodata;

import android.text.TextUtils;

import com.galdador.logger.Utils.BaseObject;
import com.galdador.logger.Utils.MyArrayList;

public final class EventCounterList extends MyArrayList {
	@Override
	public final boolean addBasic(final int index, final BaseObject obj) {
		final ROEvent newOne = (ROEvent) obj;
		synchronized (this) {
			ROEvent sameOne = null;
			synchronized (ROEvent.class) {
				// An event without type or key is refused with false before the list is touched.
				if (TextUtils.isEmpty(newOne.getEventtype()) || TextUtils.isEmpty(newOne.getKeyy())) {
					return false;
				}
				// Iterates a toArray snapshot so entries lacking type or key can be removed
				// mid-loop; if several match, the last one found is merged into.
				for (final Object obj2 : toArray()) {
					final ROEvent x = (ROEvent) obj2;
					if (TextUtils.isEmpty(x.getEventtype()) || TextUtils.isEmpty(x.getKeyy())) {
						remove(x);
						continue;
					}
					if (x.getEventtype().equals(newOne.getEventtype()) && x.getKeyy().equals(newOne.getKeyy())) {
						sameOne = x;
					}
				}
			}
			if (sameOne != null) {
				// merge into the existing event by adding up the counts
				int delta = newOne.getValue() == null ? 1 : Integer.valueOf(newOne.getValue());
				sameOne.setValue(String.valueOf(Integer.valueOf(sameOne.getValue()) + delta));
				onItemChanged();
				return true;
			} else {
				// A first occurrence starts at 1, whatever value it carried.
				newOne.setValue("1");
				return super.addBasic(index, newOne);
			}
		}
	}

	@Override
	public final void onItemChanged() {
		super.onItemChanged();
		MyArrayList.saveToPref(this);
	}
}
