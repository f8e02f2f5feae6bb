package purchase;

import com.galdador.logger.Utils.Purchase;

import billing.BillingResult;

/**
 * Called when a purchase flow finishes; purchase is null when the flow failed before a purchase
 * could be parsed.
 */
public interface PurchaseListener {
	void onPurchaseResult(BillingResult result, Purchase purchase);
}
