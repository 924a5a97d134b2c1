/*
 * Stand-in for Google Play's in-app billing service, the one bound with the action
 * "com.android.vending.billing.InAppBillingService.BIND". The app's manifest declares it, so the app's IabHelper
 * binds it (under Robolectric run with -Drobolectric.bindRealServices=true). It answers unpaid: billing is
 * supported, no purchase is owned and buying is refused (ITEM_UNAVAILABLE). Only a test's own call to
 * addPurchase adds an owned subscription; clearPurchases removes them all.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService extends Service {

    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Owned subscriptions, as the purchase JSON Play hands out. */
    private static final List<JSONObject> purchases = new ArrayList<>();

    /**
     * For tests only: makes the given package own a subscription to sku, bought at purchaseTime (ms).
     */
    public static synchronized void addPurchase(String packageName, String sku, long purchaseTime, boolean autoRenewing) {
        try {
            purchases.add(new JSONObject()
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", purchaseTime)
                    .put("purchaseState", 0)
                    .put("purchaseToken", packageName + "." + sku)
                    .put("autoRenewing", autoRenewing));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For tests only: back to no purchases. */
    public static synchronized void clearPurchases() {
        purchases.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BillingBinder();
    }

    static final class BillingBinder extends IInAppBillingService.Stub {

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return RESULT_OK;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            // No product is on sale here.
            return response(RESULT_ITEM_UNAVAILABLE);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return response(RESULT_ITEM_UNAVAILABLE);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> data = new ArrayList<>();
            synchronized (InAppBillingService.class) {
                for (JSONObject purchase : purchases) {
                    if ("subs".equals(type) && packageName.equals(purchase.optString("packageName"))) {
                        data.add(purchase.toString());
                    }
                }
            }
            Bundle bundle = response(RESULT_OK);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Only subscriptions are held, and a subscription can't be consumed.
            return RESULT_ITEM_NOT_OWNED;
        }

        @Override
        public int stub(int apiVersion, String packageName, String type) {
            return isBillingSupported(apiVersion, packageName, type);
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
            return getPurchases(apiVersion, packageName, type, continuationToken);
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return isBillingSupported(apiVersion, packageName, type);
        }

        private static Bundle response(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }
    }
}
