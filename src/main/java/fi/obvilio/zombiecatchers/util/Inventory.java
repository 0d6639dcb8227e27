/*
 * An Inventory is filled by its constructor and addPurchase, read through the getters, and pruned
 * through erasePurchase. Lookups of an unknown sku return null or false and never throw.
 */
package fi.obvilio.zombiecatchers.util;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's product details from one query, and the purchases not yet consumed, both by sku.
 */
public class Inventory {
    /**
     * Both maps are keyed by sku string. A later put for the same sku replaces the earlier value.
     */
    Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /**
     * If two details share a sku, the one later in the list wins. A null list throws on iteration.
     */
    public Inventory(List<SkuDetails> skuDetailsList) {
        for (SkuDetails details : skuDetailsList) {
            mSkuMap.put(details.getSku(), details);
        }
    }

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    /**
     * A purchase that covers several skus is stored once under each of them. erasePurchase removes
     * only one key, so the purchase stays reachable through its other skus.
     */
    public void addPurchase(Purchase purchase) {
        for (String sku : purchase.getSkus()) {
            mPurchaseMap.put(sku, purchase);
        }
    }

    public void erasePurchase(String sku) {
        mPurchaseMap.remove(sku);
    }
}
