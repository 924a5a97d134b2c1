/*
 * Handles the end of a purchase flow. Once the helper, result and verifyPurchase checks pass, a
 * purchase of any of the main activity's four SKUs is saved to preferences and marks the user
 * subscribed with that SKU as current. It then triggers updatePurchaseState and a thank-you alert.
 */
package com.priritix.applock.activities.main;

import android.util.Log;

import com.priritix.applock.billing.IabHelper;
import com.priritix.applock.billing.IabResult;
import com.priritix.applock.billing.Purchase;

class PurchaseFinishedListener implements IabHelper.OnPurchaseFinishedListener {

    final MainActivity activity;

    PurchaseFinishedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d("MainActivity", "Purchase finished: " + result + ", purchase: " + purchase);

        if (activity.iabHelper == null) {
            return;
        }

        // Failed or unverified purchases only show an error; no preference or subscription field
        // changes.
        if (result.isFailure()) {
            activity.showError("Error purchasing: " + result);
            return;
        }


        if (!activity.verifyPurchase(purchase)) {
            activity.showError("Error purchasing. Authenticity verification failed.");
            return;
        }

        Log.d("MainActivity", "Purchase successful.");

        // A verified purchase of any other SKU passes every check yet changes nothing.
        if (purchase.getSku().equals(activity.firstSku) || purchase.getSku().equals(activity.secondSku) || purchase.getSku().equals(activity.thirdSku) || purchase.getSku().equals(activity.fourthSku)) {
            activity.preferences.putString("inappskuunit", purchase.getSku());
            activity.preferences.putLong("purchasetime", Long.valueOf(purchase.getPurchaseTime()));
            activity.subscribed = true;
            activity.autoRenewing = purchase.isAutoRenewing();
            activity.currentSku = purchase.getSku();
            activity.updatePurchaseState();

            Log.d("MainActivity", "Brightfield subscription purchased.");
            activity.showAlert("Thank you for subscribing to Brightfield!");

        }
    }
}
