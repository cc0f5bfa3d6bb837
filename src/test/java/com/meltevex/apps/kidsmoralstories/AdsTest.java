/*
 * Robolectric tests that drive AdManager by launching MainActivity and DetailsActivity screens.
 * They read its private static sFullScreenAdRequestCount and sInterstitialAd fields by reflection
 * to check the counter and the interstitial's loaded state after each opening. Other tests check
 * that the banner of each screen was loaded, that md5 matches a known digest, and that
 * Utils.openPlayStorePage starts a market view intent for a package.
 */
package com.meltevex.apps.kidsmoralstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AdManager's state is static and outlives each test, so every test first brings it to a known point. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * get(null) works here only because the field is static; a missing name throws
     * NoSuchFieldException.
     */
    private static Object adManagerField(String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void everyThirdScreenShowsTheInterstitialWhichThenReloads() throws Exception {
        AdManager.requestNewInterstitial(launchMain());
        // Calls showInterstitialAd at most three times and stops at the first true, so the
        // counting starts just after a show.
        for (int i = 0; i < 3 && !AdManager.showInterstitialAd(); i++) ;

        // Expected counter after each opening, with MainActivity and DetailsActivity taking turns:
        // 1, 2, then 0 on the third opening, where the ad is shown. The isLoaded check passes even
        // then, so a new ad was loaded after the show.
        int[] countAfterOpening = {1, 2, 0, 1, 2, 0};
        for (int opening = 0; opening < countAfterOpening.length; opening++) {
            Activity screen = opening % 2 == 0 ? launchMain() : Robolectric.buildActivity(DetailsActivity.class,
                    new Intent().putExtra(Constants.INTENT_EXTRA_STORYID, 1)).setup().get();
            assertEquals(countAfterOpening[opening], adManagerField("sFullScreenAdRequestCount"));
            assertTrue(((InterstitialAd) adManagerField("sInterstitialAd")).isLoaded());
            // The banner's loadAd sets its text to "Ad", so this proves each screen requested its
            // banner.
            assertEquals("Ad", ((TextView) screen.findViewById(R.id.adView)).getText().toString());
        }
    }

    @Test
    public void anAdNotLoadedAtTheThresholdIsShownOnceLoaded() {
        MainActivity main = launchMain();
        AdManager.createInterstitialAd(main, new AdListener() {
        });
        for (int i = 0; i < 3 && !AdManager.showInterstitialAd(); i++) ;

        // Shown with a listener that does not reload, so the ad stays unloaded from here on.
        assertFalse(AdManager.showInterstitialAd());
        // At every later call, including those that reach the threshold again, there is no loaded
        // ad to show.
        assertFalse(AdManager.showInterstitialAd());
        assertFalse(AdManager.showInterstitialAd());
        assertFalse(AdManager.showInterstitialAd());
        AdManager.requestNewInterstitial(main);
        // The first call after the ad loads shows it, and the next call is false again, so the
        // held-back show happens only once.
        assertTrue(AdManager.showInterstitialAd());
        assertFalse(AdManager.showInterstitialAd());
    }

    @Test
    public void md5IsLowercaseHexWithTwoDigitsAByte() {
        // Every byte becomes two lowercase hex digits: the second byte 0x01 is written "01" and
        // not "1", which keeps all 32 characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AdManager.md5("abc"));
    }

    @Test
    public void playStorePageOpensTheMarketIntent() {
        MainActivity main = launchMain();
        Utils.openPlayStorePage(main, Constants.PACKAGENAME_PANCHTANTRA);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.meltevex.apps.panchtantra", intent.getDataString());
    }
}
