package androidx.appcompat.widget;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.tasks.SectionView;
import app.ui.BaseContentManager;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.FlaggedValue;

import org.pribeno.rodata.ROContent;

/**
 * The app's background jobs, chosen by kind a; b is the object the job works for.
 * 2: RootActivity received a gift token from another app: the article is claimed from the
 *    server (Contents/ReceiveArticle), stored, and opened.
 * 5: a SectionView of the older home screen finished its turn in the load queue: its texts are
 *    refreshed and the spinner hidden; state 1 lets the queue free its slot.
 * 3: app.content.ArticleFragment.prepareShare: asks the server for the article's share link
 *    (Contents/ShareArticle); the answer goes to shareValue and the share sheet opens, or the
 *    server's message is shown with ContentDialogClickListener buttons (0 free share, 1 refresh).
 * 1: app.reader.ArticleFragment.onPurchaseRequired: the same for the free share (Authed "0").
 * 6: the app holder's start-up pass: the signed-in account is checked with the server.
 */
public final class n_2 extends AsyncTask<Object, Void, Object> {
	public final int a;
	public final Object b;

	public n_2(Object target, int kind) {
		this.b = target;
		this.a = kind;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			switch (a) {
				case 2: {
					RootActivity activity = (RootActivity) b;
					if (TextUtils.isEmpty(activity.token))
						return null;
					FlaggedValue result = activity.getImplemetationHolder_2().getDataStore().fetchReceivedArticle(activity.token);
					if (result != null && result.value instanceof ROContent)
						activity.getImplemetationHolder_2().getDataStore().saveContent((ROContent) result.value, true, false, true);
					return result;
				}
				case 1:
				case 3: {
					app.content.ArticleFragment fragment = (app.content.ArticleFragment) b;
					return fragment.getHolderAsTheme().getDataStore().shareArticle(fragment.content.getContentID(), a == 3 ? "1" : "0");
				}
				case 6:
					((BaseContentManager) b).refreshAccountStatus();
					return null;
				default:
					return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		switch (a) {
			case 2: {
				RootActivity activity = (RootActivity) b;
				if (activity.isFinishing())
					return;
				FlaggedValue value = (FlaggedValue) result;
				if (value == null) {
					Utils.toastText("目前尚無連線，請稍後再試。", true);
					return;
				}
				// the token is used once
				activity.token = null;
				// the server's message is a code, read as OnerMainBW reads it (ListClickTask kind 3): 0 a new
				// gift, 1 one already received, both opened here; any other the gift was claimed before
				if (value.selected && !"0".equals(value.label) && !"1".equals(value.label))
					Utils.toastText("免費閱讀贈品已領取", true);
				if (value.value instanceof ROContent)
					activity.loadContentByArticleID(((ROContent) value.value).getContentID());
				break;
			}
			case 1:
			case 3: {
				app.content.ArticleFragment fragment = (app.content.ArticleFragment) b;
				android.app.Activity activity = fragment.getActivity();
				if (activity instanceof com.libs.framworks.BaseActivity)
					((com.libs.framworks.BaseActivity) activity).dismissProgressDialog();
				if (activity == null || activity.isFinishing())
					return;
				FlaggedValue value = (FlaggedValue) result;
				if (value == null) {
					Utils.toastText("網路連線不穩定，請稍後再試", true);
					return;
				}
				if (value.key == null)
					value.key = value.label;
				fragment.shareValue = value;
				if (value.selected && value.value != null) {
					fragment.shareContent(fragment.content.getTitle(), new String[] { "line", "facebook", "mail" });
				} else if (!TextUtils.isEmpty(value.label)) {
					fragment.showConfirmDialog(value.label, new app.content.ContentDialogClickListener(this, 0),
							new app.content.ContentDialogClickListener(this, 1));
				} else {
					fragment.shareContent(fragment.content.getTitle(), new String[] { "line", "facebook", "mail" });
				}
				break;
			}
			case 5: {
				SectionView view = (SectionView) b;
				View bar = view.findViewById(R.id.pb_section);
				if (bar instanceof ProgressBar)
					bar.setVisibility(View.INVISIBLE);
				view.state = 1;
				// the load queue (UiTaskRunner 6) drops views in state 1 and frees their slot
				view.handler.post(view.updateRunnable);
				break;
			}
			default:
				break;
		}
	}
}
