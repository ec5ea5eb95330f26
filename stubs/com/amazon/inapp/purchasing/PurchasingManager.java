// Billing stand-in for Amazon's in-app purchasing v1. It answers every purchase request unpaid
// (FAILED, no receipt), unless a test's own call to respondWith has given the next answer.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

public class PurchasingManager {

	private static BasePurchasingObserver observer;
	private static PurchaseResponse nextResponse;
	private static int requestCount;

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	// Answers on the main thread, as the store does; returns the request id.
	public static String initiatePurchaseRequest(String sku) {
		final PurchaseResponse response = nextResponse != null ? nextResponse
				: new PurchaseResponse(null, PurchaseResponse.PurchaseRequestStatus.FAILED, null);
		nextResponse = null;
		new Handler(Looper.getMainLooper()).post(() -> observer.onPurchaseResponse(response));
		return String.valueOf(++requestCount);
	}

	// For tests only: the answer to the next purchase request.
	public static void respondWith(String userId, PurchaseResponse.PurchaseRequestStatus status, Receipt receipt) {
		nextResponse = new PurchaseResponse(userId, status, receipt);
	}
}
