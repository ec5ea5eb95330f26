/*
 * Wires an observer into the Amazon in-app purchasing manager when constructed, then starts a
 * purchase request for a product name on demand.
 */
package com.dravador.cocosextension;

import com.amazon.inapp.purchasing.PurchasingManager;

public class AmazonBilling {

	public static String userId;

	public AmazonBilling(AmazonPurchasingObserver purchasingObserver) {
		PurchasingManager.registerObserver(purchasingObserver);		
	}
	
	public void buyItem(String productName) {
		PurchasingManager.initiatePurchaseRequest(productName);
	}
}
