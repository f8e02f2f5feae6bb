package com.galdador.baseObjects;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.ROLogger;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.ContentListCallback;

import helpers.ActivityScrollListener;
import helpers.ContentAdapter;
import helpers.ContentViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.pribeno.rodata.ROContent;

/**
 * Shows the articles in a list with lazy loading. A footer with a loading icon is added to the list, and a scroll
 * listener is set on it.
 */
public abstract class BaseArticleListViewActivity extends BaseArticleListActivity implements ContentListCallback {

    /************************** Variables ***************************/
    public View footerView; // The view shows on the list footer
    public ImageView loadingIcon; // The image view for the image on the footer
    /**
     * The below variables are for the list View to adjust the current position
     */
    public Integer firstVisiblePosition = 0; // the first visible item of the list
    /**
     * May be null; setCurrentPage treats null as zero.
     */
    public Integer visibleItemCount; // The number of items used to centre a selected position
    /**
     * Emptied by a fresh "loadRestNew" load, which also removes each of these views from the list
     * layout.
     */
    public final ArrayList recycledViews = new ArrayList<>(); // Views removed from the list on a fresh load
    public float velocityScale = 0;
    public Boolean isBound = false;

    public BaseArticleListViewActivity() {
        new ArrayList<>();
    }


    /******************* Public method ************************/
    /**
     * Initialises the list with its footer, adapter and listeners.
     */
    @Override
    public final void init() {
        super.init();

        // Set the view and adapter to the list
        if (this.getListView() instanceof ListView) ((ListView) this.getListView()).addFooterView(this.getFooterView(), null, false);
        AbsListView listView = this.getListView();
        listView.setAdapter(this.getContentAdapter());
        this.getListView().setOnItemClickListener(this.getItemClickListener());
        // Set the scroll listener
        ActivityScrollListener scrollListener = new ActivityScrollListener(0);
        // The listener holds the activity weakly so a running scroll does not keep a finished page
        // alive.
        scrollListener.scrollState = 0;
        scrollListener.lastScrollTime = new Date();
        scrollListener.activityRef = new WeakReference<>(this);
        this.getListView().setOnScrollListener(scrollListener);
        this.getListView().setVerticalFadingEdgeEnabled(true);
        // setVelocityScale exists only from API level 11, so older devices skip it.
        if (Utils.checkApiLevel(11)) this.getListView().setVelocityScale(1.0F);
        new WeakReference<>(this);
    }

