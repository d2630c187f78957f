// Stand-in for the analytics SDK's common helpers: collection and API level checks.
package com.yandex.metrica.impl;

import android.os.Build;

import java.util.Collection;

public class CommonUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isApiLevelAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
