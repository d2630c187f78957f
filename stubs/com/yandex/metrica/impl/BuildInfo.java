// Stand-in for the analytics SDK's build info: the device's OS build number.
package com.yandex.metrica.impl;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

public class BuildInfo {

    private static final BuildInfo INSTANCE = new BuildInfo();

    @NonNull
    public static BuildInfo getInstance(@NonNull Context context) {
        return INSTANCE;
    }

    @NonNull
    public String getBuildNumber() {
        return Build.VERSION.INCREMENTAL == null ? "" : Build.VERSION.INCREMENTAL;
    }
}
