// Stand-in for Appodeal's Appodeal: the static setup calls the app makes are accepted and do nothing. No ad is ever loaded.
package com.appodeal.ads;

import android.content.Context;

public final class Appodeal {
    private Appodeal() {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableNetwork(Context context, String network) {
    }

    public static void setTesting(boolean testing) {
    }
}
