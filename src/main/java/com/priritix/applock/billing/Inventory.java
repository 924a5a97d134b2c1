package com.priritix.applock.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases owned at the time of a query, by SKU.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();

    /** Null when the SKU is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
