package androidx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.account.BaseImageFragment;
import app.account.DelayedTask;
import app.account.DialogClickListener;

import com.galdador.android.activity.LaunchSlpashBW;
import com.galdador.android.activity.OnerMainBW;
import com.galdador.baseObjects.RootActivity;

/**
 * The app's small deferred jobs, chosen by kind; i is the object the job works on.
 * 3: splash (LaunchSlpashBW) opens the main screen and closes itself.
 * 4: an image-loader callback of ListClickTask kind 4 (library branch): nothing to do here.
 * 14: article quota saved (CallbackTask kind 5): the article action goes on, as the quota dialog's
 *     button does (DialogClickHandler kind 4).
 * 15: a signed-in member's free read of a locked article (ArticleActionListener kind 2, on its
 *     thread): takes one of the member's free articles from the server, then CallbackTask kind 5.
 * 18: article tile (ContentRemoveTask mode 2, after its delay): loads the article image into the
 *     tile's image view while the fragment is still shown.
 * 20: a purchase was consumed (PurchaseFragment's test reset, ActionClickListener2 kind 3): the
 *     purchase list is drawn again.
 * 22, 23: member / external account logged out from the settings menu (ConfirmDialogListener): the
 *     menu and the page are refreshed to the signed-out state, as after a sign-in.
 * 24: RootActivity opens the content named by a token handed over from another app.
 * 26: home grid (DelayedTask) waits until the first section load is done, then shows it.
 * 25: the media player of BaseSpeechFragment.playUrl was prepared (DispatchTask kind 9): playback
 *     starts and the fragment's UI is refreshed.
 * 27: home grid (DelayedTask) could not load its sections: asks to retry or leave.
 */
public final class f_2 implements Runnable {
	public final Object i;
	public final int kind;

	public f_2(Object target, int kind) {
		this.i = target;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 3: {
				LaunchSlpashBW splash = (LaunchSlpashBW) i;
				splash.startActivity(splash.passIntentToNextActivity(new Intent(splash, OnerMainBW.class)));
				splash.finish();
				break;
			}
			case 14:
				((app.reader.ArticleActionListener) ((f_2) ((app.contents.CallbackTask) i).payload).i).fragment.proceed();
				break;
			case 15: {
				app.reader.ArticleActionListener listener = (app.reader.ArticleActionListener) i;
				new android.os.Handler(android.os.Looper.getMainLooper()).post(new app.contents.CallbackTask(5, this,
						listener.fragment.getRepository().getContentFactory().fetchFreeArticleQuota(false), false));
				break;
			}
			case 18: {
				app.contents.ContentRemoveTask task = (app.contents.ContentRemoveTask) i;
				app.reader.ArticleListFragment fragment = (app.reader.ArticleListFragment) task.target;
				org.pribeno.rodata.ROContent content = (org.pribeno.rodata.ROContent) task.handler;
				if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
					break;
				((com.libs.framworks.ManagedImageView) task.contentId).setSrcUrl(content.getImgURL(), fragment.getContentManager());
				break;
			}
			case 20:
				((app.reader.PurchaseFragment) ((app.reader.ActionClickListener2) i).target).refreshPurchaseList();
				break;
			case 22:
			case 23:
				((OnerMainBW) ((app.reader.ConfirmDialogListener) i).owner.getActivity()).refreshFragments();
				break;
			case 24:
				((RootActivity) i).loadContentByToken();
				break;
			case 25: {
				app.content2.BaseSpeechFragment fragment = (app.content2.BaseSpeechFragment) ((app.contents.DispatchTask) i).payload;
				if (fragment.mediaPlayer != null) {
					fragment.mediaPlayer.start();
					fragment.refreshUi();
				}
				break;
			}
			case 26: {
				BaseImageFragment fragment = ((DelayedTask) i).fragment;
				View view = fragment.getView();
				if (view == null)
					break;
				if (BaseImageFragment.initialized)
					fragment.updateView();
				else
					view.postDelayed(this, 500);
				break;
			}
			case 27: {
				BaseImageFragment fragment = ((DelayedTask) i).fragment;
				Activity activity = fragment.getActivity();
				if (activity == null || activity.isFinishing())
					break;
				new AlertDialog.Builder(activity)
						.setMessage("無法取得資料，請確認網路連線後再試一次。")
						.setCancelable(false)
						.setPositiveButton("重試", new DialogClickListener(this, 0))
						.setNegativeButton("離開", new DialogClickListener(this, 1))
						.show();
				break;
			}
			default:
				break;
		}
	}
}
