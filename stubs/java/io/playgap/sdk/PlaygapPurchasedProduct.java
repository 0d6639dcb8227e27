// Stand-in for the Playgap SDK's PlaygapPurchasedProduct: a product bought from an ad (blank ads sell none).
package io.playgap.sdk;

public class PlaygapPurchasedProduct {
    private String id;
    private String purchaseToken;

    public String getId() {
        return id;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
