/*
 * Shows the subscription screen. Each product row gives its name, price, subscribed state and
 * date, and has a button that can start a billing flow. refreshPurchaseList rebuilds the table on
 * resume, on show, after restorePurchases and when a purchase-complete ReloadRunnable runs. That
 * runnable also sets refreshPending, so that rebuild also resumes the fragment tagged
 * "ContentFragment". A reset button for test purchases appears only in develop or preview mode,
 * and only when the test SKU is defined.
 */
package app.reader;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.ImplemetationHolder.ROProducts;
import com.galdador.logger.Utils.Purchase;
import com.galdador.logger.Utils.ROProduct;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseActivity;
import com.libs.utils.BillingProxy;

import app.articles.ReaderApplication;
import app.content.BaseRootFragment;

public class PurchaseFragment extends BaseRootFragment {
	/**
	 * Both accessors return the same holder object.
	 */
	public app.ui.BaseContentManager getContentManager() { return getHolderAsTheme(); }
	public app.ui.BaseContentManager getApp() { return getHolderAsTheme(); }

	/** Asks the billing for the owned purchases again and redraws the product list. */
	public final void restorePurchases() {
		// The inventory re-query runs only when the activity is a BaseActivity. The list is
		// redrawn right away either way, from the purchases the application holds at that moment.
		if (activityRef != null && activityRef.get() instanceof BaseActivity)
			((BaseActivity) activityRef.get()).reQueryInventoryAsync();
		refreshPurchaseList();
	}


	/**
	 * Set by ReloadRunnable after a purchase. The next refreshPurchaseList that finds the
	 * "ContentFragment" clears it and resumes that fragment once.
	 */
	public boolean refreshPending = false;

