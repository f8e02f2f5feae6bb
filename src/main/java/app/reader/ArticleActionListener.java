/*
 * Handles clicks from an article screen, with the mode fixed at construction choosing one of four
 * actions: open the article's link page, open the purchase page, run an account task or open the
 * member page, or toggle playback. Both fragment-opening branches add a fragment into the
 * R.id.content container and push the transaction on the back stack, so Back returns to the
 * article. Dialog replies come back through DialogClickHandler and DialogCloseListener, which keep
 * this listener and reach the article through its fragment field.
 */
package app.reader;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account.BaseMemberFragment;
import app.account.WebPageFragment;
import app.content2.CancellableThread;
import app.dialog.DialogClickHandler;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

public final class ArticleActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and any other value toggles
     * playback.
     */
    public final int mode;

    public final ArticleFragment fragment;

    public ArticleActionListener(ArticleFragment playerFragment, int i) {
        this.mode = i;
        this.fragment = playerFragment;
    }

    @Override
    public final void onClick(final View view) {
        ArticleFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // The link page needs the network, so without one only a confirm dialog appears
                // and no transaction is started.
                if (!Utils.hasNetwork()) {
                    fragment.showConfirmDialog("此功能需在網路連線下才能使用", new DialogClickHandler(this, 5), null);
                    return;
                }
                final FragmentTransaction beginTransaction = fragment.getFragmentManager()
                        .beginTransaction();
                String linkUrl = fragment.content.getLinkUrl();
                fragment.getClass();
                beginTransaction.add(R.id.content, new WebPageFragment(linkUrl), "webViewFragment");
                beginTransaction.addToBackStack(getClass().getName());
                beginTransaction.commit();
                return;
            case 1:
                FragmentManager fragmentManager = fragment.getFragmentManager();
                FragmentTransaction beginTransaction2 = fragmentManager.beginTransaction();
                // Hiding the fragment already in the container keeps it on the back stack under
                // the purchase page, so both are not drawn together; an empty container lets the
                // add go ahead alone.
                Fragment findFragmentById = fragmentManager.findFragmentById(R.id.content);
                if (findFragmentById != null) {
                    beginTransaction2.hide(findFragmentById);
                }
                beginTransaction2.add(R.id.content, new PurchaseFragment(), "PurchaseFragment");
                beginTransaction2.addToBackStack(fragment.getClass().getName());
                beginTransaction2.commit();
                return;
            case 2:
                // A null account means nobody is signed in, so both dialogs are skipped and the
                // member page opens.
                if (fragment.getAppState().memberStore.getAccount() != null) {
                    if (!Utils.hasNetwork()) {
                        fragment.showConfirmDialog("無網路連線，請開啟網路後再重試一次。", new DialogCloseListener(this, 1), null);
                        return;
                    }
                    // The waiting dialog is shown before the thread starts, so it is already on
                    // screen while the work runs; its mode 0 close listener only closes the
                    // dialog.
                    fragment.showConfirmDialog("連結中，請稍待", new DialogCloseListener(this, 0), null);
                    new CancellableThread(new androidx.activity.f_2(this, 15)).start();
                    return;
                }
                // not signed in: open the member page
                OnerMainBW onerMainBW = (OnerMainBW) fragment.getActivity();
                BaseMemberFragment baseMemberFragment = onerMainBW.createPageModel();
                onerMainBW.switchFragment(baseMemberFragment,
                        BaseMemberFragment.class.getName(), false);
                // mode is set after switchFragment returns, on the same instance that was handed
                // to it.
                baseMemberFragment.mode = 0;
                return;
            default:
                int i = ArticleFragment.DEFAULT_STATE;
                fragment.togglePlayback();
                return;
        }
    }
}
