// Stand-in for the analytics SDK's device type: the kinds of device a report can come from.
package com.yandex.metrica;

import android.support.annotation.NonNull;

import java.util.Locale;

public enum DeviceType {
    PHONE,
    TABLET;

    /**
     * The lowercased name, the form reports carry.
     */
    @NonNull
    public String getValue() {
        return name().toLowerCase(Locale.US);
    }
}