    /*******************
     * Getter / Setter
     ************************/
    /**
     * Get the view on the list, which is the footer view on the list
     *
     * @return The footer view on the list
     */
    public final View getFooterView() {
        // Inflated once and reused; the loading icon starts rotating as soon as the footer is
        // created.
        if (this.footerView == null) {
            this.footerView = this.getLayoutInflater()
                    .inflate(R.layout.phone_section_article_footer, null);
            this.loadingIcon = (ImageView) this.footerView.findViewById(R.id.iv_loading);
            this.loadingIcon.setImageResource(R.drawable.loading);
            this.loadingIcon.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.rotate));
        }

        return this.footerView;
    }

    /**
     * Scrolls the list so that the given position is visible.
     *
     * @param position The position of the specific content
     */
    @Override
    public final void setCurrentPage(Integer position) {
        try {
            Integer lastVisibleItem = this.visibleItemCount;
            if (lastVisibleItem == null)
                lastVisibleItem = 0;
            if (this.getListView() != null) {
                // Scrolls only when the position is outside the visible window; a visible position
                // leaves the list where it is.
                if ((position < this.getListView().getFirstVisiblePosition()) || (position > this.getListView().getFirstVisiblePosition() + lastVisibleItem.intValue())) {
                    // Centres the position, e.g. position 20 with 10 visible items gives first
                    // visible item 20 - 5 + 1 = 16.
                    this.firstVisiblePosition = position - lastVisibleItem / 2 + 1;
                    // Clamps to zero for positions near the top, e.g. position 2 with 10 visible
                    // gives -2, then 0.
                    if (this.firstVisiblePosition >= 0) {} else {
                        this.firstVisiblePosition = 0;
                    }
                    this.getListView().setSelection(this.firstVisiblePosition);
                }
            }
            this.updateChildViews();
        } catch (Exception e) {
            // Any failure while repositioning is logged, not thrown, so a bad position cannot
            // crash the page.
            ROLogger.addLog("Content.updatePosition", e, new Date());
        }
    }

    /**
     * Refreshes the visible child views before the configuration change is handled.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Child views are refreshed before the base class handles the new configuration.
        this.updateChildViews();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saved so the same scroll position can be restored when the page comes back.
        this.firstVisiblePosition = this.getListView().getFirstVisiblePosition();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**********************
     * Abstract method
     ***************************/
    public abstract AdapterView.OnItemClickListener getItemClickListener();

    public abstract AbsListView getListView();

    public abstract ContentAdapter getContentAdapter();


    /********************
     * Callback methods
     ********************************/

    /**
     * Filters the loaded articles and handles the result of the respective loading case.
     */
    @Override
    public final void onDataLoaded(MyArrayList newList, String byCase, String result) {
        // Checked once per call, not per article.
        Boolean installedFromMarket = Utils.isInstalledFromMarket();
        MyArrayList validList;
        // An empty or null result gives validList null, which each branch below checks before use.
        if (newList != null && newList.size() > 0) {
            validList = new MyArrayList<>();
            Iterator iterator = newList.values().iterator();
            while (iterator.hasNext()) {
                ROContent content = (ROContent) iterator.next();
                // Articles with status "0" are left out
                if (!"0".equals(content.getStatus())) {
                    // Titles are trimmed unless the type is "1" and the app did not come from the
                    // market.
                    if (!"1".equals(content.getType()) || installedFromMarket) {
                        content.setTitle(content.getTitle().trim());
                    }
                    validList.put(content.getContentID(), content);
                }
            }
        } else {
            validList = null;
        }
        if ("Success".equals(result)) {
            if ("loadRestNew".equals(byCase)) {
                if (validList != null && validList.size() > 0) {
                    // A fresh load resets paging and the end flag, and hides the list while old
                    // views are removed.
                    this.pageIndex = 0;
                    this.hasMoreContents = Boolean.FALSE;
                    this.getListView().setVisibility(View.INVISIBLE);
                    ArrayList views = this.recycledViews;
                    // Iterates over a copy because the loop removes views from the same list.
                    Object[] viewArray = views.toArray();
                    for (int i = 0; i < viewArray.length; i++) {
                        View view = (View) viewArray[i];
                        this.getListView().removeViewInLayout(view);
                        views.remove(view);
                    }
                    this.getContentAdapter();
                    throw null;
                }
            } else if ("loadLocalData".equals(byCase)) {
                if (validList != null && validList.size() > 0) {
                    this.getContentAdapter();
                    throw null;
                }
                // Uses newList, not validList, so a page that was entirely filtered out still
                // triggers the next load; this throws when newList is null.
                if (newList.size() > 0) {
                    this.loadMoreContents(Boolean.TRUE);
                }
            } else if ("loadRestMore".equals(byCase) && validList != null) {
                if (validList.size() > 0) {
                    this.getContentAdapter();
                    throw null;
                }
                if (validList.size() == 0) {
                    // Nothing came back at all: the end is reached, so the footer is hidden and
                    // further loading is stopped.
                    if (newList.size() <= 0) {
                        this.getFooterView().setVisibility(View.GONE);
                        this.hasMoreContents = Boolean.TRUE;
                    } else {
                        // Everything returned was filtered out, so the next page is fetched
                        // straight away.
                        this.loadMoreContents(Boolean.TRUE);
                    }
                }
            }
        } else if ("NoInternetAccess".equals(result) || "Error".equals(result)) {
            // Network failure or error also stops further loading and hides the footer.
            this.hasMoreContents = Boolean.TRUE;
            this.getFooterView().setVisibility(View.GONE);
        }
        this.getContentAdapter();
        throw null;
    }

    @Override
    public final BaseDao toContentDao(ROContent content) {
        this.getContentAdapter();
        throw null;
    }

    @Override
    public final Integer getContentPosition(ROContent content) {
        this.getContentAdapter();
        throw null;
    }

    @Override
    public final MyArrayList getContentList() {
        this.getContentAdapter();
        throw null;
    }

    @Override
    public final BaseDao findContentDao(ROContent content) {
        this.getContentAdapter();
        throw null;
    }

    /**
     * Updates the visible child views of the list which are not bound yet.
     */
    public final void updateChildViews() {
        // Only children with a ContentViewHolder tag are touched; the footer and other views are
        // skipped.
        for (int i = 0; i < this.getListView().getChildCount(); i++)
            if ((ContentViewHolder) this.getListView().getChildAt(i).getTag() != null) {
                View tmp = this.getListView().getChildAt(i);
                // If not bound..
                if (!this.isBound) {
                    ContentViewHolder b = (ContentViewHolder) tmp.getTag();
                    this.getContentAdapter();
                    throw null;
                }
            }
    }
}
