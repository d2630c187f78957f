// Stand-in for the analytics SDK's key-value storage: typed values in SharedPreferences, written on commit.
package com.yandex.metrica.impl.config;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class KeyValueStorage {
    @NonNull
    private final SharedPreferences preferences;
    @Nullable
    private SharedPreferences.Editor editor;

    public KeyValueStorage(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @NonNull
    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public synchronized void put(String key, String value) {
        editor().putString(key, value);
    }

    public synchronized void put(String key, long value) {
        editor().putLong(key, value);
    }

    public synchronized void put(String key, int value) {
        editor().putInt(key, value);
    }

    public synchronized void put(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public synchronized void remove(String key) {
        editor().remove(key);
    }

    /**
     * Writes the pending changes; reads see them only after this.
     */
    public synchronized void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    public long get(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Nullable
    public String get(String key, @Nullable String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
