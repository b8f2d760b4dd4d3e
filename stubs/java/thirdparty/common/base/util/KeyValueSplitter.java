// Stand-in for the key/value splitter of a third-party common library (thirdparty.common.base.util), not served by any registry.
package thirdparty.common.base.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyValueSplitter {
    private final String mEntrySeparator;

    private KeyValueSplitter(String entrySeparator) {
        mEntrySeparator = entrySeparator;
    }

    public static KeyValueSplitter on(String entrySeparator) {
        return new KeyValueSplitter(entrySeparator);
    }

    public MapSplitter withKeyValueSeparator(String keyValueSeparator) {
        return new MapSplitter(mEntrySeparator, keyValueSeparator);
    }

    public static final class MapSplitter {
        private final String mEntrySeparator;
        private final String mKeyValueSeparator;

        private MapSplitter(String entrySeparator, String keyValueSeparator) {
            mEntrySeparator = entrySeparator;
            mKeyValueSeparator = keyValueSeparator;
        }

        public Map<String, String> split(CharSequence sequence) {
            Map<String, String> map = new LinkedHashMap<>();
            String text = sequence.toString();
            int start = 0;
            while (start <= text.length()) {
                int end = text.indexOf(mEntrySeparator, start);
                if (end < 0) {
                    end = text.length();
                }
                String entry = text.substring(start, end);
                int separator = entry.indexOf(mKeyValueSeparator);
                if (separator < 0) {
                    throw new IllegalArgumentException("Chunk [" + entry + "] is not a valid entry");
                }
                String key = entry.substring(0, separator);
                if (map.containsKey(key)) {
                    throw new IllegalArgumentException("Duplicate key [" + key + "] found.");
                }
                map.put(key, entry.substring(separator + mKeyValueSeparator.length()));
                start = end + mEntrySeparator.length();
            }
            return map;
        }
    }
}
