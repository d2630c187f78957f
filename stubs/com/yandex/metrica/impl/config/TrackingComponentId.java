// Stand-in for the analytics SDK's tracking component id: the id of the main reporter's tracking component.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TrackingComponentId extends ComponentId {

    public TrackingComponentId(@NonNull String packageName, @Nullable String secondaryId) {
        super(packageName, secondaryId);
    }
}
