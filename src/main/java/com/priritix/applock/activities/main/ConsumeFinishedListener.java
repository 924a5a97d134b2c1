/*
 * Logs the end of a consumption, with the purchase and result, under the "MainActivity" tag. It
 * does the same whether the consumption succeeded or failed, and it reads or changes no activity
 * state.
 */
package com.priritix.applock.activities.main;

import android.util.Log;

import com.priritix.applock.billing.IabHelper;
import com.priritix.applock.billing.IabResult;
import com.priritix.applock.billing.Purchase;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {

    final MainActivity activity;

    ConsumeFinishedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        Log.d("MainActivity", "Consumption finished. Purchase: " + purchase + ", result: " + result);


        Log.d("MainActivity", "End consumption flow.");
    }
}
