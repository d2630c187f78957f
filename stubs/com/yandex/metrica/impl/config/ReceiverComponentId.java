// Stand-in for the analytics SDK's receiver component id: keyed by the package name alone.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

public class ReceiverComponentId extends ComponentId {

    public ReceiverComponentId(@NonNull String packageName) {
        super(packageName, null);
    }

    @Override
    public String toString() {
        return getPackageName();
    }
}
