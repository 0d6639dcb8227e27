/*
 * Handles the Play Billing product-details reply for one inventory query, tagged with requestId,
 * and reports the result to the helper's activity through queryResult. It runs only when the
 * helper still has a billing client and the reply has a product list. It then replaces the
 * helper's skuRegistry with a fresh cache keyed by product id and turns each ProductDetails into a
 * Product with price, currency and ownership. Logging is gated on the helper's debugLogging flag
 * and uses its tag.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;

import fi.obvilio.zombiecatchers.inappcommon.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InventoryQueryListener implements ProductDetailsResponseListener {
    public final BillingPurchaseListener helper;
    public final long requestId;

    public InventoryQueryListener(BillingPurchaseListener billingPurchaseListener, long j) {
        this.helper = billingPurchaseListener;
        this.requestId = j;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        BillingPurchaseListener billingPurchaseListener = this.helper;
        boolean z = billingPurchaseListener.debugLogging;
        String str = billingPurchaseListener.tag;
        if (z) {
            Log.d(str, "Query inventory finished.");
        }
        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
        // With no billing client or no product list, nothing is reported and processing is left as
        // it was.
        if (billingPurchaseListener.billingClient != null && productDetailsList != null) {
            ProductDetailsCache productDetailsCache = new ProductDetailsCache();
            // The purchase map starts empty here, and ownership below is read from it, so a
            // product counts as owned only if a purchase is stored under its id.
            productDetailsCache.productDetailsById = new HashMap<>();
            productDetailsCache.purchasesById = new HashMap<>();
            for (ProductDetails productDetails : productDetailsList) {
                productDetailsCache.productDetailsById.put(productDetails.getProductId(), productDetails);
            }
            // The new cache replaces the helper's previous skuRegistry even when the response code
            // below signals failure.
            billingPurchaseListener.skuRegistry = productDetailsCache;
            int responseCode = billingResult.getResponseCode();
            // A non-zero response code reports failure with the billing debug message and a null
            // product array, and returns before processing is reset.
            if (responseCode != 0) {
                billingPurchaseListener.activity.queryResult(false, null, billingResult.getDebugMessage(), this.requestId);
                if (billingPurchaseListener.debugLogging) {
                    Log.d(str, "Failed to query inventory: " + billingResult);
                    return;
                }
                return;
            }
            if (billingPurchaseListener.debugLogging) {
                Log.d(str, "Query inventory was successful.");
            }
            ArrayList arrayList = new ArrayList();
            // The private preferences file "purchases" holds booleans keyed by purchase token; a
            // true value there turns ownership off below.
            SharedPreferences sP = billingPurchaseListener.activity.getSharedPreferences("purchases", 0);
            for (ProductDetails productDetails2 : productDetailsList) {
                if (productDetails2 != null) {
                    if (billingPurchaseListener.debugLogging) {
                        Log.d(str, "ProductID:" + productDetails2.getProductId() + " " + productDetails2.getOneTimePurchaseOfferDetails().getFormattedPrice());
                    }
                    // A product is owned when a purchase is stored under its id and that
                    // purchase's state is 0; the preference and payload checks below can still
                    // clear it.
                    boolean owned = billingPurchaseListener.skuRegistry.purchasesById.containsKey(productDetails2.getProductId())
                            && ((Purchase) billingPurchaseListener.skuRegistry.purchasesById.get(productDetails2.getProductId())).getPurchaseState() == 0;
                    // Products that are not owned keep an empty token and an empty receipt string.
                    String purchaseToken = "";
                    String str2 = "";
                    if (owned) {
                        purchaseToken = ((Purchase) billingPurchaseListener.skuRegistry.purchasesById.get(productDetails2.getProductId())).getPurchaseToken();
                        JsonCodec jsonCodec = JsonCodec.INSTANCE;
                        String originalJson = ((Purchase) billingPurchaseListener.skuRegistry.purchasesById.get(productDetails2.getProductId())).getOriginalJson();
                        if (originalJson != null) {
                            // The receipt is the purchase's original JSON string passed through
                            // the shared JsonCodec serializer; a null original JSON leaves it
                            // empty.
                            str2 = jsonCodec.serializer.toJson(originalJson);
                        }
                        // Owned only if the token is not yet marked in the preferences and the payload starts with "ZC"
                        if (sP.getBoolean(purchaseToken, false)
                                || !((Purchase) billingPurchaseListener.skuRegistry.purchasesById.get(productDetails2.getProductId())).getDeveloperPayload().startsWith("ZC")) {
                            owned = false;
                        }
                    }
                    if (billingPurchaseListener.debugLogging) {
                        Log.d(str, "queryInventory: " + billingPurchaseListener.skuRegistry);
                    }
                    String productId = productDetails2.getProductId();
                    String title = productDetails2.getTitle();
                    String description = productDetails2.getDescription();
                    String formattedPrice = productDetails2.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    // Micros are divided by one million to give the price as a float, so 990000
                    // micros becomes 0.99.
                    float priceAmountMicros = productDetails2.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0f;
                    String priceCurrencyCode = productDetails2.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    Product product = new Product();
                    product.productId = productId;
                    product.title = title;
                    product.desc = description;
                    product.priceString = formattedPrice;
                    product.price = priceAmountMicros;
                    product.unit = priceCurrencyCode;
                    product.owned = owned;
                    product.purchaseToken = purchaseToken;
                    product.receiptData = str2;
                    arrayList.add(product);
                } else if (billingPurchaseListener.debugLogging) {
                    Log.d(str, "ProductID:" + productDetails2.getProductId() + " not found");
                }
            }
            // When no Product was built, failure is reported with an empty array rather than null,
            // along with the billing debug message.
            if (arrayList.size() > 0) {
                billingPurchaseListener.activity.queryResult(true, (Product[]) arrayList.toArray(new Product[arrayList.size()]), "", this.requestId);
            } else {
                billingPurchaseListener.activity.queryResult(false, new Product[0], billingResult.getDebugMessage(), this.requestId);
                if (billingPurchaseListener.debugLogging) {
                    Log.d(str, "Failed to query inventory: No products available");
                }
            }
            // processing is reset only on this success-code path, after queryResult has been
            // called.
            billingPurchaseListener.processing = false;
        }
    }
}