	@Override
	public final void onFragmentCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
	}
	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.purchase_fragment, parent, false);
	}

	@Override
	public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
		// The menu is cleared both when created and when prepared, so this screen never shows
		// options items.
		menu.clear();
	}

	@Override
	public final void onPrepareMenu(Menu menu) {
		menu.clear();
	}


	@Override
	public final void refreshVisibility() {
		super.refreshVisibility();
		if (activityRef != null && activityRef.get() != null) {
			String tabName = "訂閱";
			((OnerMainBW)activityRef.get()).applyThemeAndTitle(tabName, false);
		}
	}

	@Override
	public final void onFragmentResume() {
		refreshPurchaseList(); // 更新購買清單列表
	}

    public final void purchaseProduct(String productId) {
        // A null product id is ignored.
        if (productId == null)
            return;

        // In develop mode, or for the test id, a one-time "inapp" flow for
        // "android.test.purchased" starts with ReloadRunnable mode 0. Otherwise a "subs" flow for
        // productId starts with mode 1. In both branches the billing service is bound when the
        // static client is null, and the callback is stored on the proxy before the flow launches.
        if (Utils.getDevelopMode() || "android.test.purchased".equals(productId))
        {
            BillingProxy billingProxy = ((BaseActivity) activityRef.get()).getBillingProxy();
            int rc = (int) Math.random();
            ReloadRunnable callback = new ReloadRunnable(this, 0);

            if (BillingProxy.billingClient == null)
                billingProxy.bindBillingService();

            billingProxy.purchaseCompleteCallback = callback;

            BillingProxy.billingClient.launchPurchaseFlow((Activity) com.galdador.logger.Utils.Utils.currentActivity.get(), "android.test.purchased",
                    "inapp", rc, billingProxy.purchaseComplete, productId);
        }
        else
        {
            BillingProxy billingProxy = ((BaseActivity) activityRef.get()).getBillingProxy();
            int rc = (int) Math.random();
            ReloadRunnable callback = new ReloadRunnable(this, 1);
            if (BillingProxy.billingClient == null)
                billingProxy.bindBillingService();

            billingProxy.purchaseCompleteCallback = callback;

            BillingProxy.billingClient.launchPurchaseFlow((Activity) com.galdador.logger.Utils.Utils.currentActivity.get(), productId, "subs",
                    rc, billingProxy.purchaseComplete, productId);
        }

    }

	public final void refreshPurchaseList() {
		// The footnote is empty when the account session has a token. Otherwise it shows the
		// purchase suggestion string.
		TextView tv_footNote = (TextView)rootView.findViewById(R.id.tv_footerNote);
		if(tv_footNote != null){
			//已登入狀態不顯示提示
			String strinfoText
					= ((ReaderApplication) getContentManager()).accountSession.getToken() != null ? ""
					: getResources().getString(R.string.purchase_tv_suggestion);
			tv_footNote.setText(strinfoText);
		}
		TableLayout ll = (TableLayout) rootView.findViewById(R.id.tl_purchase_list);
		if( ll != null && getActivity() != null) {

			ll.removeAllViews();
			ROProducts products = ((ReaderApplication) getContentManager()).getProducts();

			// Products load from the product source only when the cached list is empty, and are
			// then stored back on the application.
			if(products.size()==0){
				products.addAll(((ReaderApplication) getContentManager()).getProductSource().loadProducts());
				((ReaderApplication) getContentManager()).setProducts(products);
			}

			products.sortArray();

			LayoutInflater li = LayoutInflater.from(getContext());
			for(ROProduct product:products){
				// Products whose status is "0" get no row.
				if("0".equals(product.getStatus())) continue;
				
				Purchase purchase = null;
                // A product counts as bought when a purchase's id equals its external product id;
                // the first match wins.
                for (Purchase pur : ((ReaderApplication) getContentManager()).getPurchases())
					if(pur.getId().equals(product.getExtProductID())){
						purchase = pur;
						break;
					}

				TableRow row = (TableRow)li.inflate(R.layout.purchase_item, ll, false);
				ll.addView(row);

                final TextView tv_purchaseAllTitle = (TextView)row.findViewById(R.id.tv_purchase_lists_title);

                final TextView tv_purchaseAllDesc1 = (TextView)row.findViewById(R.id.tv_purchaseAllDesc1);
                final TextView btn_purchaseAll = (TextView)row.findViewById(R.id.btn_purchaseAll);
                final TextView tv_expire = (TextView)row.findViewById(R.id.tv_expire_date);

				if(tv_expire != null){
					if(purchase != null) {
						// A positive purchase time is shown as a date. A zero time shows today's
						// date only in develop or preview mode, and otherwise leaves the view as
						// inflated. With no purchase, the view is hidden.
						if(purchase.getPurchaseTime() > 0) {
							final String text = android.text.format.DateUtils.formatDateTime(getContext(), purchase.getPurchaseTime(), android.text.format.DateUtils.FORMAT_SHOW_DATE);
							tv_expire.setText(text);
							tv_expire.setVisibility(View.VISIBLE);
						}
						else if(Utils.getDevelopMode() || ((ReaderApplication) getContentManager()).getReaderStore().getForcePreviewMode())
						{
							final String text = android.text.format.DateUtils.formatDateTime(Utils.getAppContext(), System.currentTimeMillis(), android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
							tv_expire.setText(text);
							tv_expire.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						tv_expire.setVisibility(View.GONE);
					}
				}

				if(tv_purchaseAllTitle != null){
					tv_purchaseAllTitle.setText(product.getProductName());
				}
				if(tv_purchaseAllDesc1 != null){
					tv_purchaseAllDesc1.setText(product.getPlayPrice());
				}
				if(btn_purchaseAll != null){
					// A bought product shows "已訂閱", dimmed, with no click handler. Otherwise the
					// button says "訂閱" and gets ExpandTabClickListener mode 3 with the product.
					if(purchase!=null){
						btn_purchaseAll.setText("已訂閱");
						btn_purchaseAll.setAlpha(0.4f);
					}else {
						btn_purchaseAll.setText("訂閱");
						btn_purchaseAll.setOnClickListener(new ExpandTabClickListener(3, this, product));
					}
				}
			}
		}
	
		//Test Button
		Button button = (Button) rootView.findViewById(R.id.btn_reset);
		// The reset button appears only in preview or develop mode, and only when the defined SKUs
		// include "android.test.purchased". This code requires btn_reset to exist in the layout.
		if((((ReaderApplication) getContentManager()).getReaderStore().getForcePreviewMode() || Utils.getDevelopMode()) && ((ReaderApplication) getContentManager()).getReaderStore().getSkusDefined().values().contains("android.test.purchased")){
			button.setVisibility(View.VISIBLE);
			button.setText("重設購買(測試用)");
			button.setOnClickListener(new ActionClickListener2(3, this, button));
		}else{
			button.setVisibility(View.GONE);
		}


		// The cast requires the activity to be OnerMainBW and the tagged fragment to be an
		// ArticleFragment.
		ArticleFragment frag = (ArticleFragment)((OnerMainBW)activityRef.get()).getSupportFragmentManager().findFragmentByTag("ContentFragment");
		if(frag!=null && refreshPending){
			refreshPending = false;
			frag.onFragmentResume();
		}
	}


	@Override
	public final void onFragmentShow() {
		super.onFragmentShow();
		refreshPurchaseList();
	}
}
