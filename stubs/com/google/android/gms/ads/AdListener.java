// Stand-in for Google Mobile Ads' AdListener: callbacks with empty defaults; never called, since no ad is ever loaded.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here, while Google's AdListener also has callbacks such as onAdLoaded and
 * onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
