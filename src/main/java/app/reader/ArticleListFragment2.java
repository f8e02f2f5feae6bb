/*
 * Phone article list fragment that is also the ContentSource for its ReaderSwipeView header.
 * getArticleList2 holds the header's articles, up to three items with images picked at random from
 * the adapter after each load. getPageCount and getPageView build one page per header article.
 * refreshHeader waits one second and then resets the header pages. A reset also empties the header
 * list and detaches the header, so the next getHeaderView call builds a new one.
 */
package app.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;
import com.libs.dataBase.ROContent;
import com.libs.framworks.ManagedImageView;
import com.libs.userInterfaces.AutoFitTextView;

import java.util.Random;

import app.articles.ReaderSwipeView;
import app.holder.ArticleViewHolder;
import app.pages.ContentSource;
import app.tasks.BackgroundTask;

public class ArticleListFragment2 extends PhoneSectionArticleFragment implements ContentSource {
	
	public ReaderSwipeView headerView2;
	public MyArrayList articleList;
	public boolean headerVisible = false;
	/** Section tag views by section ID; dropped when the fragment is restored. */
	public java.util.HashMap mSectionTagById;
	
	@Override
	public final void onFragmentCreate(Bundle savedInstanceState) {
		super.onFragmentCreate(savedInstanceState);
	}

	@Override
	public final void checkHolderTag(View convertView) {
		ArticleViewHolder holder = (ArticleViewHolder) convertView.getTag();
	}

	@Override
	public final View createContentView(LayoutInflater aInflater, ViewGroup aContainer, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mSectionTagById = null;
		}
		View headerContentView = (FrameLayout) getRootView().findViewById(R.id.fl_header_contents);
		if (headerContentView != null) {
			// The header container shows only while headerVisible is true, and the default false
			// hides it.
			headerContentView.setVisibility(headerVisible?View.VISIBLE:View.GONE);
		}
		return getRootView();
	}
	
	
	/**
	 * Builds the header lazily with this fragment as its page source, so activityRef must still
	 * hold an Activity at first use.
	 */
	public final View getHeaderView(){
		
		if (headerView2 == null)
		{
			headerView2 = new ReaderSwipeView((Activity) activityRef.get(), this);
		}
		return headerView2;
	}
	
	public MyArrayList getArticleList2() {
		// Lazily created, so this never returns null and callers can add to it directly.
		if (articleList == null) {
			articleList = new MyArrayList<ROContent>();
		}
		return articleList;
	}

	public final void refreshHeader(boolean reset) {
		if (getHeaderView() != null) {
			// A reset applies only when the list is a ListView. The header articles are cleared,
			// the header row is removed and the field is nulled, so the getHeaderView call below
			// builds a fresh header.
			if (reset && getListView() instanceof ListView) {
				getArticleList2().clear();
                ((ListView)getListView()).removeHeaderView(getHeaderView());
                headerView2 = null;
			}
			// The runnable calls getHeaderView when it runs one second later, so it resets
			// whichever header exists at that moment.
			getHeaderView().postDelayed(new Runnable() {
				@Override
				public void run() {
					((ReaderSwipeView) getHeaderView()).resetPages(false);
				}
			}, 1000);
		}
	}
	
	@Override
	public final void onFragmentResume() {
		super.onFragmentResume();
		
		refreshHeader(false);
	}

	@Override
	public Integer getLandscapeIndex() {
		// -1 is returned for every case.
		return -1;
	}
	
	
	
	@Override
	public final int getPageCount() { return getCount(); }

	public final View getPageView(int index) { return getView(index); }

	public final int getCount() {
		return  getArticleList2().size();
	}

	public final View getView(final int position) {
		// Each call inflates a new view without a parent, so pages are never recycled.
		View view = LayoutInflater.from((Context) this.activityRef.get()).inflate(R.layout.phone_section_article2, null);
		ROContent content = (org.pribeno.rodata.ROContent) getArticleList2().get(position);

		// Each page gets its own click handler, built with action 0, this fragment and that page's
		// content.
		view.setOnClickListener(new ExpandTabClickListener(0, this, content));
		ManagedImageView coverView = (ManagedImageView) view.findViewById(R.id.iv_checked);
		TextView titleView = (TextView) view.findViewById(R.id.tv_content_title);
		ImageView shadowView = (ImageView) view.findViewById(R.id.iv_shadow);
		// Matches only the exact AutoFitTextView class. Setting max and min to 23 fixes the title
		// size, and long titles end with an ellipsis.
		if (titleView != null && titleView.getClass() == AutoFitTextView.class) {
			((AutoFitTextView)titleView).maxTextSize = 23;
			((AutoFitTextView)titleView).minTextSize = 23;
			titleView.setEllipsize(TextUtils.TruncateAt.END);
		}
		if (shadowView != null) {
			shadowView.setVisibility(View.GONE);
		}
		if (titleView != null && content != null){
			// The title is written only when it is empty or differs from the content title.
			if (TextUtils.isEmpty(titleView.getText()) || !titleView.getText().toString().equals(content.getTitle())) {
				titleView.setText(content.getTitle());
			}
		}
		// Pages with an empty image URL load no cover. With the delay below, page 0 loads at once
		// and page 2 after 2000 ms.
		if (coverView != null && content != null && !TextUtils.isEmpty(content.getImgURL())) {
			// stagger the image loads by one second per position
			new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(this, content, coverView, 7, false), position*1000);
		}
		return view;
	}
	
	@Override
	public void onContentsLoaded(MyArrayList mData, String aTitle,
			String mSubtitle) {
		super.onContentsLoaded(mData, aTitle, mSubtitle);
		
		// fill the header with up to three random articles that have an image
		if (getArticleList2() != null  && getArticleList2().size() < 3) {

			// Works on a copy so that removing candidates never touches the adapter's own items.
			MyArrayList tempdate = new MyArrayList<ROContent>();
			tempdate.addAll(getDataAdapter().getItems());
			// Each draw removes its candidate whether or not it was taken, so the loop runs at
			// most as many times as the copy's size. Example: 5 items, two without images, empty
			// header: at most 5 draws, and it ends with the 3 that have images.
			while(getArticleList2().size() < 3 && tempdate.size() > 0) {

				Random random = new Random();
				int index = random.nextInt(tempdate.size());
				ROContent tempc = (org.pribeno.rodata.ROContent) tempdate.get(index);
				if (!TextUtils.isEmpty(tempc.getImgURL()) && !getArticleList2().contains(tempc)) {
					getArticleList2().add(tempc);
				}
				
				boolean b = tempdate.remove(tempc);
				System.out.println(tempc.getContentID()+ " is removed : " + b);
			}
			
			// The header is refreshed only when it had fewer than three articles on entry.
			refreshHeader(false);
		}
	}
	
	@Override
	public final MyArrayList getContentList() {
		return super.getContentList();
	}
	
	@Override
	public final View createItemView(int position, ViewGroup parent, BaseDao anObj) {
		// Casts to ROContent to reach the ROContent overload; any other BaseDao throws
		// ClassCastException.
		return super.createItemView(position, parent, (org.pribeno.rodata.ROContent) anObj);
	}
	
	@Override
	public final void onRefresh() {
		super.onRefresh();
		// A refresh empties and rebuilds the header, and the next onContentsLoaded fills it again.
		refreshHeader(true);
	}
	
	@Override
	public final View createItemView(int position, ViewGroup parent, org.pribeno.rodata.ROContent aContent) {
		return super.createItemView(position, parent, aContent);
	}
	
}
