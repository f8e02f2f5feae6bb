/*
 * Builds a swipeable strip of up to five header articles with images, taken from the first section
 * of type 100001. loadArticles fills the shared articles list and reuses it until it is empty
 * again. getContentList, getItemCount and createItemView all read through that list, so the
 * strip's count and its pages always agree. Contents come from the data store, and a locally
 * stored copy is used when the fetch fails or returns nothing. createItemView builds one page per
 * position, with a section icon, a title and a background task for the page's check images.
 */
package app.reader;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.article.SectionItemView;
import app.articles.ArticleDataSource;
import app.articles.ReaderSwipeView;
import app.contents.ContentRemoveTask;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.ContentListCallback;
import com.libs.framworks.ManagedImageView;
import com.libs.userInterfaces.AutoFitTextView;
import com.libs.userInterfaces.BaseSwipeView;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.lang.StringUtils;
import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

/**
 * NewApi is suppressed because setBackground below is only reached after the JELLY_BEAN level
 * check.
 */
@SuppressLint("NewApi")
public class ArticleListFragment extends HomeFragment implements ContentListCallback {
	/**
	 * Cache for loadArticles; null or empty means the next call queries again, so a section with
	 * no image articles is re-queried on every call.
	 */
	public MyArrayList articles;
	public final Handler handler = new Handler();

	@Override
	public final BaseSwipeView createSwipeView() {
		ReaderSwipeView mySwipeView = new ReaderSwipeView((android.app.Activity) activityRef.get(), this);
		mySwipeView.setPageAlphas(0f, 1.0f);
		return mySwipeView;
	}

	@Override
	public final void onRefreshStart() {
		super.onRefreshStart();
	}

	// *************** ContentListCallback *****************
	@Override
	public final Integer getContentPosition(ROContent c) {
		// Position and DAO lookups and paging are not supported here: these callbacks return null
		// or do nothing.
		return null;
	}

	@Override
	public final BaseDao toContentDao(ROContent content) {
		return null;
	}

	@Override
	public final void setCurrentPage(Integer p) {
	}

	@Override
	public final void setRefreshing(boolean refresh) {
		super.setRefreshing(refresh);
	}

