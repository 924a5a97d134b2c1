/*
 * Checks MainActivity's premium subscription against a fake in-app billing service. Each test adds
 * the purchases it needs, and tearDown clears them. startMain polls the "MainActivity" log for the
 * inventory-finished or billing-error line, so each test sees the state after billing has
 * answered. The tests cover restoring an owned subscription, a refused purchase that is later
 * bought elsewhere and picked up through the update broadcast, verifyPurchase's rules on package,
 * state and token, PurchaseFinishedListener given a foreign or cancelled purchase, and a device
 * without the billing service. Premium shows as the "primium_state" flag plus the stored sku and
 * purchase time.
 */
package com.priritix.applock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.billing.IabResult;
import com.priritix.applock.billing.Purchase;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The premium subscription, bought and restored through in-app billing. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Product id used for every purchase the fake service returns in these tests.
     */
    private static final String SIX_MONTHS = "full_applock_six_month";

    @After
    public void tearDown() {
        InAppBillingService.clearPurchases();
        MainActivity.initialized = false;
    }

    /** The main screen once its billing setup and inventory query have reported back. */
    private static MainActivity startMain() throws Exception {
        MainActivity main = AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        // The loop runs up to 200 rounds, each idling the looper for 20 ms and sleeping 10 ms. A
        // log line for either success or error ends the wait, with one more idle before returning.
        // If neither line appears, the test fails.
        for (int i = 0; i < 200; i++) {
            AppHost.idle(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
                if (item.msg.startsWith("Query inventory finished") || item.msg.startsWith("In-app billing error")) {
                    AppHost.idle(20);
                    return main;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("billing did not report back");
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void restoreMakesTheOwnedSubscriptionPremium() throws Exception {
        // One day before now, so the stored purchase time is checked against an exact value in the
        // past.
        long bought = System.currentTimeMillis() - 86400000L;
        InAppBillingService.addPurchase(AppHost.PACKAGE, SIX_MONTHS, bought, true);
        MainActivity main = startMain();

        // Restoring needs no click: the inventory query at startup finds the owned subscription
        // and records all three values.
        assertTrue(PrefsManager.getInstance().getBoolean("primium_state"));
        PreferenceStore prefs = new PreferenceStore(AppHost.app());
        assertEquals(SIX_MONTHS, prefs.getStringOrEmpty("inappskuunit"));
        assertEquals(bought, prefs.getLong("purchasetime"));
        assertEquals(View.GONE, main.premiumButton.getVisibility());
        assertEquals(View.GONE, main.bannerLayout.getVisibility());
    }

    @Test
    public void unpaidByDefaultAndBuyingIsRefused() throws Exception {
        MainActivity main = startMain();
        assertFalse(PrefsManager.getInstance().getBoolean("primium_state"));

        main.findViewById(R.id.btn_premium).performClick();
        Dialog plans = ShadowDialog.getLatestDialog();
        plans.findViewById(R.id.plan_year).performClick();
        // The fake service refuses the buy, so the plans dialog closes, the alert carries response
        // 4, and nothing is stored.
        plans.findViewById(R.id.btn_subscribe).performClick();
        assertFalse(plans.isShowing());
        assertTrue(alert(), alert().startsWith("Error: Error purchasing: IabResult: Unable to buy item (response: 4)"));
        assertFalse(PrefsManager.getInstance().getBoolean("primium_state"));
        assertEquals("", new PreferenceStore(AppHost.app()).getStringOrEmpty("inappskuunit"));
        assertEquals(View.VISIBLE, main.premiumButton.getVisibility());

        // Bought elsewhere: the billing service's update broadcast makes the screen query again.
        InAppBillingService.addPurchase(AppHost.PACKAGE, SIX_MONTHS, System.currentTimeMillis(), false);
        // The broadcast is sent from the screen's own context, which is enough for its receiver to
        // query the inventory again.
        main.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        // Uses the same polling bound as startMain, stopping as soon as the premium flag turns
        // true.
        for (int i = 0; i < 200 && !PrefsManager.getInstance().getBoolean("primium_state"); i++) {
            AppHost.idle(20);
            Thread.sleep(10);
        }
        assertTrue(PrefsManager.getInstance().getBoolean("primium_state"));
        assertEquals(View.GONE, main.premiumButton.getVisibility());
    }

    @Test
    public void onlyThisAppsBoughtPurchaseWithATokenCounts() throws Exception {
        MainActivity main = startMain();
        // Only a purchase for this package with state 0 and a token passes. Changing any one of
        // the three fails it.
        assertTrue(main.verifyPurchase(purchase(AppHost.PACKAGE, 0, "token")));
        assertFalse(main.verifyPurchase(purchase("com.other.app", 0, "token")));
        assertFalse(main.verifyPurchase(purchase(AppHost.PACKAGE, 0, null)));
        assertFalse(main.verifyPurchase(purchase(AppHost.PACKAGE, 1, "token")));

        // A purchase the billing service reports as bought, but for another app: refused, nothing kept.
        new PurchaseFinishedListener(main).onPurchaseFinished(new IabResult(0, "Success"), purchase("com.other.app", 0, "token"));
        assertEquals("Error: Error purchasing. Authenticity verification failed.", alert());
        assertFalse(PrefsManager.getInstance().getBoolean("primium_state"));
        assertEquals("", new PreferenceStore(AppHost.app()).getStringOrEmpty("inappskuunit"));
        // The purchase screen closed without buying.
        new PurchaseFinishedListener(main).onPurchaseFinished(new IabResult(-1005, "User canceled."), null);
        assertTrue(alert().startsWith("Error: Error purchasing: IabResult: User canceled."));
    }

    @Test
    public void withoutABillingServiceTheAppStaysUnpaid() throws Exception {
        // Removing the service component makes billing setup fail even though a purchase exists,
        // so the alert appears and the premium button stays visible.
        shadowOf(AppHost.app().getPackageManager()).removeService(
                new ComponentName(AppHost.PACKAGE, InAppBillingService.class.getName()));
        InAppBillingService.addPurchase(AppHost.PACKAGE, SIX_MONTHS, System.currentTimeMillis(), true);
        MainActivity main = startMain();
        assertTrue(alert(), alert().startsWith("Error: Problem setting up in-app billing: IabResult: Billing service unavailable"));
        assertFalse(PrefsManager.getInstance().getBoolean("primium_state"));
        assertEquals(View.VISIBLE, main.premiumButton.getVisibility());
    }

    /**
     * Builds the purchase JSON with a fixed time of 1000 and auto-renew on. A null token leaves
     * the purchaseToken key out entirely rather than storing null.
     */
    private static Purchase purchase(String packageName, int state, String token) throws Exception {
        JSONObject json = new JSONObject().put("packageName", packageName).put("productId", SIX_MONTHS)
                .put("purchaseTime", 1000L).put("purchaseState", state).put("autoRenewing", true);
        if (token != null) {
            json.put("purchaseToken", token);
        }
        return new Purchase("subs", json.toString());
    }
}
