/*
 * Shows the purchase screen for the all-channels subscription and starts the billing flow for it.
 * Each time the activity resumes, refreshViews fills the purchase layout's texts. It then either
 * marks the purchase button as bought or wires it to a click listener, depending on the holder's
 * purchases and the member's subscription flag. A reset button appears only in develop mode with
 * the test SKU defined. launchPurchase looks up the SKU for "SkuAllChannels", creates the shared
 * static iabHelper if needed, registers a PurchaseFinishTask as the proxy's callback, then
 * launches the flow. Back and a right swipe both finish the activity.
 */
package com.galdador.newone.android.ui.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.asynctask.ActionClickListener;
import app.reader.ActionClickListener2;
import app.ui.handlers.PurchaseFinishTask;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.libs.utils.BillingProxy;
import com.galdador.logger.Utils.Utils;

@SuppressLint("NewApi")
public abstract class PurchaseActivity extends RootActivity {


    @Override
    public final void init() {
        init(null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void setThisContentView() {
		setContentView(R.layout.purchase);
    }

    @Override
    public final void setActionBarInit() {
        super.setActionBarInit();
    }

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		// Finishing explicitly after the superclass handles back ensures the activity is closed,
		// not just left to the superclass's back handling.
		finish();
	}

	@Override
	public final Boolean onSwipeRight() {
		// A right swipe goes through onBackPressed, so it closes the screen in the same way back
		// does.
		onBackPressed();
		return true;
	}

	@Override
	public final View onCreateView(String name,
			Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The views are rebuilt on every resume, so the button reflects any purchase or member
		// change recorded while the activity was paused.
		refreshViews();
		
	}

	
	public final void refreshViews() {
		
		TextView tv_desc                   = (TextView) findViewById(R.id.tv_desc1);;
		TextView tv_title2                 = (TextView) findViewById(R.id.tv_title2);
		TextView tv_purchaseAllDesc        = (TextView) findViewById(R.id.tv_purchaseAllDesc1);
		TextView tv_purchaseAllDesc2       = (TextView) findViewById(R.id.tv_purchaseAllDesc2);
		Button btn_purchaseAll             = (Button) findViewById(R.id.btn_purchaseAll);
		TextView tv_footerNote             = (TextView) findViewById(R.id.tv_footerNote);

		if (tv_desc != null) tv_desc.setText("本產品整合《"+ getResources().getString(R.string.name_about) + "》近五年報導文章，每週四更新最新一期文章。");
		if (tv_title2 != null) tv_title2.setText("【"+ getResources().getString(R.string.app_name) + "】月租方案");
		if (tv_purchaseAllDesc != null) tv_purchaseAllDesc.setText("我要無限閱讀所有頻道文章");
		if (tv_purchaseAllDesc2 != null) { tv_purchaseAllDesc2.setText("訂閱所有頻道文章"); tv_purchaseAllDesc2.setVisibility(View.GONE); };
		
		Context ctx = btn_purchaseAll.getContext();
		// The button shows as bought if the purchases map holds the key "SkuAllChannels", or if a
		// member exists whose subscriptionFlag is "1". Otherwise it stays clickable and hands the
		// click to ActionClickListener2 with code 5.
		if (this.getImplemetationHolder().getPurchases().containsKey("SkuAllChannels")
				|| (this.getImplemetationHolder().memberHelper.getMember()!=null && this.getImplemetationHolder().memberHelper.getMember().subscriptionFlag.equals("1"))) {
			btn_purchaseAll.setText("月付 NT$180(已購買)");
			btn_purchaseAll.setBackgroundResource(R.drawable.btn_white);
			// Clearing the listener stops a bought subscription from being started again from this
			// button.
			btn_purchaseAll.setOnClickListener(null);
		} else {
			btn_purchaseAll.setText("月付 NT$180");
			btn_purchaseAll.setBackgroundResource(android.R.drawable.btn_default);
			btn_purchaseAll.setOnClickListener(new ActionClickListener2(5, this, ctx));
		}
		
		if (tv_footerNote != null) {
			// The notice text is set only when there is no member; with a member, the footer is
			// set to an empty string.
			String textToDisplay = "";
			if (this.getImplemetationHolder().memberHelper.getMember()==null){
				textToDisplay = "因文章版權使用範圍限制，本服務不含部分外稿或專欄文章，如您同意訂閱本產品，即表示您同意本產品服務條款，訂購前請詳細閱讀，訂閱後如需取消訂閱，可透過 Google Wallet 帳戶內的訂閱項目進行取消。";
			}
			tv_footerNote.setText(textToDisplay);           
		}
		
		Button btn_reset                   = (Button) findViewById(R.id.btn_reset);
		// The reset button is shown only in develop mode and only when one of the defined SKU
		// values is the static test product "android.test.purchased". In every other case it is
		// hidden.
		if (com.galdador.logger.Utils.Utils.getDevelopMode() &&
				this.getImplemetationHolder().getBillingDefinitions().
				getSkusDefined().values().contains("android.test.purchased")) {
			//test by mock purchase
			btn_reset.setText("重設購買(測試用)");
			btn_reset.setOnClickListener(new ActionClickListener(this, 16));
		} else {
			btn_reset.setVisibility(View.GONE);
		}
		// The action bar is initialised again at the end of every refresh.
		super.setActionBarInit();
		
	}
	
	public final void launchPurchase() {
		// The key "SkuAllChannels" maps to the real product id. The key itself is also passed as
		// the last argument of launchPurchaseFlow.
		String sku = (String) this.getImplemetationHolder().getBillingDefinitions().getSkusDefined().get("SkuAllChannels");
		// The test product is bought as a one-time "inapp" item with PurchaseFinishTask mode 0.
		// Any other SKU is bought as a "subs" subscription with mode 1.
		if ("android.test.purchased".equals(sku)) {
			BillingProxy billingProxy = this.getBillingProxy();
			int requestCode = (int)Math.random();
			PurchaseFinishTask task = new PurchaseFinishTask(this, 0);
			// iabHelper is a static field shared through BillingProxy; it is initialised only when
			// null, before the flow uses it.
			if (BillingProxy.iabHelper == null) {
				billingProxy.initHelper();
			}
			// The callback must be set before launching, so that the proxy's finished listener can
			// pass the result to this task.
			billingProxy.purchaseCallback = task;
			// The purchase flow is started from whatever activity Utils.currentActivity holds,
			// not necessarily this one.
			BillingProxy.iabHelper.launchPurchaseFlow((Activity) Utils.currentActivity.get(), sku, "inapp", requestCode, billingProxy.purchaseFinishedListener, "SkuAllChannels");
		} else {
			BillingProxy billingProxy = this.getBillingProxy();
			int requestCode = (int)Math.random();
			PurchaseFinishTask task = new PurchaseFinishTask(this, 1);
			if (BillingProxy.iabHelper == null) {
				billingProxy.initHelper();
			}
			billingProxy.purchaseCallback = task;
			BillingProxy.iabHelper.launchPurchaseFlow((Activity) Utils.currentActivity.get(), sku, "subs", requestCode, billingProxy.purchaseFinishedListener, "SkuAllChannels");
		}
	}

	
}
