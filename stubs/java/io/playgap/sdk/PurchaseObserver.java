// Stand-in for the Playgap SDK's PurchaseObserver.
package io.playgap.sdk;

import java.util.List;

public interface PurchaseObserver {
    void onUserPurchasedProducts(List<PlaygapPurchasedProduct> products);
}
