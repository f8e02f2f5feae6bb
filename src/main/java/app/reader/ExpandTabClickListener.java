/*
 * Shared click listener whose mode picks one of six actions, with target and extra holding the
 * objects that action needs, cast to the types that mode expects. Mode 0 marks an article read and
 * opens it over the list, 1 and 2 recolour section tabs, 3 starts or confirms a product purchase,
 * 4 stores the help-screen preference, and any other mode plays a video whose id is typed into a
 * text view. If the runtime types of target and extra do not match the mode, the casts throw a
 * ClassCastException at click time.
 */
package app.reader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.articles.ReaderApplication;
import app.content.ArticleFragment;
import app.tasks.DismissDialogClickListener;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.ROProduct;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.Help;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.keyes.youtube.Sample;

import java.lang.ref.WeakReference;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

public final class ExpandTabClickListener implements View.OnClickListener {
    /**
     * The casts in onClick depend on it: mode 2, for example, needs a SectionTabsFragment target,
     * a TableRow extra and an Integer tag on the clicked view.
     */
    public final int mode;
    public final Object target;
    public final Object extra;

    public ExpandTabClickListener(int n, Object target, Object extra) {
        this.mode = n;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Fixes mode to 5, which falls to the default branch; the text view becomes target and the
     * sample becomes extra.
     */
    public ExpandTabClickListener(Sample sample, TextView textView) {
        this.mode = 5;
        this.extra = sample;
        this.target = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ArticleListFragment2 articleListFragment2 = (ArticleListFragment2) this.target;
                ROContent content = (ROContent) this.extra;
                // Only an unread, non-null article is written back, so reopening a read article
                // saves nothing; a null content still opens a page.
                if (!(content == null || "true".equals(content.getIsRead()))) {
                    content.setIsRead("true");
                    articleListFragment2.getLocalDataProvider().getArticleDataSource().saveContentAsync(content,
                            Boolean.FALSE);
                }
                FragmentManager fragmentManager = articleListFragment2.getFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment findFragmentById = fragmentManager.findFragmentById(R.id.content);
                if (findFragmentById != null) {
                    transaction.hide(findFragmentById);
                }
                // The page gets the list's section, the content and a weak reference back to the
                // list, so the page can reach the list without keeping it from being collected.
                ArticleFragment helper = articleListFragment2.getLocalDataProvider()
                        .createPageHelper();
                helper.section = articleListFragment2.section;
                helper.content = content;
                helper.callbackRef = new WeakReference<>(articleListFragment2);
                transaction.add(R.id.content, helper, "ContentFragment");
                transaction.addToBackStack(getClass().getName());
                transaction.commit();
                return;
            case 1:
                SectionFragment sectionFragment = (SectionFragment) this.target;
                sectionFragment.getClass();
                ((TextView) view).setTextColor(sectionFragment.getResources().getColor(
                        R.color.tv_section_selector_on));
                ((TextView)this.extra).setTextColor(sectionFragment.getResources().getColor(
                        R.color.tv_section_selector_off));
                sectionFragment.showSectionList(true);
                return;
            case 2:
                // The tab index comes from the clicked view's tag and indexes sections; a tag of
                // 2, for example, puts the third section's name in the title.
                int intValue = (Integer) view.getTag();
                SectionTabsFragment findViewById = (SectionTabsFragment) this.target;

                if (findViewById.titleView != null) {
                    findViewById.titleView.setText(
                            ((ROSection) findViewById.sections.get(intValue)).getSectionName());
                }

                // One row cell is recoloured per section, so the row needs at least
                // sections.size() children in the same order as sections.
                int i = 0;

                // highlight the chosen tab, dim the others
                while (i < findViewById.sections.size()) {
                    ((TextView) ((TableRow) this.extra).getChildAt(i)).setTextColor(
                            findViewById.getResources().getColor(
                                    intValue == i ? R.color.tv_section_selector_on
                                            : R.color.tv_section_selector_off));
                    i++;
                }

                findViewById.showSection((ROSection) findViewById.sections.get(intValue));
                return;
            case 3:
                boolean hasNetwork = Utils.hasNetwork();
                String str = null;
                PurchaseFragment purchaseFragment = (PurchaseFragment) this.target;
                if (hasNetwork) {
                    // A binding whose status is not "1" sends the user to the external newsstand
                    // app with channel=linking if it is installed; no purchase starts on this
                    // path.
                    if (((ReaderApplication) purchaseFragment.getHolderAsTheme()).memberStore.getBinding() != null
                            && !((ReaderApplication) purchaseFragment.getHolderAsTheme()).memberStore.getBinding()
                            .status.equals("1")) {
                        Intent c = purchaseFragment.getActivity().getPackageManager()
                                .getLaunchIntentForPackage("com.galdador.newsstand");
                        if (c != null) {
                            c.putExtra("channel", "linking");
                            purchaseFragment.startActivity(c);
                        }
                    } else if (((ReaderApplication) purchaseFragment.getHolderAsTheme()).isPaidMember()) {
                        // Reached when there is no binding or its status is "1"; a paid member
                        // then gets a confirmation dialog instead of a direct purchase.
                        str = "您為付費會員，是否仍繼續進行Google play購買";
                    }
                    if (str != null) {
                        purchaseFragment.showConfirmDialog(str,
                                new PurchaseDialogClickListener(this, 0),
                                new DismissDialogClickListener(3));
                    } else if (((ReaderApplication) purchaseFragment.getHolderAsTheme()).memberStore.getBinding() == null) {
                        // Bought directly only when no message was set and no binding exists; a
                        // binding with status "1" and no paid membership ends with nothing done.
                        purchaseFragment.purchaseProduct(
                                ((ROProduct) this.extra).getExtProductID());
                    }
                } else {
                    purchaseFragment.showConfirmDialog("此功能需在網路連線下才能使用", new PurchaseDialogClickListener(this, 1), null);
                }
                return;
            case 4:
                Help help = (Help) this.target;
                SharedPreferences.Editor edit = help.getSharedPreferences("CustPrefs", 0)
                        .edit();
                // The checkbox is stored inverted: a checked box saves help=false in the private
                // CustPrefs preferences, and commit writes synchronously.
                edit.putBoolean("help", !((CheckBox) this.extra)
                        .isChecked());
                edit.commit();
                return;
            default:
                String charSequence = ((TextView) this.target).getText()
                        .toString();
                if (!(charSequence == null || charSequence.trim()
                        .equals(""))) {
                    Uri parse = Uri.parse("ytv://".concat(charSequence));
                    Sample sample = (Sample) this.extra;
                    sample.startActivity(new Intent(null, parse, sample, OpenYouTubePlayerActivity.class));
                    return;
                }
                return;
        }
    }
}
