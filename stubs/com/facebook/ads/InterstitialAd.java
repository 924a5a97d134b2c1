// Stand-in for Facebook Audience Network 5.x InterstitialAd: loads end in no fill, so it never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.deliverNoFill(this, adListener);
    }

    /** No load ever fills, so no ad is ever ready. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Returns false, as the SDK does, when no ad is loaded. */
    public boolean show() {
        return false;
    }
}
