/*
 * Caches MovieDetails by String key in a LinkedHashMap that holds at most 80 entries. When the
 * constructor's third argument is true, entries are ordered by access, so eviction drops the least
 * recently read one. When it is false, they are ordered by insertion. Lookups and removals with a
 * key of any other type return false, null or the given default without touching the map.
 */
package app.player.ui;

import java.util.LinkedHashMap;
import java.util.Map;
import app.model.MovieDetails;

public final class LruMap extends LinkedHashMap {

    @Override
    public final boolean containsKey(Object obj) {
        if (obj instanceof String) {
            return super.containsKey((String) obj);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (obj instanceof MovieDetails) {
            return super.containsValue((MovieDetails) obj);
        }
        return false;
    }

    @Override
    public final Object get(Object obj) {
        if (obj instanceof String) {
            return (MovieDetails) super.get((String) obj);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (obj instanceof String) {
            // With a String key, a default that is not a MovieDetails throws ClassCastException,
            // though null passes the cast.
            return (MovieDetails) super.getOrDefault((String) obj, (MovieDetails) obj2);
        }
        return obj2;
    }

    @Override
    public final Object remove(Object obj) {
        if (obj instanceof String) {
            return (MovieDetails) super.remove((String) obj);
        }
        return null;
    }

    // Evicts the eldest entry once more than 80 are held.
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // LinkedHashMap asks this after each insertion. For example, the 81st put gives size 81,
        // so the eldest entry goes and 80 remain.
        return super.size() > 80;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (obj instanceof String) {
            if (obj2 instanceof MovieDetails) {
                // Both the key and the value must have the expected types. Otherwise false is
                // returned and nothing is removed.
                return super.remove((String) obj, (MovieDetails) obj2);
            }
            return false;
        }
        return false;
    }

    public LruMap(int i, float f, boolean z) {
        super(i, f, z);
    }
}
