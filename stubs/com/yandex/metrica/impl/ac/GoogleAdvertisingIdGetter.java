// Stand-in for the analytics SDK's advertising id reader: without Google Play services there is no id, so the info holds none.
package com.yandex.metrica.impl.ac;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class GoogleAdvertisingIdGetter {

    private static final GoogleAdvertisingIdGetter INSTANCE = new GoogleAdvertisingIdGetter();

    @NonNull
    public static GoogleAdvertisingIdGetter getInstance() {
        return INSTANCE;
    }

    /**
     * This build has no Google Play services to ask, so the id is always absent.
     */
    @NonNull
    public AdvertisingIdInfo getAdvertisingIdInfo(@NonNull Context context) {
        return new AdvertisingIdInfo(null);
    }

    public static class AdvertisingIdInfo {
        @Nullable
        public final String id;

        public AdvertisingIdInfo(@Nullable String id) {
            this.id = id;
        }
    }
}
