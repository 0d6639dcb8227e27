// Stand-in for Google Play Billing's ConsumeResponseListener: told how a consumption went.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
