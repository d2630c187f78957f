// Stand-in for Google Mobile Ads' MobileAds: initialize() accepts the call and does nothing. No ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
