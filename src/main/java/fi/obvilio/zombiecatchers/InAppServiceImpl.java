/*
 * Runs in-app purchases through the Play Billing client. initInAppService builds the client with
 * this object as purchase listener, and connectStore opens the connection and reports it to the
 * activity. queryInventory fetches product details, rebuilds mInventory and returns Product
 * entries; purchase looks its product up in that inventory, so a query must have succeeded first.
 * Billing then calls onPurchasesUpdated, which sends successful and already-owned results into
 * processPurchase to consume each item. Consumed purchase tokens are flagged in the "purchases"
 * SharedPreferences, which both the duplicate check and queryInventory read.
 */
package fi.obvilio.zombiecatchers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import fi.obvilio.zombiecatchers.fb.ZCGsonHelper;
import fi.obvilio.zombiecatchers.inappcommon.Product;
import fi.obvilio.zombiecatchers.util.Inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InAppServiceImpl implements InAppService, PurchasesUpdatedListener {
    /**
     * Compared with BillingResult response codes; it matches the library's OK code.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public BillingClient billingClient;
    public String TAG = getClass().getSimpleName();
    public ZCActivity mActivity;
    /**
     * Assigned only in the product-details callback of queryInventory, where a new instance is
     * built from the returned list each time.
     */
    public Inventory mInventory = null;
    public boolean mDebugLogEnabled = true;
    public boolean sendReceiptVerification = false;
    /**
     * One slot set by each purchase call and passed back with every purchaseResult, including
     * results that arrive later through onPurchasesUpdated; a second purchase before the first
     * finishes overwrites the earlier id.
     */
    public long mPurchaseCallback;
    /**
     * Guards against overlapping queryInventory calls; only the product-details callback clears
     * it.
     */
    public boolean m_querying = false;
    public boolean mProductionMode = true;

    /*
     * Handle a purchase
     */
    private void processPurchase(BillingResult billingResult, List<Purchase> purchases) {
        // A null list returns without calling purchaseResult, so the activity gets no answer for
        // this update.
        if (purchases == null) {
            Log.d(TAG,"Purchase list is null");
            return;
        }
        for (final Purchase purchase : purchases) {

            // Checked inside the loop; returning here also skips any remaining purchases in the
            // list.
            if (billingClient == null) {

                Log.d(TAG, "Error purchasing: billing client is null " + billingResult);
                return;
            }

            // A purchase can carry several product ids; each is handled on its own but shares the
            // purchase token.
            for (String sku: purchase.getSkus()) {
                // Null when the id was not in the last product query; revenue tracking is then
                // skipped.
                SkuDetails skuDetail = mInventory.getSkuDetails(sku);

                if (skuDetail != null) {

                    //singular iap
                    SingularWrapper.trackIapRevenue(skuDetail.getPriceCurrencyCode(),
                            skuDetail.getPriceAmountMicros() / 1000000d,
                            purchase);
                }

                // Consume the purchase.
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Runs after consumeAsync completes. Only an OK consumption flags the token,
                // removes the product from the inventory and reports success with the purchase's
                // original JSON as receipt; a failed consumption leaves the token unflagged and
                // sends the activity nothing.
                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {

                        if (billingResult.getResponseCode() == BILLING_RESPONSE_RESULT_OK) {
                            {
                                SharedPreferences preferences =
                                        mActivity.getSharedPreferences("purchases", Context.MODE_PRIVATE);
                                // Locks on the preferences object so concurrent consume callbacks
                                // do not interleave their edits.
                                synchronized (preferences) {
                                    SharedPreferences.Editor editor = preferences.edit();

                                    if (mDebugLogEnabled) {
                                        Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + billingResult);
                                    }
                                    if (billingResult.getResponseCode() == BILLING_RESPONSE_RESULT_OK) {
                                        // This flag is what the duplicate check below and
                                        // queryInventory read to tell consumed purchases from
                                        // pending ones.
                                        editor.putBoolean(purchase.getPurchaseToken(), true);
                                        mInventory.erasePurchase(sku);

                                        if (mDebugLogEnabled) {
                                            Log.d(TAG, "Consume successful");
                                        }

                                        String gpReceipt;
                                        gpReceipt = purchase.getOriginalJson();

                                        mActivity.purchaseResult(true, false, gpReceipt, purchase.getPurchaseToken(), mPurchaseCallback);

                                    } else {
                                        if (mDebugLogEnabled) {
                                            Log.d(TAG, "Error while consuming: " + billingResult);
                                        }
                                    }

                                    // commit writes synchronously, so the flag is stored before
                                    // the lock is released.
                                    editor.commit();
                                }
                            }
                        }
                    }
                };


                SharedPreferences prefs = mActivity.getSharedPreferences("purchases", Context.MODE_PRIVATE);

                // Tests the code of the purchase update itself, not of the later consumption.
                if (billingResult.getResponseCode() == BILLING_RESPONSE_RESULT_OK) {
                    // Is purchase already consumed (duplicated sending)
                    boolean purchaseConsumed=prefs.getBoolean(purchase.getPurchaseToken(),false);

                    // A token already flagged was consumed before, so this delivery counts as a
                    // repeat: it is reported as a failure and the return ends all further
                    // processing of this update.
                    if (purchaseConsumed) {

                        if (mDebugLogEnabled) {
                            Log.d(TAG, "Error purchasing. Authenticity verification failed.");
                        }
                        mActivity.purchaseResult(false, false, mActivity.getLocalizedString("TEXT_GOOGLE_PLAY_ERROR_102"), purchase.getPurchaseToken(), mPurchaseCallback);
                        return;

                    } else {
                        // Added before consuming so the consume callback's erasePurchase has an
                        // entry to remove.
                        mInventory.addPurchase(purchase);

                        if (mDebugLogEnabled) {
                            Log.d(TAG, "Purchase successful.");
                        }

                        // Asynchronous; success is reported from the listener, not here.
                        billingClient.consumeAsync(consumeParams, listener);

                        mActivity.trackEvent(skuDetail.getPriceAmountMicros() / 1000000f, skuDetail.getPriceCurrencyCode());
                    }

                } else {
                    if (mDebugLogEnabled) {
                        Log.d(TAG, "Error purchasing: " + billingResult);
                    }

                    //If failed because item has been already purchased (response code 7), add entry into local inventory
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        // Restoring is allowed only when the developer payload starts with "ZC"
                        // followed by this device's id and the token was never flagged consumed.
                        // Example: a matching payload and an unflagged token give a restored
                        // message with the token; anything else gives the error text with an empty
                        // token.
                        boolean canUndo = false;
                        boolean startsWithZC = purchase.getDeveloperPayload().startsWith("ZC" + mActivity.retrieveDeviceId());
                        //check if purchase has not already been consumed, so it can be consumed again (we only can restore once the currency)
                        boolean purchaseConsumed = prefs.getBoolean(purchase.getPurchaseToken(), false);

                        if (startsWithZC && !purchaseConsumed) {
                            canUndo = true;
                        }

                        // Add it to inventory so a received purchase is called right
                        mInventory.addPurchase(purchase);

                        mActivity.purchaseResult(false, canUndo, mActivity.getLocalizedString(canUndo ? "TEXT_GOOGLE_PLAY_PURCHASE_RESTORED" : "TEXT_GOOGLE_PLAY_ERROR_101"), canUndo ? purchase.getPurchaseToken() : "", mPurchaseCallback);
                        return;
                    } else {
                        mActivity.purchaseResult(false, false, "Purchase failed. Error: " + billingResult.getDebugMessage(), "", mPurchaseCallback);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void connectStore(long callbackId) {
        {
            // With no client (initInAppService not called) nothing happens and callbackId is never
            // answered.
            if (billingClient != null) {
                billingClient.startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingServiceDisconnected() {
                        // The connection is ended and failure announced; no reconnect is tried
                        // here, so connectStore must run again before billing calls.
                        billingClient.endConnection();
                        Log.d(TAG, "Billing service disconnected");

                        mActivity.dispatchNativeEvent("ZC_TRANSACTION_FAILED");
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Only success reaches connectionResult; a failed setup is only logged, so
                        // callbackId gets no answer.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (mDebugLogEnabled) {
                                Log.d(TAG, "Connected To PlayStore: " + billingResult.getDebugMessage());
                            }
                            mActivity.connectionResult(true, billingResult.getDebugMessage(), callbackId);
                        } else {
                            if (mDebugLogEnabled) {
                                Log.d(TAG, "Cannot Connect To Play Store: " + billingResult.getDebugMessage());
                            }

                        }
                    }
                });
            }
        }
    }

    @Override
    public void consume(String[] productIds) {

    }

    @Override
    public void disposeConnection() {
        if (billingClient != null)
            billingClient.endConnection();
    }

    @Override
    public void initInAppService(ZCActivity zcActivity) {
        mActivity = zcActivity;
        // Building does not connect; connectStore must start the connection before queries or
        // purchase flows.
        billingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Without a result there is no code to route on, so nothing is reported.
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);

        switch (responseCode) {
            // Both branches pass the list on; processPurchase itself returns early on null.
            case BillingClient.BillingResponseCode.OK:
                if (list == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchase(billingResult, list);
                } else {
                    processPurchase(billingResult, list);
                }
                break;

            case BillingClient.BillingResponseCode.USER_CANCELED:
                // Report as a failed purchase canceled by the user
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");

                // The token argument carries a fixed text instead of a purchase token here.
                mActivity.purchaseResult(false, false, mActivity.getLocalizedString("TEXT_GOOGLE_PLAY_ERROR_102"), "User Canceled purchase", mPurchaseCallback);
                break;

            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                // A null list sends no purchaseResult for this code.
                if (list != null) {
                    Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                    processPurchase(billingResult, list);
                }
                break;

            // This and the default case only dispatch ZC_TRANSACTION_FAILED; purchaseResult is not
            // called for them.
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                mActivity.dispatchNativeEvent("ZC_TRANSACTION_FAILED");
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );

                break;
            default:
                mActivity.dispatchNativeEvent("ZC_TRANSACTION_FAILED");
                break;

        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void purchase(String productId, long callbackId) {
        if (mDebugLogEnabled) {
            Log.d(TAG, "purchase(" + productId + ")");
        }
        // Stored before any check so the asynchronous result in onPurchasesUpdated reports to this
        // call.
        mPurchaseCallback = callbackId;

        if (billingClient != null) {
            if (mDebugLogEnabled) {
                Log.d(TAG, "purchase() : launchPurchaseFlow() ");
            }

            // Only ids returned by the last product query can be bought; others fail at once.
            SkuDetails skuDetails = mInventory.getSkuDetails(productId);
            if (skuDetails != null) {

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

                // This result only says whether the flow started; the purchase outcome arrives
                // later in onPurchasesUpdated.
                BillingResult responseCode = billingClient.launchBillingFlow(mActivity, flowParams);
                if (responseCode.getResponseCode() != BILLING_RESPONSE_RESULT_OK) {
                    if (mDebugLogEnabled) {
                        Log.d(TAG, "cannot flow purchase process with SKU Id: " + productId);
                    }
                    // The connection is closed on a failed launch, so connectStore has to run
                    // again before the next purchase.
                    billingClient.endConnection();

                    mActivity.dispatchNativeEvent("ZC_TRANSACTION_FAILED");
                }

            } else {
                mActivity.dispatchNativeEvent("ZC_TRANSACTION_FAILED");
            }


        } else {
            mActivity.dispatchNativeEvent("ZC_TRANSACTION_FAILED");
        }

    }

    @Override
    public void queryInventory(final String[] itemskus, final long callbackId) {

        if (mDebugLogEnabled) {
            Log.d(TAG, "queryInventory");
        }

        // An overlapping call is rejected at once; the running query still answers its own
        // callbackId.
        if (m_querying == true) {
            String m_queryMessage = "another query in progress, quitting this one";
            mActivity.queryResult(false, null, m_queryMessage, callbackId);
        } else {

            m_querying = true;

            if (billingClient != null){
                if (mDebugLogEnabled) {
                    Log.d(TAG, "mHelper.queryInventoryAsync");
                }

                // This is where extra itemSkus could be added to the list
                String[] items = mActivity.getResources().getStringArray(R.array.inapp_purchase_list);
                Set<String> insetList = new LinkedHashSet<String>();

                if(items != null) {
                    insetList.addAll(Arrays.asList(items));
                }

                if(itemskus != null) {
                    insetList.addAll(Arrays.asList(itemskus));
                }

                //removing any duplicates
                List<String> skuList = new ArrayList<>(insetList);

                Log.d(TAG, "queryInventory: skuList size=" + skuList.size() + " " + skuList);

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // Queries one-time (INAPP) products only.
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);


                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(
                                    BillingResult response, List<SkuDetails> skuDetailsList) {
                                // The query is over, whatever its outcome
                                m_querying = false;

                                if (mDebugLogEnabled) {
                                    Log.d(TAG, "Query inventory finished.");
                                }

                                // With a null details list the callback sends no queryResult.
                                if (billingClient != null && skuDetailsList != null) {
                                    // Replaced before the response code is checked, so a failed
                                    // response that still carries a list also replaces the
                                    // inventory.
                                    mInventory = new Inventory(skuDetailsList);

                                    // Is it a failure?
                                    if (response.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                        mActivity.queryResult(false, null, response.getDebugMessage(), callbackId);
                                        if (mDebugLogEnabled) {
                                            Log.d(TAG, "Failed to query inventory: " + response);
                                        }
                                        return;
                                    }

                                    if (mDebugLogEnabled) {
                                        Log.d(TAG, "Query inventory was successful.");
                                    }

                                    // Collects one Product per returned product, with purchase
                                    // data attached when an unconsumed purchase is found.
                                    ArrayList<Product> products = new ArrayList<Product>();
                                    {

                                        SharedPreferences preferences =
                                                mActivity.getSharedPreferences("purchases", Context.MODE_PRIVATE);

                                        //check products purchased but consumption fails, so we can try it again

                                        for (final SkuDetails sku : skuDetailsList) {
                                            if (sku != null) {
                                                if (mDebugLogEnabled) {
                                                    Log.d(TAG, "ProductID:" + sku.getSku() + " " + sku.getPrice());
                                                }


                                                String purchaseToken = "";
                                                String developerPayload = "";
                                                boolean canUndo = false;

                                                if (mInventory.hasPurchase(sku.getSku()) && mInventory.getPurchase(sku.getSku()).getPurchaseState() == 0) {
                                                    purchaseToken = mInventory.getPurchase(sku.getSku()).getPurchaseToken();
                                                    // Gson serializes the original JSON string again, so
                                                    // the payload holds it as a quoted, escaped JSON
                                                    // string.
                                                    developerPayload = ZCGsonHelper.getInstance().toJson(mInventory.getPurchase(sku.getSku()).getOriginalJson());
                                                    boolean purchaseConsumed = preferences.getBoolean(purchaseToken, false);

                                                    // Looser than processPurchase: only the "ZC" prefix
                                                    // is required, not the device id.
                                                    if (!purchaseConsumed) {
                                                        if (mInventory.getPurchase(sku.getSku()).getDeveloperPayload().startsWith("ZC")) {
                                                            canUndo = true;
                                                        }
                                                    }
                                                }

                                                if (mDebugLogEnabled) {
                                                    Log.d(TAG, "queryInventory: " + mInventory);
                                                }
                                                // Price micros become float units, for example
                                                // 1990000 gives 1.99.
                                                products.add(new Product(sku.getSku(), sku.getTitle(), sku.getDescription(), sku.getPrice(), sku.getPriceAmountMicros() / 1000000f, sku.getPriceCurrencyCode(), canUndo, purchaseToken, developerPayload));
                                            } else {
                                                if (mDebugLogEnabled) {
                                                    Log.d(TAG, "ProductID:" + sku.getSku() + " not found");
                                                }
                                            }
                                        }

                                    }

                                    // An empty result is reported as failure with an empty array
                                    // and the billing debug message.
                                    if (products.size() > 0) {
                                        mActivity.queryResult(true, products.toArray(new Product[products.size()]), "", callbackId);
                                    } else {
                                        mActivity.queryResult(false, new Product[]{}, response.getDebugMessage(), callbackId);
                                        if (mDebugLogEnabled) {
                                            Log.d(TAG, "Failed to query inventory: No products available");
                                        }
                                    }

                                }
                            }
                        });
            }

        }
    }

    @Override
    public void setDebugLogEnabled(boolean enabled) {
        mDebugLogEnabled = enabled;
    }

    @Override
    public void setProductionMode(boolean enabled) {
        mProductionMode = enabled;
    }

    @Override
    public void setSendReceiptVerification(boolean enabled) {
        sendReceiptVerification = enabled;
    }
}
