package listeners;

import billing.BillingResult;

import com.galdador.logger.Utils.Purchase;

/** Told when an in-app purchase flow ends (the IAB helper's OnIabPurchaseFinishedListener). */
public interface PurchaseListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
