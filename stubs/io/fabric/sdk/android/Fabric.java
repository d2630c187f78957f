// Stand-in for Fabric's Fabric: with() accepts the kits and does nothing. Nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    /**
     * Returns void here, unlike Fabric, whose with() initializes the given kits and returns the
     * Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
    }
}
