// Stand-in for the analytics SDK's collection helpers.
package com.yandex.metrica.impl.config;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.HashSet;

public class CollectionUtils {

    /**
     * Equal when both hold the same elements, ignoring order and repeats; two nulls are equal, a
     * null and a collection are not.
     */
    static boolean areEqual(@Nullable Collection<?> first, @Nullable Collection<?> second) {
        if (first == null || second == null) {
            return first == second;
        }
        return new HashSet<Object>(first).equals(new HashSet<Object>(second));
    }
}
