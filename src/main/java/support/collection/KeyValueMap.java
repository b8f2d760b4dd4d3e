package support.collection;

import androidx.collection.ArrayMap;

/**
 * A memory-saving map kept in sorted arrays (androidx ArrayMap), for the parser table of the HTTP stack.
 */
public class KeyValueMap<K, V> extends ArrayMap<K, V> {

    public KeyValueMap() {
        super();
    }
}
