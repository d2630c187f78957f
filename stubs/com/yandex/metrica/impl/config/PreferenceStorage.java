// Stand-in for the analytics SDK's component preferences: stored features, features check time, first-launch flag and referrer.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PreferenceStorage extends BasePreferenceStorage {
    private static final String KEY_FEATURES = "features";
    private static final String KEY_FEATURES_CHECK_TIME = "features_check_time";
    private static final String KEY_INIT_REPORTED = "init_reported";
    private static final String KEY_REFERRER = "referrer";

    public PreferenceStorage(@NonNull KeyValueStorage storage) {
        super(storage);
    }

    @Nullable
    public String getFeaturesJson() {
        return getString(KEY_FEATURES);
    }

    public void putFeaturesJson(@Nullable String json) {
        putString(KEY_FEATURES, json);
        commit();
    }

    public long getFeaturesCheckTime() {
        return getLong(KEY_FEATURES_CHECK_TIME, 0);
    }

    public void putFeaturesCheckTime(long time) {
        putLong(KEY_FEATURES_CHECK_TIME, time);
        commit();
    }

    public boolean isInitReported() {
        return getBoolean(KEY_INIT_REPORTED, false);
    }

    public void markInitReported() {
        putBoolean(KEY_INIT_REPORTED, true);
        commit();
    }

    public void putReferrer(@Nullable String referrer) {
        putString(KEY_REFERRER, referrer);
        commit();
    }
}
