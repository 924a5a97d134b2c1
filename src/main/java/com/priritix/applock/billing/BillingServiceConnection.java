/*
 * Receives the binder of the billing service that IabHelper.startSetup bound, stores it on the
 * helper and asks the service whether API version 3 purchases are supported, reporting the outcome
 * to the setup listener. It writes the helper's service, subscriptionsSupported and setupDone
 * fields. The helper's purchase and inventory entry points check these fields before they run, and
 * a disconnect clears them again.
 */
package com.priritix.applock.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * Finishes IabHelper's setup once the billing service is bound: billing v3 must be supported for items;
 * subscriptions are noted when supported too.
 */
class BillingServiceConnection implements ServiceConnection {
    final IabHelper helper;
    final IabHelper.OnBillingSetupFinishedListener listener;

    BillingServiceConnection(IabHelper helper, IabHelper.OnBillingSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // After IabHelper.dispose a connection may still arrive; it is then ignored and the
        // listener is not called.
        if (helper.disposed) {
            return;
        }
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        if (helper.service == null) {
            listener.onSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            return;
        }
        String packageName = helper.context.getPackageName();
        try {
            // Setup fails unless in-app items are supported at version 3; the service's response
            // code reaches the listener unchanged.
            int response = helper.service.isBillingSupported(3, packageName, IabHelper.ITEM_TYPE_INAPP);
            if (response != IabHelper.BILLING_RESPONSE_RESULT_OK) {
                listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                return;
            }
            // Missing subscription support does not fail setup; it only makes
            // launchSubscriptionPurchaseFlow refuse and queryInventory skip subscriptions.
            helper.subscriptionsSupported = helper.service.isBillingSupported(3, packageName, IabHelper.ITEM_TYPE_SUBS) == IabHelper.BILLING_RESPONSE_RESULT_OK;
            helper.setupDone = true;
        } catch (RemoteException e) {
            listener.onSetupFinished(new IabResult(IabHelper.IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
            return;
        }
        listener.onSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing setupDone makes queryInventoryAsync and launchSubscriptionPurchaseFlow answer
        // with a failure result until setupDone is set again.
        helper.service = null;
        helper.setupDone = false;
    }
}
