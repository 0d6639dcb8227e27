/*
 * Holds the package name, product id and token copied from a Purchase object's fields.
 */
package fi.obvilio.zombiecatchers.util;

public class GooglePurchaseData {
	private String packageName;
	private String productId;
	private String purchaseToken;
	private boolean subscription;
	
	public GooglePurchaseData(Purchase p){
		packageName = p.mPackageName;
		productId = p.mSku;
		purchaseToken = p.mToken;
		// This constructor always marks the purchase as not a subscription.
		subscription = false;
	}
}
