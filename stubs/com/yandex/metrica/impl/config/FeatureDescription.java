// Stand-in for the analytics SDK's feature description: a required device feature's name, version and required flag, as JSON.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureDescription {
    private static final String KEY_NAME = "name";
    private static final String KEY_VERSION = "version";
    private static final String KEY_REQUIRED = "required";

    @Nullable
    private final String name;
    private final int version;
    private final boolean required;

    public FeatureDescription(@Nullable String name, int version, boolean required) {
        this.name = name;
        this.version = version;
        this.required = required;
    }

    public FeatureDescription(@NonNull JSONObject json) throws JSONException {
        this(json.has(KEY_NAME) ? json.getString(KEY_NAME) : null,
                json.getInt(KEY_VERSION),
                json.getBoolean(KEY_REQUIRED));
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_NAME, name);
        json.put(KEY_VERSION, version);
        json.put(KEY_REQUIRED, required);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeatureDescription that = (FeatureDescription) o;
        return version == that.version
                && required == that.required
                && (name != null ? name.equals(that.name) : that.name == null);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + version;
        result = 31 * result + (required ? 1 : 0);
        return result;
    }
}
