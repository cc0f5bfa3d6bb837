// Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: no network, no ads.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * This is the only callback here. The library's AdListener also has load and open callbacks.
     */
    public void onAdClosed() {
    }
}
