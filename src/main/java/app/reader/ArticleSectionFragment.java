/*
 * Tablet section list whose adapter row 0 is a ReaderSwipeView header, with the articles in rows 1
 * and up, shifted down by one. The row count, view types, binding and getContentAt all treat
 * position 0 as the header. The fragment is also the header's ContentSource. Its pages come from
 * getArticleList, which onAfterLoad fills with up to three random articles that have images before
 * resetting the header. Each page opens its article through ActionClickListener2 action 0, which
 * uses getContentFragment. Each page also picks a section icon and loads its cover after a delay
 * based on its position.
 */
package app.reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.ManagedImageView;
import com.libs.userInterfaces.AutoFitTextView;
import com.libs.userInterfaces.BaseSwipeView;

import java.util.Random;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

import app.articles.ReaderSwipeView;
import app.content.ArticleFragment;
import app.contents.ImageLoadRunnable;
import app.pages.ContentSource;

public class ArticleSectionFragment extends TabletSectionArticleFragment implements ContentSource {
	
	/**
	 * Built lazily by getSwipeHeader and reused as the list's row 0.
	 */
	public ReaderSwipeView headerView;
	/**
	 * Articles shown as header pages; getArticleList creates it on first use.
	 */
	public MyArrayList articleList;
	public boolean headerVisible = false;
	
	@Override
	public final void onFragmentCreate(Bundle savedInstanceState) {
		super.onFragmentCreate(savedInstanceState);
	}

	@Override
	public final View createContentView(ViewGroup aContainer, Bundle savedInstanceState) {
		View headerContentView = (FrameLayout) getRootView().findViewById(R.id.fl_header_contents);
		if (headerContentView != null) {
			headerContentView.setVisibility(headerVisible?View.VISIBLE:View.GONE);
		}
		// On restore the root view is also attached to the container here before it is returned.
		if (savedInstanceState != null) {
			aContainer.addView(getRootView());
		}
		return getRootView();
	}
	
	/**
	 * Supplies the ArticleFragment that ActionClickListener2 action 0 fills with section, content
	 * and callback before adding it.
	 */
	public final ArticleFragment getContentFragment() {
		return getLocalDataProvider().createPageHelper();
	}
	
	@Override
	public final void bindContentView(View convertView, BaseDao c, int pos) {
		// Position 0 is the header, so only article rows are bound.
		if (pos > 0) {
			super.bindContentView(convertView, c, pos);
		}
	}

	@Override
	public final View inflateItem(ViewGroup aParentView, int position) {
		if (position == 0)
			return getSwipeHeader();
		else
			return super.inflateItem(aParentView, position);
	}
	
	@Override
	public final View bindItem(int pos, ViewGroup parentView, View convertView, ROContent aObj) {
		if (pos == 0) {
			return convertView;
		} else {
			return super.bindItem(pos, parentView, convertView, aObj);
		}
	}

	public MyArrayList getArticleList() {
		if (articleList == null) {
			articleList = new MyArrayList<ROContent>();
		}
		return articleList;
	}
	
	public final BaseSwipeView getSwipeHeader() {
		// Built once; later calls return the same header. Page alphas run from 0 to 1. Layout
		// params are set only while an activity is attached, to 35% of the display height, for
		// example 1920 px gives 672.
		if (headerView == null) {
			headerView = new ReaderSwipeView((Activity) activityRef.get(), this);
			headerView.setPageAlphas(0.0f, 1.0f);
			if (getActivity() != null) {
				WindowManager wm = (WindowManager)getActivity().getSystemService(Activity.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (display.getHeight()*.35));
				headerView.setLayoutParams(params);
				
			}
		}
		return headerView;
	}
	
	@Override
	public final void onFragmentResume() {
		super.onFragmentResume();
	}
	
	@Override
	public final void scheduleUpdate() {

		// Header pages are reset before the base class schedules its update.
		if (getSwipeHeader() != null) {
			getSwipeHeader().resetPages(false);
		}
		super.scheduleUpdate();
	}
	
