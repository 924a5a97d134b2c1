/*
 * Turns a billing inventory query result into the main activity's subscription fields. On failure
 * it reports the error and refreshes the UI. On success it picks the first auto-renewing of four
 * SKUs as current, sets subscribed from verifyPurchase, saves the chosen SKU and its purchase time
 * to preferences, then calls updatePurchaseState.
 */
package com.priritix.applock.activities.main;

import android.util.Log;

import com.priritix.applock.billing.IabHelper;
import com.priritix.applock.billing.IabResult;
import com.priritix.applock.billing.Inventory;
import com.priritix.applock.billing.Purchase;

class InventoryQueryListener implements IabHelper.OnQueryInventoryFinishedListener {

    final MainActivity activity;

    InventoryQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Log.d("MainActivity", "Query inventory finished.");


        // With no helper the callback does nothing, so every field keeps its value.
        if (activity.iabHelper == null) {
            return;
        }


        // Failure skips updatePurchaseState and leaves currentSku, autoRenewing and subscribed as
        // they were.
        if (result.isFailure()) {
            activity.showError("Failed to query inventory: " + result);
            activity.updateUi();
            return;
        }

        Log.d("MainActivity", "Query inventory was successful.");

        Purchase increasedGas = inventory.getPurchase(activity.firstSku);
        Purchase fullGas = inventory.getPurchase(activity.secondSku);
        Purchase calibrate = inventory.getPurchase(activity.thirdSku);
        Purchase inapppremium = inventory.getPurchase(activity.fourthSku);

        // The first match in this order wins: if the second and fourth SKUs both auto-renew,
        // currentSku becomes secondSku.
        if (increasedGas != null && increasedGas.isAutoRenewing()) {

            activity.currentSku = activity.firstSku;
            activity.autoRenewing = true;
        } else if (fullGas != null && fullGas.isAutoRenewing()) {

            activity.currentSku = activity.secondSku;
            activity.autoRenewing = true;
        } else if (calibrate != null && calibrate.isAutoRenewing()) {

            activity.currentSku = activity.thirdSku;
            activity.autoRenewing = true;
        } else if (inapppremium != null && inapppremium.isAutoRenewing()) {

            activity.currentSku = activity.fourthSku;
            activity.autoRenewing = true;
        } else {

            activity.currentSku = "";
            activity.autoRenewing = false;
        }


        // This is separate from the choice above: a verified purchase that does not auto-renew
        // makes subscribed true while currentSku stays empty. Verification stops at the first SKU
        // that passes.
        activity.subscribed = (increasedGas != null && activity.verifyPurchase(increasedGas))
                || (fullGas != null && activity.verifyPurchase(fullGas))
                || (calibrate != null && activity.verifyPurchase(calibrate))
                || (inapppremium != null && activity.verifyPurchase(inapppremium));

        Log.d("MainActivity", "User " + (activity.subscribed ? "HAS" : "DOES NOT HAVE")
                + " infinite gas subscription.");

        // Runs only when an SKU was chosen above, and that SKU came from a purchase in this
        // inventory.
        if (activity.currentSku != "") {
            activity.preferences.putString("inappskuunit", activity.currentSku);
            activity.preferences.putLong("purchasetime", Long.valueOf(inventory.getPurchase(activity.currentSku).getPurchaseTime()));
        }

        activity.updatePurchaseState();


        Log.d("MainActivity", "Initial inventory query finished; enabling main UI.");
    }
}