	@Override
	public final BaseDao findContentDao(ROContent c) {
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final MyArrayList getContentList() {
		return loadArticles();
	}

	@Override
	public final void loadMoreContents(Boolean runASAP) {
	}

	@Override
	public final int getItemCount() {
		return loadArticles().size();
	}
	
	// keeps at most five articles that have an image
	public final MyArrayList loadArticles() {
		if(articles == null || articles.size() == 0) {
			articles = new MyArrayList();
			if (getCurrentSection() == null) // no section of type 100001 (yet): no header articles
				return articles;
			// Starts as an empty map so that a thrown fetch leaves contents empty and the local
			// fallback below runs.
			LinkedHashMap<String, com.libs.dataBase.ROContent> contents = new LinkedHashMap<>();
 			try {
 				contents = getContentManager().getDataStore().fetchSectionContents(getCurrentSection().getSectionID(), 10 , 0, "", "", "DateTime" );
			} catch (Exception e) {
				e.printStackTrace();
			}
			// fall back to the locally stored contents
			if(contents == null || contents.size() == 0) {
				ArticleDataSource dataSource = getContentManager().getDataStore();
				String sectionId = getCurrentSection().getSectionID();
				synchronized (dataSource) {
					// Locks the data store instance so the local read does not interleave with
					// other code synchronizing on the same object.
					contents = dataSource.getSectionContentsLocal(sectionId, 10, 0, null);
				}
			}

			Iterator<com.libs.dataBase.ROContent> it = contents.values().iterator();
			while(it.hasNext()) {
				ROContent content = (ROContent) it.next();
				// The loop visits every content in map order. Example: ten contents with images at
				// positions 1, 3, 4, 6, 7 and 9 keep the first five of those, in that order.
				if(articles.size() < 5 && StringUtils.isNotEmpty(content.getImgURL()))
					articles.add(content);
			}
		}
		
		return articles;
	}

	@Override
	public final View createItemView(int position) {
		View holder = LayoutInflater.from((android.content.Context) activityRef.get()).inflate(R.layout.phone_section_article3, null);

		ROContent c = (ROContent) loadArticles().get(position);
		holder.setOnClickListener(new ActionClickListener(0, this, c));
		ImageView ivShadow = (ImageView) holder.findViewById(R.id.iv_shadow);
		ManagedImageView ivChecked = (ManagedImageView) holder.findViewById(R.id.iv_checked);
		TextView tvTitle = (TextView) holder.findViewById(R.id.tv_content_title);
		ManagedImageView ivCheckedBack = (ManagedImageView) holder.findViewById(R.id.iv_checked_back);
		ImageView ivBackView = (ImageView) holder.findViewById(R.id.iv_backview);
		
		

		ROSection sect = null;
		// The 100001 section wins when it exists; only without it is the section looked up from
		// the content's own section ID.
		if (c != null) {
			if (getCurrentSection() == null)
				sect = getContentManager().findSectionById(c.getSectionID());
			else
				sect = getCurrentSection();
		}

		if (sect != null) {
			// IDs 1 to 12 and 14 have their own icons; any other ID uses the special icon when the
			// section type is 3, else this default. Example: ID 13 with type 3 gets the special
			// icon, ID 13 with type 0 keeps bw_icon_alive.
			int drawableId = R.drawable.bw_icon_alive;
			if (sect.getSectionID().equals("1")) {
				drawableId = R.drawable.bw_icon_tw_cn;
			} else if (sect.getSectionID().equals("2")) {
				drawableId = R.drawable.bw_icon_cover;
			} else if (sect.getSectionID().equals("3")) {
				drawableId = R.drawable.bw_icon_industry;
			} else if (sect.getSectionID().equals("4")) {
				drawableId = R.drawable.bw_icon_people;
			} else if (sect.getSectionID().equals("5")) {
				drawableId = R.drawable.bw_icon_workplace;
			} else if (sect.getSectionID().equals("6")) {
				drawableId = R.drawable.bw_icon_finance;
			} else if (sect.getSectionID().equals("7")) {
				drawableId = R.drawable.bw_icon_alive;
			} else if (sect.getSectionID().equals("8")) {
				drawableId = R.drawable.bw_icon_study;
			} else if (sect.getSectionID().equals("9")) {
				drawableId = R.drawable.bw_icon_focus;
			} else if (sect.getSectionID().equals("10")) {
				drawableId = R.drawable.bw_icon_day;
			} else if (sect.getSectionID().equals("11")) {
				drawableId = R.drawable.bw_icon_week;
			} else if (sect.getSectionID().equals("12")) {
				drawableId = R.drawable.bw_icon_month;
			} else if (sect.getSectionID().equals("14")) {
				drawableId = R.drawable.bw_icon_free;
			} else if (sect.getType() == 3) {
				drawableId = R.drawable.bw_icon_special;
			}
			BitmapDrawable backDrawable = (BitmapDrawable) ivBackView.getDrawable();
			BitmapDrawable newDrawable = (BitmapDrawable) getResources().getDrawable(drawableId);

			// When the view already shows this same bitmap the image resource is set again;
			// otherwise the icon becomes the view's background and the current image stays. Both
			// drawables must be BitmapDrawable for the casts.
			if (backDrawable != null && newDrawable.getBitmap().equals(backDrawable.getBitmap())) {
				ivBackView.setImageResource(drawableId);
			} else {
				ivBackView.setDrawingCacheEnabled(true);
				if (Utils.checkApiLevel(VERSION_CODES.JELLY_BEAN)) {
					ivBackView.setBackground(newDrawable);
				} else {
					ivBackView.setBackgroundDrawable(newDrawable);
				}
			}
		}

		// title
		if (tvTitle != null && tvTitle.getClass() == AutoFitTextView.class) {
			AutoFitTextView title = (AutoFitTextView) tvTitle;
			title.maxTextSize = 23;
			title.minTextSize = 23;
			tvTitle.setEllipsize(TextUtils.TruncateAt.END);
		}

		if (ivShadow != null) {
			ivShadow.setVisibility(View.VISIBLE);
		}

		if (tvTitle != null && c != null) {
			if (TextUtils.isEmpty(tvTitle.getText()) || !tvTitle.getText().toString().equals(c.getTitle())) {
				tvTitle.setText(c.getTitle());
			}
		}
		if (ivChecked != null && c != null && !TextUtils.isEmpty(c.getImgURL())) {
			// One new thread is started for every page built whose content has an image URL.
			Thread removeBTask = new Thread(new ContentRemoveTask(this, c, ivChecked, ivCheckedBack, position));
			removeBTask.start();
		}

		return holder;
	}
	
	public final ROSection getCurrentSection() {
		// Queries the sections twice and returns the first of type 100001, or null when there is
		// none.
		if(getContentManager().getSectionsByType(100001).size() > 0) {
			return (ROSection)getContentManager().getSectionsByType(100001).get(0);
		} else {
			return null;
		}
	}
	
	@Override
	public final SectionItemView createSectionView(ROSection s) {
		return super.createSectionView(s);
	}
}
