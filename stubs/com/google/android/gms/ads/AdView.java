// Stand-in for Google Mobile Ads' AdView: an empty FrameLayout that layouts can inflate. No ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad size or ad unit id is required here, while Google's AdView throws if either is unset.
     */
    public void loadAd(AdRequest request) {
        // No ad is ever loaded; the view stays empty.
    }
}
