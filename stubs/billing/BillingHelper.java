/*
 * STAND-IN for the Google Play In-app Billing v3 helper (the IabHelper of the Play billing sample),
 * which talks to the Play Store's IInAppBillingService. That service can't be had here: this
 * stand-in never reaches a store and answers every purchase as not paid (BILLING_UNAVAILABLE).
 */
package billing;

import android.app.Activity;
import android.content.Context;

import purchase.PurchaseListener;

public class BillingHelper {
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBS = "subs";

	public Context context;
	public String publicKey;
	public int requestCode;
	public String itemType;
	public PurchaseListener purchaseListener;
	public boolean disposed;
	public boolean asyncInProgress;
	public String asyncOperation = "";

	public BillingHelper(Context context, String base64PublicKey) {
		this.context = context == null ? null : context.getApplicationContext();
		this.publicKey = base64PublicKey;
	}

	/** Throws when the helper was disposed, like the real helper. */
	public void ensureActive() {
		if (disposed)
			throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
	}

	public void endAsync() {
		asyncOperation = "";
		asyncInProgress = false;
	}

	public void dispose() {
		disposed = true;
		purchaseListener = null;
		context = null;
	}

	/** Stand-in: no store is reached; the listener hears at once that billing is unavailable (unpaid). */
	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			PurchaseListener listener, String extraData) {
		ensureActive();
		this.requestCode = requestCode;
		this.itemType = itemType;
		this.purchaseListener = listener;
		endAsync();
		if (listener != null)
			listener.onPurchaseResult(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."), null);
	}

	/** Stand-in: no store is reached, so nothing can be consumed (billing unavailable). */
	public BillingResult consume(com.galdador.logger.Utils.Purchase purchase) {
		ensureActive();
		return new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
	}

	/** Stand-in: the store is never reached, so the device owns nothing (unpaid). */
	public java.util.List<com.galdador.logger.Utils.Purchase> queryPurchases(String itemType) {
		ensureActive();
		return new java.util.ArrayList<com.galdador.logger.Utils.Purchase>();
	}

	/** Text for a response code: 0..8 are store codes, -1000..-1011 the helper's own. */
	public static String describeResponse(int code) {
		String[] store = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
				+ "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
		String[] helper = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
				+ "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
				+ "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
				+ "-1009:Subscriptions not available/-1010:Invalid consumption attempt").split("/");
		if (code <= -1000) {
			int index = -1000 - code;
			if (index >= 0 && index < helper.length)
				return helper[index];
			return code + ":Unknown IAB Helper Error";
		}
		if (code < 0 || code >= store.length)
			return code + ":Unknown";
		return store[code];
	}
}
