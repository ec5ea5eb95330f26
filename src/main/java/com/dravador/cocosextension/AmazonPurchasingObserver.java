/*
 * Receives purchase results from the Amazon purchasing service and classifies each one on a
 * background task as handled or failed. A successful consumable receipt is forwarded to native
 * code on the game's GL thread with its token, SKU and user id. Other successful items and
 * already-entitled responses count as handled with no further action. When the task ends with a
 * failure, native code is asked, again on the GL thread, to show an error popup.
 */
package com.dravador.cocosextension;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.Receipt;

public class AmazonPurchasingObserver extends BasePurchasingObserver {

	private static final String TAG = "Amazon-IAP";
	private static final String OFFSET = "offset";
	private static final String START_DATE = "startDate";
	
	public static native void showErrorPopUp();
	
	static native void providePurchases(String purchaseToken, String sku, String userId);	
	
	public AmazonPurchasingObserver(Activity activity) {
		super(activity);		
	}	

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {		
		 Log.v(TAG, "onPurchaseResponse recieved");

		 Log.v(TAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());
		 
		 // Each response gets its own task, so the classification runs off the calling thread and
		 // its result comes back in onPostExecute.
		 new PurchaseAsyncTask().execute(purchaseResponse);
	}
	
	private class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {

		@Override
		protected Boolean doInBackground(final PurchaseResponse... params) {
			final PurchaseResponse purchaseResponse = params[0];
			boolean result = false;
			
			switch (purchaseResponse.getPurchaseRequestStatus()) {
			case SUCCESSFUL:
				// Fulfill the purchase.	
				final Receipt receipt = purchaseResponse.getReceipt();
				
				switch (receipt.getItemType()) {
				case ENTITLED:
					result = true;		
					break;
				case CONSUMABLE:
					// Consumables are handed to the native side on the GL thread.
					Cocos2dxExtendedActivity.instance.gLView().queueEvent(new Runnable() {
						public void run() {
							providePurchases(
									purchaseResponse.getReceipt().getPurchaseToken(),
									receipt.getSku(),
									purchaseResponse.getUserId());
						}			
					});
					
					// True as soon as the event is queued, not after native code has run.
					result = true;
					break;
				case SUBSCRIPTION:
					result = true;
					break;
				default:
					result = true;
				}
				
				break;
			case INVALID_SKU:
				result = false;
				break;
			case FAILED:
				result = false;
				break;
			// The user already owns the item, so this counts as success and no error popup is
			// shown.
			case ALREADY_ENTITLED:
				result = true;
				break;
			default:
				// Unknown status.
				result = false;
				break;
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {			
			super.onPostExecute(result);
			// Only a false result from doInBackground shows the popup, and native code is reached
			// through a queued GL-thread event.
			if (!result) {
				Cocos2dxExtendedActivity.instance.gLView().queueEvent(new Runnable() {
					public void run() {
						showErrorPopUp();
					}
				});
			}
		}

	}
}
