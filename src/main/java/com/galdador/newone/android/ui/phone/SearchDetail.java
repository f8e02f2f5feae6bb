/*
 * Shows keyword search results, reusing the list machinery of SectionDetail with sectionFilter
 * holding the keyword. The keyword comes from the intent's "searchKeyWord" extra when no filter is
 * already set, and the search edit text's action listener handles new searches. fetchContents
 * queries the article data source one page at a time. onContentsLoaded drops items with status
 * "0", appends each page to the adapter and decides whether more pages remain. prepareItem
 * highlights keyword matches in each title. Left swipes and zoom are disabled, while back and a
 * right swipe close the screen after hiding the keyboard.
 */
package com.galdador.newone.android.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.tasks.SearchEditorActionListener;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.ROContent;

import app.holder.ArticleViewHolder;

import java.util.LinkedHashMap;

public abstract class SearchDetail extends SectionDetail {

	public EditText searchEditText;
	
    @Override
    public final void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		// Pan mode makes the window slide up under the soft keyboard instead of resizing the list.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The loading footer starts hidden.
		this.getFooterView().setVisibility(View.GONE);
		searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
        TextView tv_section_name = (TextView) findViewById(R.id.tv_section_name);
        if (tv_section_name != null) tv_section_name.setText("");
    }


	@Override
	public final void setThisContentView() { setContentView(R.layout.phone_search_list); }
	
    @Override
	public final void onBackPressed() {
    	// The keyboard is hidden only when a root view exists, because its window token is needed
    	// for the call.
    	if (this.getRootView() !=null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getRootView().getWindowToken(), 0);
		}
     	super.onBackPressed();
     	finish();
	}
    
	@Override
	public final boolean onSwipe(Boolean toRight) {
    	return false;
	}

	@Override
	public final Boolean onSwipeLeft() {
		return Boolean.FALSE;
	}

	@Override
	public final Boolean onSwipeRight() {
		super.onSwipeRight();
		onBackPressed();
		return Boolean.TRUE;
	}
	
	@Override
	public final boolean isZoomEnabled() {
		return false;
	}
	
	@Override
	public final void getExtrasFromIntent() {
		super.getExtrasFromIntent();
		// The intent extra is read only when the superclass left the filter empty, so a filter
		// that is already set wins.
		if ((TextUtils.isEmpty(sectionFilter)) && this.getIntent() != null)
			sectionFilter = (String) this.getIntent().getSerializableExtra("searchKeyWord");
	}

	@Override
	public final MyArrayList fetchContents(Integer o) {
		MyArrayList result = new MyArrayList();
	    LinkedHashMap cont = null;
		// With a null or empty keyword, no query is made and an empty list is returned.
		if ((sectionFilter != null)&&(sectionFilter.length()>0)) {

			try {
				cont = this.getImplemetationHolder().getArticleDataSource().fetchByKeywords( "2", 10, o, sectionFilter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cont!=null) {
				result.addAll(cont.values());
			}
			if (cont==null) {
				Utils.toastText("網路狀態異常，請確認連線後再試一次",true);
				cont = new LinkedHashMap();
			} else {
				// An empty page shows a toast only while the window has focus. The "no results"
				// message appears when the list is still empty; the "all results shown" message
				// appears when the last row is already visible.
				if (cont.size() == 0 ) {
					if (this.hasWindowFocus()) {
					if (getContentList().size()==0) { Utils.toastText("搜尋不到關鍵字資料",true); } else
						if (getListView().getLastVisiblePosition()>=getDataAdapter().getCount()-1) {
					Utils.toastText("以上已是全部的搜尋結果",true); } else { } }
				}
			}
		}

		return result;
	}

	@Override
	public final void onContentsLoaded(MyArrayList result, String args, String status) {
		Boolean isPurchasable =
        		Utils.isInstalledFromMarket();
		MyArrayList result2 = null;
		if ((result!=null)&&(!result.isEmpty())) {
			result2 = new MyArrayList();
			for (Object item : result) {
				ROContent c = (org.pribeno.rodata.ROContent) item;
				// Items with status "0" are skipped and never reach the adapter.
				if ("0".equals(c.getStatus())) continue;
				// Titles are trimmed for every item except those of type "1" in an app not
				// installed from the market.
				if ((!"1".equals(c.getType()))||(isPurchasable)) {
					c.setTitle(c.getTitle().trim());
				}
				result2.add(c);
			}
		}
		// Pages are appended only for a "Success" status with args "loadRestMore".
		if ("Success".equals(status) ) {
			if ("loadRestMore".equals(args)) {
				if (result!=null) {
					if (result.size() > 0) {
						if ((result2!=null)&&(result2.size() > 0)) {
		    				this.getDataAdapter().getItems().addAll(result2);
		    				this.refreshList();
							// The threshold counts the page before filtering. For example, 4 items
							// fetched with 1 dropped means 3 are appended, and because 4 < 6 no
							// more pages are requested.
							if (result.size() < 6) this.getDataAdapter().setHasMore(false); 
						}
					} else {
						// An empty page ends paging: the footer is hidden and the adapter is
						// marked as complete.
						if (result.size() == 0) {
							if (result.size() <= 0) {
								this.getFooterView().setVisibility(View.GONE);
								this.getDataAdapter().loadCompleted = true;
							} else {
								this.getDataAdapter().setHasMore(false); 
							}
						}
					}
				} else {
					this.getFooterView().setVisibility(View.GONE);
					this.getDataAdapter().loadCompleted = true;
				}
			}
		} else {
				// A network or general error stops paging in the same way, so the footer does not
				// keep loading.
				if ("NoInternetAccess".equals(status)||"Error".equals(status)) {
				this.getDataAdapter().loadCompleted = true;
				this.getFooterView().setVisibility(View.GONE);
			}
		}
		
        // The progress dialog is dismissed only once the list holds at least one item.
        if (this.getContentList().size()>0) {
        	this.dismissProgressDialog();
        }
	}

	@Override
	public final MyArrayList loadInitialContents() {
		// The list starts empty; every result comes from fetchContents.
		return new MyArrayList();
	}
	
	@Override
	public final Integer findWideImageIndex() {
		return null;
	}
	
	@Override
	public final void prepareItem(View view, Boolean checkBoxesNotSupported, Boolean parameterNotSupported) {
		super.prepareItem(view, checkBoxesNotSupported, parameterNotSupported);
		ArticleViewHolder vh = (ArticleViewHolder) view.getTag();
		// The title is rewritten only when it is empty or its text differs from the content's
		// title. After highlighting, the text equals the title, so recycled rows are not
		// re-spanned.
		if ((this.isFocused())&&(vh.content!=null)) {
			if ((vh.titleView != null)&&((TextUtils.isEmpty(vh.titleView.getText()))||(!vh.titleView.getText().toString().equals(vh.content.getTitle())))) {
					if (sectionFilter==null)  vh.titleView.setText(vh.content.getTitle());
					else {
						// highlight every occurrence of the search keyword in the title
						Spannable destino = Spannable.Factory.getInstance().newSpannable(vh.content.getTitle());
						// Each index returned is used as a span start, covering the keyword's
						// length. For example, indexes 0 and 3 with keyword "ab" give yellow spans
						// over 0–2 and 3–5.
						for (Integer index : com.galdador.logger.Utils.Utils.findStringPosition(vh.content.getTitle(),sectionFilter)) {
							destino.setSpan(new BackgroundColorSpan(Color.YELLOW), index, index+sectionFilter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						vh.titleView.setText(destino);
						}
			}
			}
		}
	
	
		@Override
	public final void openSettings() {
		super.openSettings();
		// Passing 0 and 0 turns off the transition animation when settings open.
		this.overridePendingTransition(0, 0);
	}
	
	@Override
	public final View.OnClickListener getDeleteClickListener() {
		return null;
	}
	
	@Override
	public final MyArrayList fetchFilteredContents(Integer mode, Integer customFilter) {
		return new MyArrayList();
	}


	@Override
	public final Intent getIntentToContent(org.pribeno.rodata.ROContent object, String requestHash,
			String displayType, int mode) {
		
		// The display mode is always forced to 3, whatever mode the caller passes.
		return super.getIntentToContent(object, requestHash, displayType, 3);
	}



	/** Empties the result list before a new search. */
	public void clearResults() {
		// Clearing the items and then notifying makes the list redraw empty before a new search
		// fills it.
		getDataAdapter().getItems().clear();
		getDataAdapter().notifyDataSetChanged();
	}

	/** The loading row under the results. */
	public View getLoadingView() {
		return getFooterView();
	}

	/** What loads the results of the keyword: this page (see load). */
	public SearchDetail getResultLoader() {
		return this;
	}

	/** Loads the results of the keyword (sectionFilter) again from the first page. */
	public void load(boolean force) {
		getDataAdapter().resetPages(force);
	}
}
