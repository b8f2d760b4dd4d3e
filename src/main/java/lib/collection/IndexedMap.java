package lib.collection;

import androidx.collection.ArrayMap;

/**
 * A memory-saving map kept in sorted arrays (androidx ArrayMap), for the small request maps.
 */
public class IndexedMap<K, V> extends ArrayMap<K, V> {

    public IndexedMap() {
        super();
    }
}
