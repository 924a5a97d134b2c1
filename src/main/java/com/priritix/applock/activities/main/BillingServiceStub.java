/*
 * Implements the in-app billing service interface entirely in-process. Each method ignores its
 * arguments and returns a fixed value: 0 for every int method, and null for every Bundle method
 * and for asBinder. None of them throws RemoteException.
 */
package com.priritix.applock.activities.main;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

class BillingServiceStub implements IInAppBillingService {

    final MainActivity activity;

    BillingServiceStub(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public IBinder asBinder() {
        // With no binder, this object cannot be handed across a process boundary.
        return null;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
        // This and every other int query return 0 for any API version, package or type, so callers
        // see one constant whatever they ask.
        return 0;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String sku) throws RemoteException {
        return 0;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException {
        return 0;
    }


    @Override
    public int stub(int apiVersion, String packageName, String developerPayload) throws RemoteException {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException {
        // Callers of this and the other Bundle methods must check for null before reading any key.
        return null;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
        return null;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String skuType, Bundle extraParams) throws RemoteException {
        return null;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String type, String skuType, String continuationToken) throws RemoteException {
        return null;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String skuType, String developerPayload, Bundle extraParams) throws RemoteException {
        return null;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> skus, String sku, String skuType, String developerPayload) throws RemoteException {
        return null;
    }
}
