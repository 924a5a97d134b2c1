package com.priritix.applock.activities.main;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * Inert implementation: every int method returns 0 and every Bundle method returns null.
 */
class BillingServiceStub implements c.a.a.a.a_2 {

    final MainActivity activity;

    BillingServiceStub(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public int a(int apiVersion, String packageName, String type) throws RemoteException {
        return 0;
    }

    @Override
    public int b(int apiVersion, String packageName, String sku) throws RemoteException {
        return 0;
    }

    @Override
    public int b(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException {
        return 0;
    }


    @Override
    public int c(int apiVersion, String packageName, String developerPayload) throws RemoteException {
        return 0;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException {
        return null;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
        return null;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String type, String skuType, Bundle extraParams) throws RemoteException {
        return null;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String type, String skuType, String continuationToken) throws RemoteException {
        return null;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String sku, String skuType, String developerPayload, Bundle extraParams) throws RemoteException {
        return null;
    }

    @Override
    public Bundle a(int apiVersion, String packageName, List<String> skus, String sku, String skuType, String developerPayload) throws RemoteException {
        return null;
    }
}
