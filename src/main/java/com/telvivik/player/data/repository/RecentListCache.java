/*
 * Bounded LinkedHashMap from String keys to List values that evicts its eldest entry once it grows
 * past 30. When the constructor's accessOrder flag is true, each get moves the entry to the newest
 * end, so eviction drops the least recently used entry.
 */
package com.telvivik.player.data.repository;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RecentListCache extends LinkedHashMap {

	@Override
	public boolean remove(Object obj, Object obj1) {
		// A non-String key or a non-List value makes this return false instead of failing a cast;
		// the overrides below return the default, null or false in the same way.
		if (obj instanceof String) {
			if (obj1 instanceof List) {
				return super.remove((String) obj, (List) obj1);
			}
			return false;
		}
		return false;
	}

	@Override
	public Object getOrDefault(Object obj, Object list) {
		if (!(obj instanceof String)) {
			return list;
		}
		return (List) super.getOrDefault((String) obj, (List) list);
	}

	@Override
	public List get(Object obj) {
		if (!(obj instanceof String)) {
			return ((List) null);
		}
		return (List) super.get((String) obj);
	}

	// Evicts the eldest entry once more than 30 entries are held.
	@Override
	public boolean removeEldestEntry(Map.Entry entry) {
		// Example: a put that adds a 31st key makes size 31, so this returns true and the eldest
		// entry is dropped, leaving 30.
		return super.size() > 30;
	}

	@Override
	public List remove(Object obj) {
		if (!(obj instanceof String)) {
			return ((List) null);
		}
		return (List) super.remove((String) obj);
	}

	@Override
	public boolean containsValue(Object obj) {
		if (!(obj instanceof List)) {
			return false;
		}
		return super.containsValue((List) obj);
	}

	@Override
	public boolean containsKey(Object obj) {
		if (!(obj instanceof String)) {
			return false;
		}
		return super.containsKey((String) obj);
	}

	public RecentListCache( int i,  float f,  boolean flag) {
		super(i, f, flag);
	}

}