	@Override
	public final int getPageCount() { return getCount(); }

	public final View getPageView(int index) { return getView(index); }

	public final int getCount() {
		return  getArticleList().size();
	}
	
	public final View getView(final int position) {
		View view = LayoutInflater.from((Context) this.activityRef.get()).inflate(R.layout.phone_section_article2, null);

			// The content may be null; every use of it below is guarded.
			ROContent content = (ROContent) getArticleList().get(position);

			view.setOnClickListener(new ActionClickListener2(0, this, content));
			ImageView shadowView = (ImageView) view.findViewById(R.id.iv_shadow);
			ManagedImageView coverView = (ManagedImageView) view.findViewById(R.id.iv_checked);
			TextView titleView = (TextView) view.findViewById(R.id.tv_content_title);
			ManagedImageView backView = (ManagedImageView) view.findViewById(R.id.iv_checked_back);
			ImageView iv_backView = (ImageView) view.findViewById(R.id.iv_backview);
			
			// Uses the fragment's own section and falls back to a lookup by the content's section
			// ID. Null content leaves no section, so no icon is set.
			ROSection section = null;
			if (content != null) {
				section = this.section;
				if (section == null) {
					section = getLocalDataProvider().findSectionById(content.getSectionID());
				}
			}
			if (section != null) {
				int resourceId = -1;
				// IDs 1 to 12 and 14 map to fixed icons. Any other ID uses the special icon when
				// the type is 3 and the alive icon otherwise, so ID "13" with type 3 gets the
				// special icon.
				if (section.getSectionID().equals("1")) {
					resourceId = R.drawable.bw_icon_tw_cn;
				} else if (section.getSectionID().equals("2")) {
					resourceId = R.drawable.bw_icon_cover;
				} else if (section.getSectionID().equals("3")) {
					resourceId = R.drawable.bw_icon_industry;
				} else if (section.getSectionID().equals("4")) {
					resourceId = R.drawable.bw_icon_people;
				} else if (section.getSectionID().equals("5")) {
					resourceId = R.drawable.bw_icon_workplace;
				} else if (section.getSectionID().equals("6")) {
					resourceId = R.drawable.bw_icon_finance;
				} else if (section.getSectionID().equals("7")) {
					resourceId = R.drawable.bw_icon_alive;
				} else if (section.getSectionID().equals("8")) {
					resourceId = R.drawable.bw_icon_study;
				} else if (section.getSectionID().equals("9")) {
					resourceId = R.drawable.bw_icon_focus;
				} else if (section.getSectionID().equals("10")) {
					resourceId = R.drawable.bw_icon_day;
				} else if (section.getSectionID().equals("11")) {
					resourceId = R.drawable.bw_icon_week;
				} else if (section.getSectionID().equals("12")) {
					resourceId = R.drawable.bw_icon_month;
				} else if (section.getSectionID().equals("14")) {
					resourceId = R.drawable.bw_icon_free;
				} else if (section.getType() == 3) {
					resourceId = R.drawable.bw_icon_special;
				} else {
					resourceId = R.drawable.bw_icon_alive;
				}
				
				// A missing image drawable, or one whose bitmap differs from the icon's, gets the
				// icon as background. Only an equal bitmap leads to setImageResource. Both casts
				// assume bitmap drawables.
				BitmapDrawable drawtemp = (BitmapDrawable) iv_backView.getDrawable();
				BitmapDrawable newdraw = (BitmapDrawable)getResources().getDrawable(resourceId);
				if (drawtemp == null || !newdraw.getBitmap().equals(drawtemp.getBitmap())) {
					iv_backView.setDrawingCacheEnabled(true);
					// setBackground exists only from Jelly Bean; older versions use the deprecated
					// setter.
					if (Utils.checkApiLevel(Build.VERSION_CODES.JELLY_BEAN)) {
						iv_backView.setBackground(newdraw);
					} else {
						iv_backView.setBackgroundDrawable(newdraw);
					}
				} else {
					iv_backView.setImageResource(resourceId);
				}
			}
			
			if (titleView != null && titleView.getClass() == AutoFitTextView.class) {
				((AutoFitTextView)titleView).maxTextSize = 23;
				((AutoFitTextView)titleView).minTextSize = 23;
				titleView.setEllipsize(TextUtils.TruncateAt.END);
			}
			if (shadowView != null) {
				// The shadow is shown on these pages, unlike the phone list, which hides it.
				shadowView.setVisibility(View.VISIBLE);
			}
			if (titleView != null && content != null){
				if (TextUtils.isEmpty(titleView.getText()) || !titleView.getText().toString().equals(content.getTitle())) {
					titleView.setText(content.getTitle());
				}
			}
			if (coverView != null && content != null) {
				
				if (!TextUtils.isEmpty(content.getImgURL())) {
				    // Loads into both the cover and back views, with a delay of position times
				    // 1000 ms, so page 1 waits one second.
				    new Handler(Looper.getMainLooper()).postDelayed(new ImageLoadRunnable(this, content, coverView, backView), position*1000);
				} 
			}

			return view;
	}
	
