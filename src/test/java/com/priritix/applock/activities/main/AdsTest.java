/*
 * Checks with Robolectric that MainActivity picks its banner and interstitial from the stored ad
 * flags, and shows neither once a subscription is recorded. Each case writes the flags with config
 * and then opens the screen again through startMain, which clears the static initialized flag so
 * the screen's setup runs each time. tearDown clears the same flag and the fake billing service's
 * purchases, so no test leaves state behind for the next.
 */
package com.priritix.applock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.priritix.applock.AppHost;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote config chooses the ad network; premium gets no ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        InAppBillingService.clearPurchases();
        MainActivity.initialized = false;
    }

    /** As Splash stores the remote config. */
    private static void config(boolean google, boolean facebook) {
        // Writes the keys the screen reads from preferences. Both unit ids are set every time, so
        // only the two flags change from case to case.
        PreferenceStore prefs = new PreferenceStore(AppHost.app());
        prefs.putBoolean("google_ads", google);
        prefs.putBoolean("facebook_ads", facebook);
        prefs.putString("banner_home_footer", "banner-unit");
        prefs.putString("interstitial_full_screen", "interstitial-unit");
    }

    private static MainActivity startMain() throws Exception {
        MainActivity.initialized = false;
        return AppHost.start(new Intent(AppHost.app(), MainActivity.class));
    }

    @Test
    public void remoteConfigChoosesTheNetwork() throws Exception {
        // With both flags true, Google is chosen: the banner is a Google AdView and an
        // interstitial is made.
        config(true, true);
        MainActivity main = startMain();
        assertEquals(1, main.bannerLayout.getChildCount());
        assertTrue(main.bannerLayout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertNotNull(main.interstitialAd);

        // With only the Facebook flag, the banner comes from Facebook and no interstitial is made.
        config(false, true);
        main = startMain();
        assertEquals(1, main.bannerLayout.getChildCount());
        assertTrue(main.bannerLayout.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertNull(main.interstitialAd);

        // With neither flag, no banner view is added at all.
        config(false, false);
        main = startMain();
        assertEquals(0, main.bannerLayout.getChildCount());
        assertNull(main.interstitialAd);
    }

    @Test
    public void premiumGetsNoAds() throws Exception {
        config(true, true);
        // The purchase is registered before the first start so the billing query finds it. The
        // loop polls up to 200 rounds of about 30 ms until the premium flag is stored, and only
        // the second start is checked.
        InAppBillingService.addPurchase(AppHost.PACKAGE, "full_applock_year", System.currentTimeMillis(), true);
        startMain();
        for (int i = 0; i < 200 && !PrefsManager.getInstance().getBoolean("primium_state"); i++) {
            AppHost.idle(20);
            Thread.sleep(10);
        }
        MainActivity main = startMain();
        assertEquals(0, main.bannerLayout.getChildCount());
        assertNull(main.interstitialAd);
    }
}
