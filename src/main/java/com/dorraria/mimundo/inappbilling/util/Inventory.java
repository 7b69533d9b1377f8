package com.dorraria.mimundo.inappbilling.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Purchases owned by the user, by SKU. IabHelper only ever answers with an empty inventory.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) { return mPurchaseMap.containsKey(sku); }

    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }
}
