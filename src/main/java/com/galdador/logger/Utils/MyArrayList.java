/*
 * Keeps a list of BaseObject items together with a HashMap from each item's getId() to the item,
 * so items can be found, tested or removed by id. Adds go through addBasic, which replaces any
 * earlier item with the same id, and most removals go through removeBasic. Mutators call
 * notifyItemChang, which runs the empty onItemChanged hook for subclasses. Static helpers save and
 * load a list as JSON in preferences, keyed by class name, an underscore and a tag.
 */
package com.galdador.logger.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class MyArrayList<T extends BaseObject> extends ArrayList<T> implements Comparator<T> {
	private static final long	serialVersionUID	= 8880161109802731545L;

	HashMap<String, T>			map					= new HashMap<String, T>();

	public void add(int index, T object) {
		addBasic(index, object);
	}

	/**
	 * Items go in at consecutive positions from index, so inserting [x, y] at 2 puts x at 2 and y
	 * at 3; returns true for any non-empty collection.
	 */
	public boolean addAll(int index, Collection<? extends T> collection) {
		boolean flag = false;
		Iterator<? extends T> iterator = collection.iterator();
		while (iterator.hasNext()) {
			T object = (T) iterator.next();
			add(index, object);
			flag = true;
			index++;
		}
		notifyItemChang();
		return flag;
	}

	/**
	 * Every pair compares equal, and since Collections.sort is stable, sortArray keeps the current
	 * order unless a subclass overrides this.
	 */
	public int compare(T first, T second) {
		return 0;
	}

	/**
	 * Takes the item out of the map by id, then out of the list by position; returns that
	 * position, or -1 when the id is not mapped.
	 */
	public int remove(String key) {
		int index = super.indexOf(map.remove(key));
		if (index != -1)
			super.remove(index);
		notifyItemChang();
		return index;
	}

	public T get(String key) {
		return (T) map.get(key);
	}

	public HashMap<String, T> getListAsMap() {
		return (HashMap<String, T>) map.clone();
	}

	public T set(int index, T object) {
		synchronized (this) {
			T oldT = super.set(index, object);
			map.remove(oldT.getId());
			map.put(object.getId(), object);
			notifyItemChang();
			return oldT;
		}
	}

	public void notifyItemChang() {
		onItemChanged();
	}

	public void onItemChanged() {

	}

	public static <T extends MyArrayList<?>> T getFromPref(Class<T> tClass) {
		return getFromPref(tClass, "");
	}

	/**
	 * With nothing stored it builds an empty list through the class's public String constructor
	 * given null, returning null if that constructor is missing or throws.
	 */
	public static <T extends MyArrayList<?>> T getFromPref(Class<T> tClass, String tag) {

		/**
		 * Obtain the data in the ArrayList through preferences
		 */
		String resultObject = Utils.getPrefValue(tClass.getName() + "_" + tag);
		if (resultObject == null)
			try {
				return tClass.getConstructor(String.class).newInstance((String) null);
			} catch (Exception e) {
				return null;
			}
		// Parse into the list class
		return (T) Utils.fromJson(resultObject, tClass);
	}

	public static <T extends MyArrayList<?>> void saveToPref(T myArrayList) {
		saveToPref(myArrayList, "");
	}

	/**
	 * Synchronized on the list so no other synchronized mutator runs while the JSON is built; tag
	 * home gives the key of the full class name followed by _home.
	 */
	public static <T extends MyArrayList<?>> void saveToPref(T myArrayList, String tag) {
		synchronized (myArrayList) {
			// The data in ArrayList is stored in preferences
			String result = myArrayList.toJson();

			Utils.setPrefValue(myArrayList.getClass().getName() + "_" + tag, result);
		}
	}

	public boolean addAll(Collection<? extends T> collection) {
		boolean flag = false;
		Iterator<? extends T> iterator = collection.iterator();

		while (iterator.hasNext()) {
			T object = (T) iterator.next();
			add(object);
			flag = true;
		}

		notifyItemChang();
		return flag;
	}

	public T remove(int index) {
		T object = get(index);
		removeBasic(object);

		return object;
	}

	public boolean add(T object) {
		synchronized (this) {
			return addBasic(size(), object);
		}
	}

	public boolean remove(Object arg0) {
		return removeBasic(arg0);
	}

	/**
	 * Example: with [a(id 1), b(id 2)], adding c with id 2 at index 0 replaces b in the map,
	 * removes b from the list and inserts c at 0, giving [c, a] and returning false. Returns true
	 * only when the id was not yet mapped, false for null, and clamps index into 0..size() after
	 * the removal.
	 */
	public boolean addBasic(int index, T object) {
		synchronized (this) {

			// To add an element, if the map stored HashMap element exists, then delete it. After the removal, add the
			// new one
			boolean result = false;

			synchronized (this) {
				if (object == null) {
					return false;
				}

				T tempObject = map.put(object.getId(), object);

				if (tempObject != null && object.getId().equals(tempObject.getId())) {
					result = true;
				}

				if (result)
					super.remove(tempObject);

				if (index < 0) {
					index = 0;
				}
				if (index > size())
					index = size();

				super.add(index, object);
				notifyItemChang();
				return !result;
			}
		}
	}

	public void clear() {
		synchronized (this) {
			super.clear();
			map.clear();

			notifyItemChang();
		}
	}

	public Object clone() {

		// ArrayList.clone copies fields shallowly, so the map reference is replaced to keep the
		// copy's id lookups separate.
		MyArrayList<T> list = (MyArrayList<T>) super.clone();
		list.map = new HashMap<String, T>();
		Iterator<T> i = this.iterator();
		while (i.hasNext()) {
			T d = (T) i.next();
			// The clone has its own map, filled here from this list's items.
			list.map.put(String.valueOf(d.getId()), d);
		}

		return list;
	}

	public Boolean containsKey(String key) {
		return map.containsKey(key);
	}

	public Boolean containsValue(T value) {
		return map.containsValue(value);
	}

	/**
	 * The key is ignored; the value is stored under its own getId().
	 */
	public void put(String key, T value) {
		add(value);
	}

	public boolean removeAll(Collection<?> collection) {
		boolean flag = false;
		BaseObject obj;
		for (Iterator<?> iterator = collection.iterator(); iterator.hasNext(); remove(obj)) {
			obj = (BaseObject) iterator.next();
			flag = true;
		}

		notifyItemChang();
		return flag;
	}

	/**
	 * The map entry goes first by id. If no list element equals arg0, an element with the same id
	 * is removed through a second call, but the return value reports only the first attempt.
	 */
	public boolean removeBasic(Object arg0) {
		synchronized (this) {
			synchronized (this) {
				BaseObject obj = ((BaseObject) arg0);
				map.remove(obj.getId());

				boolean isRemoved = super.remove(arg0);

				if (!isRemoved) {
					BaseObject toDeleteObject = null;
					for (T t : this) {
						if (t.getId().equals(obj.getId())) {
							toDeleteObject = t;
							break;
						}
					}

					if (toDeleteObject != null)
						remove(toDeleteObject);

				}

				notifyItemChang();
				return isRemoved;
			}
		}
	}

	public void removeRange(int fromIndex, int toIndex) {
		// The end index is excluded; each removal shifts later items left, so the item at
		// fromIndex is removed once per item in the range.
		while (fromIndex < toIndex) {
			remove(fromIndex);
			toIndex--;
		}
		notifyItemChang();
	}

	// Remains only element contained in the specified collection
	public boolean retainAll(Collection<?> collection) {

		boolean flag = false;
		ArrayList<T> list = new ArrayList<T>();
		Iterator<T> iterator = iterator();
		while (iterator.hasNext()) {
			T obj = (T) iterator.next();

			if (!collection.contains(obj))
				list.add(obj);

			// Set for any non-empty list, whether or not anything is removed.
			flag = true;
		}

		// Complete a unified removal rather than remove in the iteration
		for (Object object : list)
			remove(object);

		notifyItemChang();
		return flag;
	}

	public void sortArray() {

		// The list itself is sorted with its own compare; the id map is unchanged.
		Collections.sort(this, this);
	}

	public String toJson() {
		return Utils.toJson(this);
	}

	/**
	 * Returns this list itself, so changes through the result change the list.
	 */
	public Collection<T> values() {
		return this;
	}

}
