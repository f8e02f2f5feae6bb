/*
 * Keeps an ArrayList of BaseObject items alongside a map from each item's id to the item. Every
 * mutating override updates both, then calls persist, which runs the onContentsChanged hook and
 * writes the whole list as JSON to preferences. Elements are cast to BaseObject, so adding any
 * other type throws ClassCastException. Two items sharing an id both stay in the list, but the map
 * keeps only the latest one.
 */
package app.content2;

import com.galdador.logger.Utils.BaseObject;
import com.galdador.logger.Utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class BaseObjectList extends ArrayList {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Insertion-ordered map from getId() to element, kept in step with the list.
     */
    public final LinkedHashMap indexById;

    public BaseObjectList() {
        indexById = new LinkedHashMap();
    }

    @Override
    public final boolean add(Object o) {
        final BaseObject e = (BaseObject) o;
        boolean result = super.add(e);
        indexById.put(e.getId(), e);
        persist();
        return result;
    }

    @Override
    public final void add(int index, Object o) {
        final BaseObject e = (BaseObject) o;
        super.add(index, e);
        indexById.put(e.getId(), e);
        persist();
    }

    @Override
    public final boolean addAll(Collection collection) {
        boolean result = false;
        for (Iterator<? extends BaseObject> it = collection.iterator(); it.hasNext(); ) {
            final BaseObject e = (BaseObject) it.next();
            super.add(e);
            indexById.put(e.getId(), e);
            persist();
            result = true;
        }
        persist();
        return result;
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        boolean result = false;
        for (Iterator<? extends BaseObject> it = collection.iterator(); it.hasNext(); ) {
            BaseObject e = it.next();
            // Each element goes in after the previous one, so the inserted elements keep their
            // order.
            super.add(index++, e);
            indexById.put(e.getId(), e);
            persist();
            result = true;
        }
        persist();
        return result;
    }

    @Override
    public final void clear() {
        super.clear();
        indexById.clear();
        persist();
    }

    @Override
    public final Object remove(int index) {
        BaseObject e = (BaseObject) super.remove(index);
        indexById.remove(e.getId());
        persist();
        return e;
    }

    @Override
    public final boolean remove(Object o) {
        BaseObject entry = (BaseObject) o;
        indexById.remove(entry.getId());
        final boolean retval = super.remove(o);
        persist();
        return retval;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean result = false;
        for (Iterator<?> it = collection.iterator(); it.hasNext(); ) {
            BaseObject o = (BaseObject) it.next();
            this.remove(o);
            result = true;
        }
        persist();
        return result;
    }

    @Override
    public final void removeRange(int start, int end) {
        // Each pass removes at start because the following elements shift down; for example, start
        // 2 and end 5 removes the items at 2, 3 and 4 by taking index 2 three times.
        for (int i = start; i < end; ++i ) {
            BaseObject o = (BaseObject) super.remove(start);
            indexById.remove(o.getId());
            persist();
        }
        persist();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean result = false;
        ArrayList retainers = new ArrayList();
        // Collects the elements not found in the given collection, then removes them in a second
        // loop, since removing while iterating this list would throw
        // ConcurrentModificationException.
        for (Iterator<?> it = this.iterator(); it.hasNext(); ) {
            BaseObject o = (BaseObject) it.next();
            if (!collection.contains(o)) {
                retainers.add(o);
            }
            result = true;
        }
        for (Iterator<?> it = retainers.iterator(); it.hasNext(); ) {
            Object o = it.next();
            this.remove(o);
        }
        persist();
        return result;
    }

    @Override
    public final Object set(int index, Object o) {
        BaseObject e = (BaseObject) o;

        final BaseObject e1 = (BaseObject) super.set(index, e);

        // The replaced element's id leaves the index before the new one is put, so setting an
        // element with the same id keeps its entry.
        indexById.remove(e1.getId());
        indexById.put(e.getId(), e);

        persist();

        return e1;
    }

    /**
     * Empty hook called at the start of every persist, for subclasses to react to changes.
     */
    public void onContentsChanged() {
    }

    // Stores the list as JSON in the preferences, keyed by the class name
    public final void persist() {
        onContentsChanged();
        // The key is the runtime class name followed by an underscore, so each subclass stores
        // under its own key.
        Utils.setPrefValue(getClass().getName().concat("_"), Utils.toJson(this));
    }

}
