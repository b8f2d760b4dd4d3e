package compat.collection;

import androidx.collection.ArrayMap;

/**
 * A memory-saving map kept in sorted arrays (androidx ArrayMap), for small flag maps.
 */
public class SimpleMap<K, V> extends ArrayMap<K, V> {

    public SimpleMap() {
        super();
    }
}
