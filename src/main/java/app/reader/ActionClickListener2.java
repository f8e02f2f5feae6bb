/*
 * Routes clicks from several screens through one listener, where the actionType fixed at
 * construction picks the branch and decides how target and data are cast. Branch 0 marks an
 * article read, saves it in the background, hides the fragment in R.id.content and pushes the
 * section's ArticleFragment onto the back stack. Branches 1 and 4 only adjust views: section tab
 * colours, or the time and weather panels. Branch 2 enables the first push type and closes its
 * popup, and branch 3 consumes every stored purchase or shows an alert. Every other value runs the
 * purchase flow on a PurchaseActivity.
 */
package app.reader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Purchase;
import com.galdador.newone.android.OneMan;
import com.galdador.newone.android.Panel;
import com.galdador.newone.android.ui.phone.PurchaseActivity;
import com.libs.framworks.BaseActivity;

import java.lang.ref.WeakReference;

import org.pribeno.rodata.ROContent;

import app.articles.ReaderApplication;
import app.content.ArticleFragment;
import app.dialog.DialogClickHandler;
import app.tasks.DismissDialogClickListener;

/**
 * Click listener shared by several screens; the action type selects what a click does.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Owner object for the branch: ArticleSectionFragment, SectionFragment, HomeFragment,
     * PurchaseFragment, OneMan or PurchaseActivity. If it does not match actionType, the cast in
     * onClick throws ClassCastException.
     */
    public final Object target;
    public final int actionType;
    /**
     * Payload for the branch: ROContent for 0, the other tab's TextView for 1, PopupWindow for 2,
     * a Button for 3 and 4, and a Context in the default branch.
     */
    public final Object data;

    public ActionClickListener2(final int actionType, final Object target, final Object data) {
        this.actionType = actionType;
        this.target = target;
        this.data = data;
    }

    @SuppressWarnings("deprecation")
	@Override
    public final void onClick(final View v) {
        // Values outside 0 to 4 all reach the default branch, which requires target to be a
        // PurchaseActivity.
        switch (actionType) {
            case 0:
                //handle Article click action
                ArticleSectionFragment stref = ((ArticleSectionFragment) target);
                ROContent content = (ROContent)data;
                
                // A null isRead fails the "true" comparison and counts as unread. A null content
                // skips the save but is still handed to the ArticleFragment below.
                if (content != null && !"true".equals(content.getIsRead())) {
                    content.setIsRead("true");
                    ((app.articles.ReaderApplication) stref.getHolder()).getDataStore().saveContentAsync(content, false);
                    stref.getAdapter().notifyDataSetChanged();
                }

                // The current fragment is hidden, not replaced, so popping the back stack reverses
                // both the hide and the add in this transaction.
                FragmentManager fragmentManager = stref.getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                Fragment home = fragmentManager.findFragmentById(R.id.content);
                if (home != null) {
                    ft.hide(home);
                }

                final ArticleFragment articleFragment = stref.getContentFragment();
                articleFragment.section = stref.section;
                articleFragment.content = content;
                // A weak reference does not keep the section fragment from being collected while
                // the article is open.
                articleFragment.callbackRef = new WeakReference<>(stref);

                ft.add(R.id.content, articleFragment, "ContentFragment");
                ft.addToBackStack(ActionClickListener2.class.getName());
                ft.commit();
                break;
            case 1:
                /* handle Section Click */
                SectionFragment sf = (SectionFragment) target;
                ((TextView) v).setTextColor(sf.getResources().getColor(R.color.tv_section_selector_on));
                // The clicked view v takes the "on" colour and the data view takes the "off"
                // colour, so only one of the two tabs looks selected.
                int color = sf.getResources().getColor(R.color.tv_section_selector_off);
                ((TextView) data).setTextColor(color);
                sf.showSectionList(false);
                break;
            case 2:
            	HomeFragment hf = (HomeFragment)target;
            	hf.setPopupShowing(false);
            	
            	OnerMainBW mb = (OnerMainBW)hf.getActivity();
            	String type = mb.getFirstPushType();
            	// The first push type is enabled before the popup is dismissed.
            	mb.setPushMessageTypes(type, true);
            	
            	PopupWindow popup = (PopupWindow)data;
            	popup.dismiss();
            	break;
            case 3:
            	PurchaseFragment pf = (PurchaseFragment)target;
            	// With no purchases the button stays visible and an alert shows for 1000.
            	// Otherwise the button is hidden and each purchase is passed to consumePurchase.
            	if(((ReaderApplication) pf.getApp()).getPurchases().size() > 0){
            		((Button) data).setVisibility(View.GONE);
	                for (Purchase pur : ((ReaderApplication) pf.getApp()).getPurchases().values()){
	                	((BaseActivity) pf.activityRef.get()).getBillingProxy().consumePurchase(pur, new androidx.activity.f_2(this, 20));
	                }
            	}else{
            		((BaseActivity) pf.activityRef.get()).alertMessage( "您尚未訂閱任何產品", 1000 );
            	}
            	break;
            case 4:
            	OneMan oneman = (OneMan) target;
            	Panel tPanel = (Panel) oneman.findViewById(R.id.timePanel);
            	// The time panel is closed only when its content is visible. The weather panel,
            	// the data button and the weather spacer are then always shown.
            	if(tPanel.contentView.getVisibility() == View.VISIBLE){
            		tPanel.setOpen(false);
            	}
            	((Panel) oneman.findViewById(R.id.weatherPanel)).setOpen(true);
            	((Button)data).setVisibility(View.VISIBLE);
            	((LinearLayout) oneman.findViewById(R.id.ll_weather_space)).setVisibility(View.VISIBLE);
            	break;
            default:
            	PurchaseActivity pa = (PurchaseActivity) target;
            	
            	final String tempMsg;
            	// Serial info present with status other than "1" launches another app and shows no
            	// dialog. A paid member gets a confirm dialog. Only a null serial info launches
            	// the purchase directly. Example: status "1" for a non-paid member leaves tempMsg
            	// null and serial info non-null, so nothing happens.
            	if (pa.getImplemetationHolder_2().config.getSerialInfo() != null &&
            			!pa.getImplemetationHolder_2().config.getSerialInfo().status.equals("1")) {
            		Intent intent = ((Context)data).getPackageManager().getLaunchIntentForPackage("com.galdador.newsstand");
            		// getLaunchIntentForPackage returns null when that package is not installed,
            		// and in that case no activity starts.
            		if (intent != null) {
            			intent.putExtra("channel", "linking");
            			pa.startActivity(intent);
            		}
            		tempMsg = null;
            	} else if (pa.getImplemetationHolder_2().isPaidMember()) {
            		tempMsg = "您為付費會員，是否仍繼續進行Google play購買";
            	} else {
            		tempMsg = null;
            	}
				if (tempMsg != null) {
					pa.showSimpleDialog(tempMsg, new DialogClickHandler(this, 17), new DismissDialogClickListener(7));
				}else if(pa.getImplemetationHolder_2().config.getSerialInfo() == null) {
					pa.launchPurchase();
				}
            	break;
        }
    }
}
