// Stand-in for Google Mobile Ads 19.x (legacy) InterstitialAd: loads end in no fill, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.deliverNoFill(adListener);
    }

    /** No load ever fills, so no ad is ever ready. */
    public boolean isLoaded() {
        return false;
    }

    /** As the SDK does, nothing is shown while no ad is loaded. */
    public void show() {
    }
}
