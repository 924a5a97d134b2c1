/*
 * Parses one purchase JSON string into final fields; the item type comes from the caller, not the
 * JSON. Missing keys become defaults (empty strings, 0 and false), while a string that is not a
 * JSON object throws JSONException.
 */
package com.priritix.applock.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned item, read from the purchase JSON the billing service hands out.
 */
public class Purchase {
    final String itemType;
    final String originalJson;
    final String packageName;
    final String sku;
    final long purchaseTime;
    final int purchaseState;
    final String token;
    final boolean autoRenewing;

    public Purchase(String itemType, String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.originalJson = json;
        this.packageName = o.optString("packageName");
        this.sku = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        this.purchaseState = o.optInt("purchaseState");
        // Uses "token" when present, else "purchaseToken", else an empty string; for example
        // {"purchaseToken":"t"} gives "t".
        this.token = o.optString("token", o.optString("purchaseToken"));
        this.autoRenewing = o.optBoolean("autoRenewing");
    }

    public String getItemType() {
        return itemType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** 0 purchased, 1 cancelled, 2 refunded. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public String getToken() {
        return token;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    @Override
    public String toString() {
        // Appears in IabHelper's consume error messages and includes the raw JSON.
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
