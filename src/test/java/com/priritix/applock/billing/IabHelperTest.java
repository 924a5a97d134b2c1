package com.priritix.applock.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.priritix.applock.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The failure results the purchase and restore paths rest on. */
@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
    private final IabResult[] result = new IabResult[1];
    private final Purchase[] bought = new Purchase[1];

    private final IabHelper.OnPurchaseFinishedListener listener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult r, Purchase p) {
            result[0] = r;
            bought[0] = p;
        }
    };

    @Test
    public void nothingRunsBeforeSetup() throws Exception {
        IabHelper helper = new IabHelper(AppHost.app());
        helper.launchSubscriptionPurchaseFlow(null, "full_applock_year", 10001, listener, "");
        assertEquals(IabHelper.IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, result[0].getResponse());
        final IabResult[] query = new IabResult[1];
        helper.queryInventoryAsync(new IabHelper.OnQueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult r, Inventory inventory) {
                query[0] = r;
            }
        });
        assertTrue(query[0].isFailure());

        helper.flagStartAsync("refresh inventory");
        try {
            helper.flagStartAsync("consume");
            fail("two operations at once");
        } catch (IabHelper.BillingException expected) {
            // one operation at a time
        }
        try {
            helper.consume(new Purchase(IabHelper.ITEM_TYPE_SUBS, "{\"productId\":\"full_applock_year\",\"purchaseToken\":\"t\"}"));
            fail("a subscription was consumed");
        } catch (IabException e) {
            assertEquals(IabHelper.IABHELPER_INVALID_CONSUMPTION, e.getResult().getResponse());
        }
    }

    @Test
    public void purchaseScreenResults() throws Exception {
        IabHelper helper = waiting();
        assertFalse("another request's result", helper.handleActivityResult(7, Activity.RESULT_OK, new Intent()));

        assertTrue(helper.handleActivityResult(10001, Activity.RESULT_CANCELED, new Intent()));
        assertEquals(IabHelper.IABHELPER_USER_CANCELLED, result[0].getResponse());
        assertFalse("the listener hears once", helper.handleActivityResult(10001, Activity.RESULT_CANCELED, null));

        waiting().handleActivityResult(10001, Activity.RESULT_OK, null);
        assertEquals(IabHelper.IABHELPER_BAD_RESPONSE, result[0].getResponse());
        waiting().handleActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
        assertEquals(7, result[0].getResponse());
        waiting().handleActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "not json"));
        assertEquals(IabHelper.IABHELPER_BAD_RESPONSE, result[0].getResponse());
        assertNull(bought[0]);

        helper = waiting();
        helper.handleActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"packageName\":\"p\",\"productId\":\"full_applock_year\",\"purchaseTime\":5,\"purchaseToken\":\"t\",\"autoRenewing\":true}"));
        assertTrue(result[0].isSuccess());
        assertEquals("full_applock_year", bought[0].getSku());
        assertEquals("t", bought[0].getToken());
        assertEquals(5L, bought[0].getPurchaseTime());
        assertFalse("the flow is over", helper.asyncInProgress);
    }

    /** A helper whose purchase screen is open, as launchSubscriptionPurchaseFlow leaves it. */
    private IabHelper waiting() throws Exception {
        IabHelper helper = new IabHelper(AppHost.app());
        helper.flagStartAsync("launchPurchaseFlow");
        helper.requestCode = 10001;
        helper.purchaseListener = listener;
        result[0] = null;
        bought[0] = null;
        return helper;
    }
}
