// Stand-in for the analytics SDK's utilities: per-package uuid and device id kept in preferences, collection and API level checks.
package com.yandex.metrica.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.UUID;

public class Utils {

    private static final String PREFERENCES = "com.yandex.metrica.ids";

    /**
     * A random id made on first use for the package and kept from then on.
     */
    @NonNull
    public static String getUuid(@NonNull Context context, @NonNull String packageName) {
        return getOrCreateId(context, "uuid_" + packageName);
    }

    @NonNull
    public static String getDeviceId(@NonNull Context context, @NonNull String packageName) {
        return getOrCreateId(context, "device_id_" + packageName);
    }

    @NonNull
    static synchronized String getOrCreateId(@NonNull Context context, @NonNull String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, id).commit();
        }
        return id;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isApiLevelAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
