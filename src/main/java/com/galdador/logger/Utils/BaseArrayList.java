/*
 * Keeps a list of BaseObject items plus a map from each item's getId() to the item, and writes the
 * whole list to preferences as JSON after every change. Each overridden mutator updates the list
 * and the map, then calls itemChang, which runs the onItemChanged hook and then saveToPref.
 * getFromPref reads the value stored under the class name, an underscore and a suffix, and parses
 * it with Utils.fromJson; when nothing is stored it builds an instance through the class's String
 * constructor.
 */
package com.galdador.logger.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public class BaseArrayList<E extends BaseObject> extends ArrayList<E> {
	
	private static final long serialVersionUID = 1765979074184859861L;
	/**
	 * Index of the same elements by id; a second item whose id is already present replaces the map
	 * entry while the list keeps both items.
	 */
	LinkedHashMap<String, E> map = new LinkedHashMap<String, E>();	
	public static <T extends BaseArrayList<?>> T getFromPref(Class<T> c) {
		return getFromPref(c, "");
	}
	public static <T extends BaseArrayList<?>> void saveToPref(T t) {
		saveToPref(t, "");
	}
	@Override
	public void add(int location, E object) {
		super.add(location, object);		
		map.put(object.getId(), object);
		itemChang();
	}

	@Override
	public boolean addAll(int location, Collection<? extends E> collection) {
		boolean ret = false;
		for (E e : collection) {
			add(location, e);
			ret = true;
		}
		itemChang();
		return ret;
	}

	@Override
	public E remove(int location) {
		BaseObject e = super.remove(location);
		map.remove(e.getId());
		itemChang();
		return (E) e;
	}

	@Override
	public E set(int location, E object) {
		BaseObject old = super.set(location, object);
		map.remove(old.getId());
		map.put(object.getId(), object);
		itemChang();
		return (E) old;
	}

	/**
	 * With an empty suffix, a class named com.x.Foo is looked up under "com.x.Foo_". If the String
	 * constructor is missing or throws, the result is null.
	 */
	public static <T extends BaseArrayList<?>> T getFromPref(Class<T> c, String appenName) {
		String value = Utils.getPrefValue(c.getName() + "_" + appenName);
		T output = null;
		if(value != null) {
			output = Utils.fromJson(value, c);
		} else {
			try{
				output = c.getConstructor(String.class).newInstance((String)null);
			} catch(Exception e) {
				output = null;
			}
		}
		return output;
	}
	
	public static <T extends BaseArrayList<?>> void saveToPref(T t, String appenName) {
		Utils.setPrefValue(t.getClass().getName() + "_" + appenName, t.toJson());
	}
	@Override
	public boolean addAll(Collection<? extends E> collection) {
		boolean ret = false;
		for (E e : collection) {
			add(e);
			ret = true;
		}
		itemChang();
		return ret;
	}

	@Override
	public boolean add(E object) {
		boolean ret = super.add(object);
		map.put(object.getId(), object);
		itemChang();
		return ret;
	}

	@Override
	public boolean remove(Object object) {
		BaseObject e = (BaseObject) object;
		map.remove(e.getId());
		boolean ret = super.remove(object);
		itemChang();
		return ret;
	}

	@Override
	public void clear() {
		super.clear();
		map.clear();
		itemChang();
	}
	
	/**
	 * The hook runs before persisting, so an override sees the new contents; each call writes the
	 * full JSON under the key with an empty suffix.
	 */
	public void itemChang(){
		onItemChanged();
		saveToPref(this);
	}

	public void onItemChanged() {
		
	}
	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean ret = false;
		for (BaseObject object : (Collection<BaseObject>)collection) {
			remove(object);
			ret = true;
		}
		itemChang();
		return ret;
	}

	@Override
	public void removeRange(int start, int end) {
		// each removal shifts the following items down to index start
		for (int i = start; i < end; i++) {
			remove(start);
		}
		itemChang();
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		// Items to drop are gathered first because removing from this list while iterating it
		// would throw ConcurrentModificationException.
		ArrayList<BaseObject> list = new ArrayList<BaseObject>();
		boolean ret = false;
		for (BaseObject object : this) {
			if(!collection.contains(object)) {
				list.add(object);
			}
			ret = true;
		}
		for (Object object : list) {
			remove(object);
		}
		itemChang();		
		return ret;
	}

	public String toJson() {
		return Utils.toJson(this);
	}
}
