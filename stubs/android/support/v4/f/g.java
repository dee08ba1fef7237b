// Stand-in for the Android support library's LRU cache, under the names the app calls, over
// android.util.LruCache.
package android.support.v4.f;

import android.util.LruCache;

public class g<K, V> extends LruCache<K, V> {

    public g(int maxSize) {
        super(maxSize);
    }

    /** Put. */
    public V a(K key, V value) {
        return put(key, value);
    }

    /** Get. */
    public V a(K key) {
        return get(key);
    }
}
