/*
 * Wraps the Play billing service for one context: startSetup binds it, BillingServiceConnection
 * fills in service and the support flags, and only then can inventory queries and subscription
 * purchases proceed. A purchase takes two steps. launchSubscriptionPurchaseFlow opens the store's
 * purchase screen, and the caller's activity must then pass its onActivityResult arguments to
 * handleActivityResult, which reports to the listener saved in the first step. flagStartAsync and
 * finishAsyncOperation bracket each asynchronous operation under the helper's lock, so a second
 * one started meanwhile gets a BillingException. After dispose, setup cannot complete on this
 * helper, because the connection ignores any binder that arrives.
 */
package com.priritix.applock.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (API v3) over the bound IInAppBillingService: setup, inventory query, subscription purchase,
 * consume. One asynchronous operation runs at a time; its results come back on the caller's thread.
 */
public class IabHelper {
    static final String TAG = "IabHelper";

    /**
     * Codes of zero and above come from the billing service; the negative ones are produced here
     * where the service gave no code, such as a remote exception or unparsable data.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    /**
     * Item type strings passed to the service and stored on each Purchase; consume accepts only
     * ITEM_TYPE_INAPP.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    static final String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * Application context, so the helper holds no Activity; bindService and unbindService both use
     * it, as unbinding needs the context the binding was made on.
     */
    final Context context;
    /**
     * Null until BillingServiceConnection receives the binder, and null again after a disconnect.
     */
    IInAppBillingService service;
    BillingServiceConnection serviceConnection;
    boolean setupDone;
    boolean subscriptionsSupported;
    boolean disposed;
    /**
     * asyncInProgress and asyncOperation change only in flagStartAsync and finishAsyncOperation,
     * under this object's lock; asyncOperation names the running operation for the
     * BillingException message.
     */
    boolean asyncInProgress;
    String asyncOperation = "";
    /**
     * Set only once a buy intent was obtained; handleActivityResult matches on this code and needs
     * purchaseListener to be non-null.
     */
    int requestCode;
    OnPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Binds the service that answers the billing action; the listener hears whether billing is usable.
     */
    public void startSetup(OnBillingSetupFinishedListener listener) {
        Intent intent = new Intent(BIND_ACTION);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        // No service answers the action, so setup fails at once on the caller's thread without
        // binding.
        if (services.isEmpty()) {
            listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            return;
        }
        // Naming the first resolved service makes the intent explicit, which bindService requires
        // on Android 5.0 and later.
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name));
        BillingServiceConnection connection = new BillingServiceConnection(this, listener);
        // serviceConnection is kept only when binding started, so dispose unbinds only a bound
        // connection; the setup result then arrives through BillingServiceConnection.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = connection;
        } else {
            listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /** Unbinds the service; results of operations still running are dropped. */
    public void dispose() {
        // disposed makes a connection that arrives later ignore its binder; clearing
        // purchaseListener makes handleActivityResult return false for a purchase still open.
        setupDone = false;
        disposed = true;
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
        purchaseListener = null;
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String extraData) throws BillingException {
        // Refused with a failure result rather than an exception, and no async flag is taken on
        // this path.
        if (!setupDone || !subscriptionsSupported) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
            return;
        }
        // Throws BillingException if another operation is running; from here every early exit must
        // call finishAsyncOperation.
        flagStartAsync("launchPurchaseFlow");
        try {
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_SUBS, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            // Any nonzero code from the buy intent request goes to the listener as the result,
            // after the flag is released.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                finishAsyncOperation();
                listener.onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Saved before the screen starts so handleActivityResult can match the reply; the
            // async flag stays set until that reply.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            // An empty fill-in intent and zero flag values send the pending intent as the service
            // built it.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            finishAsyncOperation();
            listener.onPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            finishAsyncOperation();
            listener.onPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Hands the purchase screen's result to the purchase listener; false when the request code is not the
     * purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or no pending purchase, leaves the result to the caller's own
        // handling.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before the listener runs so a repeated result returns false; the flag is
        // released first so the listener may start a new operation.
        purchaseListener = null;
        finishAsyncOperation();
        if (data == null) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE counts as success, so the outcome then rests on resultCode and
        // the purchase data.
        int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        // For example, RESULT_OK with response 0 and valid JSON gives success with the Purchase.
        // RESULT_OK with response 1 gives "Problem purchasing item. (response: 1)", and
        // RESULT_CANCELED gives -1005 whatever the response.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            Purchase purchase = null;
            try {
                // Missing purchase data and unparsable JSON both end as IABHELPER_BAD_RESPONSE; a
                // parse error is also logged.
                purchase = purchaseData == null ? null : new Purchase(ITEM_TYPE_SUBS, purchaseData);
            } catch (JSONException e) {
                Log.e(TAG, "Failed to parse purchase data.", e);
            }
            if (purchase == null) {
                listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            } else {
                listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * The owned items and subscriptions; SKU details are not fetched, as nothing reads them.
     */
    Inventory queryInventory(boolean querySkuDetails, List moreSkus, List moreSubs) throws IabException {
        // Both passes fill one Inventory; a failing page throws, so the caller never receives a
        // partial inventory.
        Inventory inventory = new Inventory();
        try {
            int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            }
            // Subscriptions are queried second, so when an item and a subscription share a SKU,
            // the subscription's Purchase is the one kept.
            if (subscriptionsSupported) {
                response = queryPurchases(inventory, ITEM_TYPE_SUBS);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(response, "Error refreshing inventory (querying owned subscriptions).");
                }
            }
        } catch (RemoteException e) {
            // Service and parse failures become IabException with the helper's own codes, keeping
            // the cause.
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    /**
     * Returns a response code instead of throwing for service errors, adding each page's purchases
     * to the inventory as it goes.
     */
    private int queryPurchases(Inventory inventory, String itemType) throws RemoteException, JSONException {
        String continuationToken = null;
        // Pages are fetched until the service returns no continuation token; the first call passes
        // null to start from the beginning.
        do {
            Bundle owned = service.getPurchases(3, context.getPackageName(), itemType, continuationToken);
            int response = owned.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            ArrayList<String> purchaseData = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            // A success without the data list counts as a bad response.
            if (purchaseData == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (String json : purchaseData) {
                inventory.addPurchase(new Purchase(itemType, json));
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    public void queryInventoryAsync(OnQueryInventoryFinishedListener listener) throws BillingException {
        // When setup is not done, the listener gets a failure result, and no thread is started or
        // async flag taken.
        if (!setupDone) {
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "IAB helper is not set up."), null);
            return;
        }
        flagStartAsync("refresh inventory");
        // The Handler is created here, tied to the calling thread's Looper, so this thread must
        // have one.
        new Thread(new QueryInventoryTask(this, false, null, null, listener, new Handler())).start();
    }

    void consume(Purchase purchase) throws IabException {
        // Only in-app items can be consumed; a subscription throws with
        // IABHELPER_INVALID_CONSUMPTION.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            throw new IabException(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        // Purchase stores an empty string, not null, when neither token field is present, so the
        // empty check is what catches it.
        if (TextUtils.isEmpty(purchase.getToken())) {
            throw new IabException(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku() + " " + purchase);
        }
        try {
            // Runs on the caller's thread and does not take the async flag.
            int response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error consuming sku " + purchase.getSku());
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
        }
    }

    void flagStartAsync(String operation) throws BillingException {
        // Check and set happen under one lock, so two threads cannot both start an operation.
        synchronized (this) {
            if (asyncInProgress) {
                throw new BillingException("Can't start async operation (" + operation + ") because another async operation (" + asyncOperation + ") is in progress.");
            }
            asyncOperation = operation;
            asyncInProgress = true;
        }
    }

    void finishAsyncOperation() {
        synchronized (this) {
            // Calling this with nothing in progress just resets the same idle state.
            asyncOperation = "";
            asyncInProgress = false;
        }
    }

    /** Another asynchronous operation is still in progress. */
    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    public interface OnBillingSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnQueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface ConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }
}
