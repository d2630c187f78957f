// Stand-in for the analytics SDK's multi-value map: several values per key.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MultiValueMap<K, V> {
    private final HashMap<K, List<V>> values = new HashMap<K, List<V>>();

    public void put(K key, V value) {
        List<V> list = values.get(key);
        if (list == null) {
            list = new ArrayList<V>();
            values.put(key, list);
        }
        list.add(value);
    }

    /**
     * Removes the key and returns its values, an empty collection when it had none.
     */
    @NonNull
    public Collection<V> removeAll(K key) {
        List<V> removed = values.remove(key);
        return removed == null ? Collections.<V>emptyList() : removed;
    }
}
