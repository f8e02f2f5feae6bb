/*
 * Keyword search screen built on the phone section list. The search box's editor listener sets
 * keyword, the list's paging calls loadRemoteContents page by page, and bindItemView highlights
 * the keyword in each title. Results come only from the remote fetch, because queryContents
 * returns an empty list. Each fetched article is saved through the article data source, and its
 * html, preview and full text are then set to null. While the screen is visible, the options menu
 * is cleared and the title is set to the search label.
 */
package app.reader;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import app.articles.ArticleDataSource;
import app.holder.ArticleViewHolder;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.ElasticListView;

import java.util.LinkedHashMap;

import org.pribeno.rodata.ROContent;

public class SearchFragment extends PhoneSectionArticleFragment {

	public ElasticListView listView;

	public View	lastRootView;

	/** Keyword of the current search (set by SearchEditorActionListener). */
	public String keyword;

	/** A new search starts: the results of the previous keyword are dropped. */
	public final void performSearch() {
		resetAdapter();
	}

	/** The loading footer of the result list. */
	public final View getProgressView() {
		return getFooterView();
	}

	/** The result list, whose pages resetPages loads again from the first. */
	public final SearchFragment getResultsView() {
		return this;
	}

	public final void resetPages(boolean force) {
		getDataAdapter().notifyDataSetChanged();
		getDataAdapter().startLoadMore(true);
	}

	@Override
	public final void onFragmentActivityCreated(Bundle bundle) {
		super.onFragmentActivityCreated(bundle);
		getFooterView().setVisibility(View.GONE);
		final EditText et_search = (EditText) getRootView().findViewById(R.id.et_search);
		// The search box slides in from the left half a second after setup, and its editor action
		// is handled by SearchEditorActionListener.
		Animation loadAnimation = AnimationUtils.loadAnimation(getRootActivity()
			.getApplicationContext(), R.anim.push_left_in);
		loadAnimation.setStartOffset(500);
		et_search.setAnimation(loadAnimation);
		et_search.setOnEditorActionListener(new SearchEditorActionListener(this, et_search));
	}

	@Override
	public final android.widget.AdapterView.OnItemClickListener getItemClickListener() {
		return null;
	}

	@Override
	public final RootActivity getRootActivity() {
		return (RootActivity) this.activityRef.get();
	}

	@Override
	public final void onFragmentCreate(Bundle bundle) {
		super.onFragmentCreate(bundle);
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {
		super.onCreateMenuItems(menu, menuInflater);
		menu.clear();
	}

	@Override
	public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// Inflates with the context in activityRef, so activityRef must already hold the activity.
		this.rootView = LayoutInflater.from((Context) this.activityRef.get()).inflate(
			R.layout.phone_search_list, viewGroup, false);
		// a new root view makes the cached list view stale
		if (!(this.lastRootView == null)
				&& !getRootView().equals(this.lastRootView)) {
			this.listView = null;
		}
		// On the first call lastRootView is null, so the cached list view is kept; later calls
		// compare against the root remembered here.
		this.lastRootView = getRootView();
		return getRootView();
	}

	@Override
	public final void onFragmentStop() {
		// Hides the soft keyboard when the fragment stops, using the search box's window token; if
		// the box is not in the layout, nothing happens.
		EditText editText = (EditText) getRootView().findViewById(R.id.et_search);
		if (editText != null) {
			((InputMethodManager) getRootActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editText.getWindowToken(), 0);
		}
	}

	@Override
	public final void onPrepareMenu(Menu menu) {
		menu.clear();
	}

	@Override
	public final void refreshVisibility() {
		super.refreshVisibility();
		// The title is set only while the activity reference is live, and that activity must be an
		// OnerMainBW.
		if (!(this.activityRef == null || this.activityRef.get() == null)) {
			((OnerMainBW) this.activityRef.get()).applyThemeAndTitle("搜尋", Boolean.valueOf(false));
		}
	}

