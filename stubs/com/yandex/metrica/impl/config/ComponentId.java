// Stand-in for the analytics SDK's component id: package name plus secondary id (the API key); ids that print alike share a component.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ComponentId {
    @NonNull
    private final String packageName;
    @Nullable
    private final String secondaryId;

    public ComponentId(@NonNull String packageName, @Nullable String secondaryId) {
        this.packageName = packageName;
        this.secondaryId = secondaryId;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    @Nullable
    public String getSecondaryId() {
        return secondaryId;
    }

    @Override
    public String toString() {
        return packageName + "_" + secondaryId;
    }
}
