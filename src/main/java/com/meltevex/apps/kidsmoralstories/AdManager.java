/*
 * Keeps one interstitial ad for the whole process and builds the ad requests used by it and by
 * each screen's banner. Screens call createInterstitialAd, which creates the ad and starts loading
 * it the first time and afterwards only swaps in the caller's listener. The listeners in the shown
 * activities call requestNewInterstitial to reload the ad when it closes. showInterstitialAd shows
 * the ad only once enough calls have piled up and the ad has loaded.
 */
package com.meltevex.apps.kidsmoralstories;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdManager {

    /**
     * Read by buildAdRequest on every request; returning true makes each request register this
     * device as a test device.
     */
    public static boolean isInTestMode() { // Make is true for executing in Test mode
        return false;
    }

    private static final String LOG_TAG = "AdManager";

    private static final String InterstitialAdId = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Shared by all screens; createInterstitialAd creates it and nothing here clears it.
     */
    private static InterstitialAd sInterstitialAd = null;
    /**
     * Counts showInterstitialAd calls since the last ad that was actually shown.
     */
    private static int sFullScreenAdRequestCount = 0;
    private static final int FullScreenAdRequestThreshold = 3;

    /**
     * Must run before showInterstitialAd or requestNewInterstitial, which both use
     * sInterstitialAd. Later calls only replace the listener, so a second screen gets its own
     * onAdClosed without starting another load.
     */
    public static void createInterstitialAd(Context context, AdListener adListener) {
        if(sInterstitialAd != null) {
            sInterstitialAd.setAdListener(adListener);
        }
        else {
            sInterstitialAd = new InterstitialAd(context);
            sInterstitialAd.setAdUnitId(InterstitialAdId);
            sInterstitialAd.setAdListener(adListener);
            requestNewInterstitial(context);
        }
    }

    public static boolean showInterstitialAd() {
        boolean isShowing = false;
        // With the threshold at 3, calls 1 and 2 return false and call 3 shows the ad if it has
        // loaded. If it has not loaded, the count is not reset, so call 4 tries again, and so on
        // until one succeeds.
        sFullScreenAdRequestCount++;

        if(sFullScreenAdRequestCount >= FullScreenAdRequestThreshold) {
            if (sInterstitialAd.isLoaded()) {
                sInterstitialAd.show();
                sFullScreenAdRequestCount = 0; // Resetting count
                isShowing = true;
            }
        }

        return isShowing;
    }

    /**
     * Starts a fresh load on the shared ad; createInterstitialAd must have run first.
     */
    public static void requestNewInterstitial(Context context) {
        AdRequest adRequest = buildAdRequest(context);
        sInterstitialAd.loadAd(adRequest);
    }

    public static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest;

        if(isInTestMode()) {
            // This code hashes the device id and adds it as a testdevice.
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The id is the uppercased hex MD5 of the device's ANDROID_ID.
            String deviceId = md5(android_id).toUpperCase();

            adRequestBuilder.addTestDevice(deviceId).build();
        }

        adRequest = adRequestBuilder.build();
        Trace.i(LOG_TAG, "buildAdRequest", "The device is a testDevice : " + adRequest.isTestDevice(context));

        return adRequest;
    }

    public static void initBannerAd(Activity activity) {
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        AdRequest adRequest = buildAdRequest(activity);
        adView.loadAd(adRequest);
    }

    /**
     * Returns 32 lowercase hex characters, two for each of the 16 digest bytes, or an empty string
     * after logging if MD5 is unavailable. getBytes uses the platform's default charset.
     */
    public final static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a byte such as -1 into 255 ("ff") rather than a
                // sign-extended value; the loop below pads 0x0a from "a" to "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Trace.i(LOG_TAG, "md5", e.getMessage());
        }
        return "";
    }

}
