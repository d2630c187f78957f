// Stand-in for Crashlytics' Crashlytics: a Fabric Kit that does nothing. No crash is ever reported.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public Crashlytics() {
    }
}
