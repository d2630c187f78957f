/*
 * Wraps a KeyValueStorage as a typed settings store. Subclasses chain put and remove calls, each
 * changing the storage under this instance's lock, and then call commit(). Reads pass the caller's
 * default straight to the storage. The optional tag is copied into each TaggedEvent that
 * createEvent builds.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base for settings holders over a KeyValueStorage. Every write holds this instance's lock, while
 * reads call the storage without it.
 */
public abstract class BasePreferenceStorage {

    private final KeyValueStorage storage;
    private final String tag;

    public BasePreferenceStorage(final KeyValueStorage storage) {
        // Leaves the tag null, so createEvent then builds events with a null tag.
        this(storage, null);
    }

    public BasePreferenceStorage(final KeyValueStorage storage, final String tag) {
        this.storage = storage;
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    protected TaggedEvent createEvent(final String name) {
        return new TaggedEvent(name, this.getTag());
    }

    /**
     * Returns this cast to whatever T the caller names, so calls can chain in subclasses. Naming
     * the wrong subclass throws ClassCastException at the call site.
     */
    protected <T extends BasePreferenceStorage> T putString(final String key, final String value) {
        synchronized (this) {
            this.storage.put(key, value);
            return (T) this;
        }
    }

    /**
     * putLong, putBoolean and remove are public, while putString and putInt are reachable only
     * from subclasses and this package.
     */
    public <T extends BasePreferenceStorage> T putLong(final String key, final long value) {
        synchronized (this) {
            this.storage.put(key, value);
            return (T) this;
        }
    }

    protected <T extends BasePreferenceStorage> T putInt(final String key, final int value) {
        synchronized (this) {
            this.storage.put(key, value);
            return (T) this;
        }
    }

    public <T extends BasePreferenceStorage> T putBoolean(final String key, final boolean value) {
        synchronized (this) {
            this.storage.put(key, value);
            return (T) this;
        }
    }

    public <T extends BasePreferenceStorage> T remove(final String key) {
        synchronized (this) {
            this.storage.remove(key);
            return (T) this;
        }
    }

    /**
     * Uses the same lock as the put and remove methods, so it never runs in the middle of one of
     * them.
     */
    public void commit() {
        synchronized (this) {
            this.storage.commit();
        }
    }

    /**
     * getLong and getBoolean are public; getInt and the string getters have package access only.
     */
    public long getLong(final String key, final long defValue) {
        return this.storage.get(key, defValue);
    }

    int getInt(final String key, final int defValue) {
        return this.storage.get(key, defValue);
    }

    @Nullable
    String getString(@NonNull final String key) {
        // Passes null as the default for a missing key.
        return this.storage.get(key, null);
    }

    /**
     * Passes the caller's default, which may be null, where getString always passes null.
     */
    @Nullable
    String getStringOrDefault(@NonNull final String key, @Nullable final String defaultValue) {
        return this.storage.get(key, defaultValue);
    }

    public boolean getBoolean(final String key, final boolean defValue) {
        return this.storage.get(key, defValue);
    }
}