	@Override
	public final int getItemCount() {
		// one extra row for the swipe header
		int count = getAdapter().getItems().size()+1;
		return count;
	}

	/**
	 * Only position 0 has view type 1, which is the header; inflateItem gives the header to
	 * position 0.
	 */
	@Override
	public final int getItemViewType(int position) {
		int viewType = 0;
		if (position == 0)
			viewType = 1;
		return viewType;
	}

	@Override
	public final int getViewTypeCount() {
		// Type 0 is for article rows and type 1 for the header.
		return 2;
	}
	
	@Override
	public void onAfterLoad(MyArrayList mData, String aTitle,
			String mSubtitle) {
		super.onAfterLoad(mData, aTitle, mSubtitle);
		// fill the header with up to three random articles that have an image
		if (getArticleList() != null  && getArticleList().size() < 3) {

			MyArrayList tempdate = new MyArrayList<ROContent>();
			tempdate.addAll(getAdapter().getItems());
			// Every draw removes its candidate, so the loop stops after the copy is used up or
			// three articles are chosen. Duplicates and image-less items are skipped.
			while(getArticleList().size() < 3 && tempdate.size() > 0) {

				Random random = new Random();
				int index = random.nextInt(tempdate.size());
				ROContent tempc = (ROContent) tempdate.get(index);
				if (!TextUtils.isEmpty(tempc.getImgURL()) && !getArticleList().contains(tempc)) {
					getArticleList().add(tempc);
				}
				
				boolean b = tempdate.remove(tempc);
				System.out.println(tempc.getContentID()+ " is removed : " + b);
			}
		}
		// Header pages are reset only when this load brought data; a null or empty mData leaves
		// the header as it was.
		if (getSwipeHeader() != null && mData != null && mData.size() > 0) {
			getSwipeHeader().resetPages(false);
		}
	}
	
	@Override
	public final MyArrayList getContentList() {
		return super.getContentList();
	}
	
	/**
	 * Row 0 has no content and returns null. Row 3 maps to item 2 of the base list.
	 */
	@Override
	public final BaseDao getContentAt(Integer num) {
		// position 0 is the swipe header, so content rows are shifted by one
		return num > 0 ? (ROContent)super.getContentAt(num - 1) : null;
	}
	
	@Override
	public final void onRefresh() {
		super.onRefresh();
	}
	
	@Override
	public final View createItemView(int position, ViewGroup parent, ROContent aContent) {
		// Row 0 goes through inflateItem, which returns the shared swipe header.
		if (position == 0) {
			return inflateItem(parent, position);
		}
		return super.createItemView(position, parent, aContent);
	}
	
}
