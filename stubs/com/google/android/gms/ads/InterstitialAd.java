// Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

/** Loads at once; show() displays nothing and closes at once, as if the user closed the ad. */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // This is synchronous and succeeds whenever a unit id is set. The library loads
        // asynchronously and can fail.
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null)
            adListener.onAdClosed();
    }
}
