/*
 * Receives Google Play Billing purchase updates, sorts them by response code, and passes the
 * purchase list to handlePurchases. handlePurchases sends revenue events, checks purchase tokens
 * against the "purchases" preferences, and reports the outcome to the activity through
 * purchaseResult or a native failure event. The public fields must be set before updates arrive:
 * billingClient is used for consuming, skuRegistry for price lookups and for recording owned
 * purchases, and activity for preferences, strings and callbacks. A successful new purchase is
 * stored in skuRegistry.purchasesBySku and then consumed asynchronously, with a helper as the
 * consume listener.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import fi.obvilio.zombiecatchers.ZCActivity;

import java.util.List;

public final class BillingPurchaseListener implements PurchasesUpdatedListener {
    public String tag;
    public ZCActivity activity;
    /**
     * Passed unchanged as the last argument of every purchaseResult call made by this class.
     */
    public long lastRequestTime;
    public BillingClient billingClient;
    public boolean debugLogging;
    /**
     * Read for prices through detailsBySku and written per SKU through purchasesBySku.
     */
    public ProductDetailsCache skuRegistry;
    public boolean processing;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        String str = this.tag;
        // A null result is logged as an impossible case, and nothing is reported to the activity.
        if (billingResult == null) {
            Log.wtf(str, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(str, "onPurchasesUpdated: " + responseCode + " " + debugMessage);
        // Codes follow BillingClient response codes: 1 is a user cancel, 5 a configuration error
        // and 7 item already owned. Any other non-zero code only fires ZC_TRANSACTION_FAILED.
        if (responseCode != 0) {
            if (responseCode == 1) {
                Log.i(str, "onPurchasesUpdated: User canceled the purchase");
                ZCActivity canceledActivity = this.activity;
                canceledActivity.purchaseResult(false, false, canceledActivity.getLocalizedString("TEXT_GOOGLE_PLAY_ERROR_102"), "User Canceled purchase", this.lastRequestTime);
                return;
            } else if (responseCode == 5) {
                this.activity.dispatchNativeEvent("ZC_TRANSACTION_FAILED");
                Log.e(str, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                return;
            } else if (responseCode != 7) {
                this.activity.dispatchNativeEvent("ZC_TRANSACTION_FAILED");
                return;
            } else if (list != null) {
                Log.i(str, "onPurchasesUpdated: The user already owns this item");
                handlePurchases(billingResult, list);
                return;
            } else {
                return;
            }
        }
        // Both branches call handlePurchases. The null case only adds a log line, because
        // handlePurchases then returns at once.
        if (list == null) {
            Log.d(str, "onPurchasesUpdated: null purchase list");
            handlePurchases(billingResult, null);
        } else {
            handlePurchases(billingResult, list);
        }
    }

    /**
     * Handles each SKU of each purchase in turn, and one response code covers the whole list. Any
     * branch that returns ends the whole call, so the remaining SKUs and purchases are not
     * handled.
     */
    public final void handlePurchases(BillingResult billingResult, List<Purchase> purchaseList) {
        boolean startsWith;
        String str = this.tag;
        if (purchaseList == null) {
            Log.d(str, "Purchase list is null");
            return;
        }
        for (Purchase purchase : purchaseList) {
            // Checked for each purchase. With no client, nothing is consumed or reported.
            if (this.billingClient == null) {
                Log.d(str, "Error purchasing: billing client is null " + billingResult);
                return;
            }
            for (String sku : purchase.getSkus()) {
                ProductDetails productDetails = (ProductDetails) this.skuRegistry.detailsBySku.get(sku);
                // Revenue is sent only for SKUs with cached ProductDetails. Other SKUs go straight
                // to the purchase checks.
                if (productDetails != null) {
                    String priceCurrencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    // Micros are millionths of the currency unit, so 990000 micros becomes 0.99.
                    double priceAmountMicros = ((double) productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros()) / 1000000.0d;
                    RevenueSession session = RevenueTracker.session;
                    sendEvent:
                    {
                        // Receipt fields are read by reflection only when the runtime class is
                        // exactly Purchase. The break skips the plain event below.
                        if (purchase.getClass().getName().equals("com.android.billingclient.api.Purchase")) {
                            try {
                                Class<?> purchaseClass = purchase.getClass();
                                Object productKey = RevenueTracker.productKeyOf(purchase);
                                String receipt = (String) purchaseClass.getDeclaredMethod("getOriginalJson").invoke(purchase);
                                String receiptSignature = (String) purchaseClass.getDeclaredMethod("getSignature").invoke(purchase);
                                RevenueTracker.event("__iap__", "pcc", priceCurrencyCode, "r", priceAmountMicros, "pk", productKey, "receipt", receipt,
                                        "receipt_signature", receiptSignature, "is_revenue_event", Boolean.TRUE);
                                break sendEvent;
                            } catch (Throwable e) {
                                // fall back to the event without receipt data
                            }
                        }
                        // Reached when the class name differs or reflection throws. It sends the
                        // same price and currency without the product key or receipt.
                        RevenueTracker.event("__iap__", "pcc", priceCurrencyCode, "r", priceAmountMicros, "is_revenue_event", Boolean.TRUE);
                    }
                    Log.d("[singular]", "Sent purchase event: " + priceAmountMicros + " " + priceCurrencyCode);
                }
                // Built before the branch, but used only on the success path below.
                ConsumeParams build = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                MultiPurposeHelper multiPurposeHelper = new MultiPurposeHelper(this, purchase, sku, false, 11);
                // Mode 0 is MODE_PRIVATE. Keys are purchase tokens, and a missing key reads as
                // false. A token stored as true takes the failure paths below.
                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("purchases", 0);
                if (billingResult.getResponseCode() != 0) {
                    if (this.debugLogging) {
                        Log.d(str, "Error purchasing: " + billingResult);
                    }
                    // Any failure other than already-owned reports the debug message and stops.
                    if (billingResult.getResponseCode() != 7) {
                        this.activity.purchaseResult(false, false, "Purchase failed. Error: " + billingResult.getDebugMessage(), "", this.lastRequestTime);
                        return;
                    }
                    // A restore counts only when the developer payload starts with "ZC" plus this
                    // device id and the token is not stored as true. For example, a payload of
                    // "ZC", the id and a suffix, with no stored flag, gives the restored text and
                    // the token. Otherwise the result is the ERROR_101 text and an empty token.
                    boolean startsWithDevice = purchase.getDeveloperPayload().startsWith("ZC" + this.activity.retrieveDeviceId());
                    boolean z = sharedPreferences.getBoolean(purchase.getPurchaseToken(), false);
                    ProductDetailsCache cache = this.skuRegistry;
                    // The owned purchase is recorded per SKU even when it is not treated as a
                    // restore.
                    for (String ownedSku : purchase.getSkus()) {
                        cache.purchasesBySku.put(ownedSku, purchase);
                    }
                    ZCActivity restoreActivity = this.activity;
                    if (startsWithDevice && !z) {
                        startsWith = true;
                    } else {
                        startsWith = false;
                    }
                    // The first flag is false on this path; the second flag marks a restore.
                    restoreActivity.purchaseResult(false, startsWith, restoreActivity.getLocalizedString(startsWith ? "TEXT_GOOGLE_PLAY_PURCHASE_RESTORED" : "TEXT_GOOGLE_PLAY_ERROR_101"), startsWith ? purchase.getPurchaseToken() : "", this.lastRequestTime);
                    return;
                } else if (sharedPreferences.getBoolean(purchase.getPurchaseToken(), false)) {
                    if (this.debugLogging) {
                        Log.d(str, "Error purchasing. Authenticity verification failed.");
                    }
                    ZCActivity failedActivity = this.activity;
                    failedActivity.purchaseResult(false, false, failedActivity.getLocalizedString("TEXT_GOOGLE_PLAY_ERROR_102"), purchase.getPurchaseToken(), this.lastRequestTime);
                    return;
                } else {
                    ProductDetailsCache purchaseCache = this.skuRegistry;
                    // The purchase is recorded per SKU before the consume request is issued.
                    for (String purchasedSku : purchase.getSkus()) {
                        purchaseCache.purchasesBySku.put(purchasedSku, purchase);
                    }
                    if (this.debugLogging) {
                        Log.d(str, "Purchase successful.");
                    }
                    // Consumption finishes later in the helper, which was given this listener, the
                    // purchase and the SKU.
                    this.billingClient.consumeAsync(build, multiPurposeHelper);
                    if (productDetails != null) {
                        productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                        productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    }
                }
            }
        }
    }
}
