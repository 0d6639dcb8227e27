// Stand-in for Google Play Billing's BillingClient (SkuDetails API): a local store that answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's products are the SkuDetails JSON objects in CATALOGUE. A purchase flow ends unpaid,
 * as when the buyer backs out (USER_CANCELED), unless test code sets paidPayload. Results reach the
 * listeners on the main thread, as with the real client.
 */
public class BillingClient {
    public static final String CATALOGUE = "stubs/billing/catalogue.json";

    /** Test code only: when set, purchase flows are paid and the purchase carries this developer payload. */
    public static String paidPayload;

    // Paid purchases not yet consumed, by sku: they belong to the buyer, not to one client
    private static final Map<String, Purchase> owned = new HashMap<>();
    private static int orders;

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while the Play Billing library keeps it to bind to the Play
     * Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No checks here, while the library's build throws IllegalArgumentException when no
         * listener is set or enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        // Setup always reports OK here, while the real client can report failures such as
        // BILLING_UNAVAILABLE.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        BillingResult result = connected ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        List<SkuDetails> found = null;
        if (connected) {
            found = new ArrayList<>();
            Map<String, JSONObject> catalogue = catalogue();
            for (String sku : params.skus) {
                if (catalogue.containsKey(sku)) found.add(new SkuDetails(catalogue.get(sku)));
            }
        }
        List<SkuDetails> details = found;
        main.post(() -> responseListener.onSkuDetailsResponse(result, details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        String sku = params.skuDetails.getSku();
        Purchase purchase = owned.get(sku);
        int code = purchase != null ? BillingResponseCode.ITEM_ALREADY_OWNED
                : paidPayload != null ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED;
        if (code == BillingResponseCode.OK) {
            orders++;
            Map<String, Object> json = new HashMap<>();
            json.put("orderId", "GPA.0000-" + orders);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", "token-" + orders + "-" + sku);
            json.put("developerPayload", paidPayload);
            purchase = new Purchase(new JSONObject(json).toString(), "");
            owned.put(sku, purchase);
        }
        List<Purchase> purchases = purchase == null ? null : Collections.singletonList(purchase);
        // A client that was ended meanwhile hears nothing, as its listener is gone with it
        main.post(() -> {
            if (connected) listener.onPurchasesUpdated(new BillingResult(code, ""), purchases);
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String token = params.purchaseToken;
        int code = !connected ? BillingResponseCode.SERVICE_DISCONNECTED
                : owned.values().removeIf(p -> p.getPurchaseToken().equals(token)) ? BillingResponseCode.OK
                : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> consumeListener.onConsumeResponse(new BillingResult(code, ""), token));
    }

    private static Map<String, JSONObject> catalogue() {
        try {
            JSONArray items = new JSONArray(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8));
            Map<String, JSONObject> bySku = new HashMap<>();
            for (int i = 0; i < items.length(); i++) {
                bySku.put(items.getJSONObject(i).getString("productId"), items.getJSONObject(i));
            }
            return bySku;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the billing catalogue " + CATALOGUE, e);
        }
    }
}