	@Override
	public final MyArrayList loadRemoteContents(Integer num) {
		MyArrayList contents = new MyArrayList();
		// A null or empty keyword returns an empty page without a fetch or a message.
		if (!(this.keyword == null || this.keyword.length() <= 0)) {
			String str = "3";
			LinkedHashMap<String, ROContent> foundMap = null;
			// Asks for 10 results of page num under the fixed type "3"; an exception is printed
			// and then treated like a null result.
			try {
				foundMap =
					getLocalDataProvider().getArticleDataSource().fetchByKeywords(str, 10,
						num, this.keyword);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A null map means the fetch failed: a network error toast is shown and the empty list
			// is returned.
			if (foundMap == null) {
				Utils.toastText("網路狀態異常，請確認連線後再試一次", true);
				return contents;
			}

			for (ROContent roContent : foundMap.values()) {
				contents.add(roContent);
			}
			// For an empty page a toast appears only when the fragment is visible: "no results" if
			// the adapter holds nothing, otherwise "all results shown" once the last row is on
			// screen.
			if (contents.size() > 0) {
				ArticleDataSource dataSource =
					getLocalDataProvider().getArticleDataSource();
				for (ROContent roContent2 : foundMap.values()) {
					// If data access stops partway, the full result list is still returned, but
					// the remaining articles are neither saved nor stripped.
					if (!dataSource.appContext.isStopDataAccess()) {
						String str2 = null;

						if (!TextUtils.isEmpty(null)) {
							roContent2.setSectionID(str2);
						}
						dataSource.saveContentAsync(roContent2, Boolean.valueOf(false));
						roContent2.setContentHtml(null);
						roContent2.setContentPreview(null);
						roContent2.setFulltext(null);
					} else {
						foundMap = new LinkedHashMap();
						return contents;
					}
				}
				return contents;
			} else if (!isVisible()) {
				return contents;
			} else if (getDataAdapter()
				.getItems().size() == 0) {
				Utils.toastText("搜尋不到關鍵字資料", true);
			} else {
				if (listView == null) {
					listView =
						(ElasticListView) getRootView().findViewById(
							R.id.lv_article_list);
				}
				// With 25 rows, for example, the end message appears only when row 24 is the last
				// visible one.
				if (listView.getLastVisiblePosition() < getDataAdapter()
					.getCount() - 1) {
					return contents;
				}
				Utils.toastText("以上已是全部的搜尋結果", true);
			}

		}
		return contents;
	}

	@Override
	public final MyArrayList queryContents(Integer startIdx, Integer endIdx) {
		MyArrayList contents = new MyArrayList();

		return contents;
	}

	@Override
	public final void bindItemView(View view) {
		bindItemViewAt(view, null);
		ArticleViewHolder articleViewHolder = (ArticleViewHolder) view.getTag();
		if (articleViewHolder != null) {
			com.libs.dataBase.ROContent roContent = articleViewHolder.content;
			if (isAdded() && !(articleViewHolder.tvTitle == null) && roContent != null) {
				// SearchResultFragment and an empty keyword get the plain title; only the base
				// search screen highlights.
				if ((this instanceof SearchResultFragment) || TextUtils.isEmpty(this.keyword)) {
					articleViewHolder.tvTitle.setText(roContent.getTitle());
				} else {
					// highlight every occurrence of the keyword in the title
					TextView textView = articleViewHolder.tvTitle;
					Spannable newSpannable =
						Spannable.Factory.getInstance().newSpannable(roContent.getTitle());
					// Each span starts at a position returned by findStringPosition and covers
					// keyword.length() characters; the keyword AI found at 5, for example, spans 5
					// to 7.
					for (Integer i : Utils.findStringPosition(roContent.getTitle(), this.keyword)) {
						newSpannable.setSpan(new BackgroundColorSpan(-256), i, i + this.keyword.length(),
							33);
					}
					textView.setText(newSpannable);
				}
			}
			// The source label is set apart from the title checks above, whenever the holder has a
			// source view.
			if (articleViewHolder.tvArticleSource != null) {
				articleViewHolder.tvArticleSource.setText(roContent.getSectionSource());
			}
		}
	}

	@Override
	public final AbsListView getListView() {
		// Looked up lazily; createContentView clears the cache when a new root is inflated, so the
		// next call finds the list in the new layout.
		if (this.listView == null) {
			this.listView =
				(ElasticListView) getRootView().findViewById(R.id.lv_article_list);
		}
		return this.listView;
	}

	@Override
	public final Integer getLandscapeIndex() {
		return -1;
	}
}
