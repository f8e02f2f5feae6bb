package com.libs.utils;

import android.os.Handler;
import android.os.Looper;

import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Purchase;
import com.galdador.logger.Utils.Utils;
import com.galdador.logger.Utils.VariableStore;

import java.util.ArrayList;
import java.util.List;

import app.contents.DispatchTask;
import app.contents.PurchaseHandler;
import billing.BillingHelper;
import billing.BillingResult;
import purchase.PurchaseListener;

/**
 * The app's wrapper over the in-app billing helper, shared by every activity. One helper is
 * created on first use and kept in the static fields under the three names the screens use
 * (billingHelper, billingClient, iabHelper). A finished purchase is recorded in the holder
 * (purchases, SKUs), reported to the content server and then the screen's callback runs; a
 * consume hands its result to DispatchTask kind 10.
 */
public class BillingProxy {
	/** Setting holding the store's public key (Base64), used to verify purchase signatures. */
	public static final String SETTING_BILLING_KEY = "reader.billingKey";
	public static final int REQUEST_CODE = 10001;

	public static BillingHelper billingHelper;
	public static BillingHelper billingClient;
	public static BillingHelper iabHelper;

	public final ImplemetationHolder holder;
	/** SKU of the last consume request. */
	public String sku;
	/** Runs after a successful consume. */
	public Runnable callback;
	/** Runs after a successful purchase (PurchaseFragment flow). */
	public Runnable purchaseCompleteCallback;
	/** Runs after a successful purchase (PurchaseActivity flow). */
	public Runnable purchaseCallback;

	/** Listener handed to launchPurchaseFlow; the two names are the two screens' names for it. */
	public final PurchaseListener purchaseComplete;
	public final PurchaseListener purchaseFinishedListener;

	public BillingProxy(ImplemetationHolder holder) {
		this.holder = holder;
		this.purchaseComplete = new PurchaseListener() {
			@Override
			public void onPurchaseResult(BillingResult result, Purchase purchase) {
				onPurchaseFinished(result, purchase);
			}
		};
		this.purchaseFinishedListener = purchaseComplete;
	}

	/**
	 * Creates the shared helper when there is none.
	 */
	public synchronized void initHelper() {
		if (billingHelper == null || billingHelper.disposed) {
			billingHelper = new BillingHelper(Utils.getAppContext(),
					VariableStore.getSetting(SETTING_BILLING_KEY, ""));
			billingHelper.requestCode = REQUEST_CODE;
		}
		billingClient = billingHelper;
		iabHelper = billingHelper;
	}

	public void bindBillingService() {
		initHelper();
	}

	/**
	 * Records a successful purchase and runs the screen's callback; a failed one is told to the user.
	 */
	void onPurchaseFinished(BillingResult result, final Purchase purchase) {
		if (result == null || result.isFailure() || purchase == null) {
			Utils.toastText("購買未完成：" + (result == null ? "" : result.getMessage()), true);
			return;
		}
		holder.getPurchases().add(purchase);
		if (!holder.getSkus().contains(purchase.getSku()))
			holder.getSkus().add(purchase.getSku());
		holder.getPurchasesToAdd().put(purchase.getDeveloperPayload(), purchase);
		new Thread(new Runnable() {
			@Override
			public void run() {
				holder.reportPurchases();
			}
		}).start();
		Runnable done = purchaseCompleteCallback != null ? purchaseCompleteCallback : purchaseCallback;
		if (done != null)
			done.run();
	}

	/**
	 * Asks the store which items this device owns and adds them to the holder's purchases and SKUs.
	 */
	public void queryInventoryAsync() {
		initHelper();
		final BillingHelper helper = billingHelper;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Purchase> owned = new ArrayList<Purchase>();
				try {
					owned.addAll(helper.queryPurchases(BillingHelper.ITEM_TYPE_INAPP));
					owned.addAll(helper.queryPurchases(BillingHelper.ITEM_TYPE_SUBS));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				for (Purchase purchase : owned) {
					if (!holder.getPurchases().containsKey(purchase.getOrderId()))
						holder.getPurchases().add(purchase);
					if (!holder.getSkus().contains(purchase.getSku()))
						holder.getSkus().add(purchase.getSku());
				}
			}
		}).start();
	}

	/**
	 * Consumes a purchase on a worker thread; the result goes to DispatchTask kind 10 on the main
	 * thread, which forgets the purchase and runs the callback on success.
	 */
	public void consume(final Purchase purchase, Runnable onConsumed) {
		initHelper();
		this.sku = purchase.getSku();
		this.callback = onConsumed;
		final BillingContext context = new BillingContext();
		context.proxy.sku = sku;
		context.proxy.holder = holder;
		context.proxy.callback = onConsumed;
		final BillingHelper helper = billingHelper;
		new Thread(new Runnable() {
			@Override
			public void run() {
				BillingResult result;
				try {
					result = helper.consume(purchase);
				} catch (Exception e) {
					result = new BillingResult(-1008, e.toString());
				}
				List<Purchase> purchases = new ArrayList<Purchase>();
				purchases.add(purchase);
				List<BillingResult> results = new ArrayList<BillingResult>();
				results.add(result);
				PurchaseHandler handler = new PurchaseHandler();
				handler.context = context;
				handler.purchases = purchases;
				new Handler(Looper.getMainLooper()).post(new DispatchTask(10, results, handler));
			}
		}).start();
	}

	public void consumePurchase(Purchase purchase, Runnable onConsumed) {
		consume(purchase, onConsumed);
	}
}
