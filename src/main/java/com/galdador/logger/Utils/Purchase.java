package com.galdador.logger.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Play in-app purchase as returned in INAPP_PURCHASE_DATA (keyed by its order id), with the
 * report of the purchase to the content server.
 */
public class Purchase extends BaseObject {
	private static final long serialVersionUID = 1L;

	String mItemType;
	String mOrderId;
	String mPackageName;
	String mSku;
	long mPurchaseTime;
	int mPurchaseState;
	String mDeveloperPayload;
	String mToken;
	String mOriginalJson;
	String mSignature;

	public Purchase() {
		super();
	}

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		super();
		mItemType = itemType;
		mOriginalJson = jsonPurchaseInfo;
		JSONObject o = new JSONObject(mOriginalJson);
		mOrderId = o.optString("orderId");
		mPackageName = o.optString("packageName");
		mSku = o.optString("productId");
		mPurchaseTime = o.optLong("purchaseTime");
		mPurchaseState = o.optInt("purchaseState");
		mDeveloperPayload = o.optString("developerPayload");
		mToken = o.optString("token", o.optString("purchaseToken"));
		mSignature = signature;
		setId(mOrderId);
	}

	public String getItemType() {
		return mItemType;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public String getSku() {
		return mSku;
	}

	public long getPurchaseTime() {
		return mPurchaseTime;
	}

	public int getPurchaseState() {
		return mPurchaseState;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getToken() {
		return mToken;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}

	/**
	 * Reports the purchase to the content server (Purchases/Add); true when the server accepts it.
	 */
	public boolean addPurchase(ImplemetationHolder implemetationHolder) {
		Net net = Net.getInstance(implemetationHolder);
		net.setUrl(implemetationHolder.getVariableStore().getDomain() + "Purchases/Add");
		net.setData("cust", implemetationHolder.getVariableStore().getCust());
		net.setData("OrderId", String.valueOf(mOrderId));
		net.setData("ProductId", String.valueOf(mSku));
		net.setData("PurchaseToken", String.valueOf(mToken));
		net.setData("DeveloperPayload", String.valueOf(mDeveloperPayload));
		net.setData("PurchaseTime", String.valueOf(mPurchaseTime));
		net.setData("Signature", String.valueOf(mSignature));
		net.setData("PurchaseData", String.valueOf(mOriginalJson));
		return new ROJson(net.postDataWithAuth()).getSuccess();
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
	}

	/**
	 * The purchases of this device, kept in preferences.
	 */
	public static class Purchases extends MyArrayList<Purchase> {
		private static final long serialVersionUID = 1L;

		@Override
		public void onItemChanged() {
			super.onItemChanged();
			saveToPref(this);
		}
	}
}
