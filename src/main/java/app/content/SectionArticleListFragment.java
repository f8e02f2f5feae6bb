/*
 * An abstract fragment that lists one section's articles in a pull-to-refresh grid and keeps that
 * list in step with a local data store and a remote fetch. Item views are built once with an
 * ArticleViewHolder stored as a tag; then each bind fills text, rank and images, using cached
 * sizes where it has them. The load callbacks merge results into the adapter's own item list
 * according to the action and status. onViewReady compares the section's stored clear time with
 * its expire interval and sets expired, which onFragmentResume then uses to start the clear
 * thread. The section field must be set before any loading method runs.
 */
package app.content;

import app.content2.BaseContentFragment;
import app.content2.CancellableThread;
import app.tasks.ContentDatabaseAdaptor;
import app.tasks.ContentFetchTask;
import callbacks.ContextHolder;
import app.ui.BaseContentManager;
import app.holder.ArticleViewHolder;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ui.BaseContent;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.libs.dataBase.DbPreference;
import com.libs.framworks.BaseActivity;
import com.libs.framworks.ManagedImageView;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

public abstract class SectionArticleListFragment extends BaseContentFragment
{
    /**
     * When true, bindItem shows a 1-based rank badge and getContentsInRange orders local rows by
     * "ID" instead of newest first.
     */
    public boolean showRank = false;
    /**
     * Maps a string key to a Point whose x is used as width and y as height. This class only reads
     * it, in applySize.
     */
    public final HashMap sizeCache = new HashMap();
    /**
     * Set by onViewReady when the section's expire interval has passed since the last stored clear
     * time. It is never reset in this class.
     */
    public boolean expired = false;
    /**
     * When true, loadPageContents returns fetched contents without saving them to the data store.
     */
    public boolean skipSave = false;
    /**
     * Cached by getGridView, which configures the pull-to-refresh wrapper only on the first call.
     */
    public GridView gridView;
    /**
     * One runnable is shared by every resume: each resume while expired wraps this same object in
     * a new Thread.
     */
    public final CancellableThread clearTask = new CancellableThread(new SectionClearRunnable(this, 1));
    /**
     * The section whose contents are shown. Most loading methods dereference it directly.
     */
    public ROSection section;

    // Applies a size already measured for this key, or measures it once the view is laid out
    public final void applySize(View view, String key)
    {
        // On a hit, each dimension is written into the existing layout params only when it
        // differs. Example: a cached (320, 180) on a view 320 wide and 200 high changes only the
        // height, to 180.
        if (this.sizeCache.containsKey(key))
        {
            if (view.getLayoutParams().height != ((Point) this.sizeCache.get(key)).y)
            {
	          view.getLayoutParams().height = ((Point) this.sizeCache.get(key)).y;
            }

	        if (view.getLayoutParams().width != ((Point) this.sizeCache.get(key)).x)
            {
                view.getLayoutParams().width = ((Point) this.sizeCache.get(key)).x;
            }
        }
        else
        {
            // On a miss, a ContentFetchTask is queued on the view with this key, so its work runs
            // after the current pass. The 9 and false are passed through as they are.
            view.post(new ContentFetchTask(this, key, view, 9, false));
        }
    }

    public View inflateItem(ViewGroup parent, int position)
    {
        // Inflates the phone item layout without a parent, using the activity held in activityRef.
        // parent and position are ignored, so a subclass can override this to choose a layout per
        // item.
        return LayoutInflater.from((Context) this.activityRef.get()).inflate(R.layout.phone_section_article1, (ViewGroup) null);
    }

    public final Integer indexOfContent(ROContent content)
    {
        // A null content maps to 0, the first slot. A content missing from the list maps to -1
        // through indexOf. toContentDao and findContentDao both depend on these two values.
        return (content == null ? 0 : this.getContentList().indexOf(content));
    }

    public View prepareView(int position, View convertView, ViewGroup parent)
    {
        // The default returns convertView unchanged. bindItem then reads the "ViewHolder" tag from
        // the result, so an override must return a view built by createItemView.
        return convertView;
    }

    public Boolean shouldLoad(ROSection section)
    {
        // The default is true. syncSectionUpdates looks up the latest local content only when this
        // returns true.
        return true;
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState)
    {
        // Publishes this fragment as the shared content manager through a weak reference, so the
        // static slot does not keep the fragment alive.
        BaseContent.contentManagerRef = new WeakReference(this);
    }

    /**
     * Asks the data store for the section's contents, passing lastID and count straight through
     * and ordering by "DateTime". It returns null when loadContents throws.
     */
    public final LinkedHashMap fetchContents(boolean refresh, Integer lastID, Integer count)
    {
        LinkedHashMap map = null;
        String lastUpdTime;
        ROContent latestContent;
        // The short-circuit means getLatestContent runs only when refresh is false and count is
        // non-zero. Example: refresh false, count 5, and a latest content with section ID "12" and
        // ID "987" give lastUpdTime "987". Refresh true gives "" instead.
        if (refresh || count.intValue() == 0 || TextUtils.isEmpty((latestContent = this.getHolderAsTheme().getDataStore().getLatestContent(this.section.getSectionID())).getSectionID()))
        {
            lastUpdTime = "";
        }
        else
        {
            lastUpdTime = latestContent.getId();
        }

        try
        {
            // Any exception is printed and swallowed, so map stays null for the caller.
            map = this.getHolderAsTheme().getDataStore().loadContents(this.section.getSectionID(), lastID, count, lastUpdTime, "", "DateTime");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return map;
    }

    public View bindItem(int position, ViewGroup parent, View view, ROContent data)
    {
        ArticleViewHolder holder;
        // The holder comes from the tag set in createItemView. The content comes from
        // getContentAt(position), not from the data argument.
        View vItemView = this.prepareView(position, view, parent);
        holder = (ArticleViewHolder) getTaggedValue(vItemView, "ViewHolder");
        ROContent content = (ROContent) this.getContentAt(position);
        holder.content = content;
        holder.content.getContentID();

        if (holder.tvSource != null)
        {
            holder.tvSource.setText(holder.content.getSectionSource());
        }

        if (holder.issueNoLayout != null)
        {
            if (TextUtils.isEmpty(holder.content.getIssueNo()))
            {
                // 4 is INVISIBLE, so the issue row keeps its space. 0 makes it VISIBLE.
                holder.issueNoLayout.setVisibility(4);
            }
            else
            {
                holder.issueNoLayout.setVisibility(0);
            }
        }

        if (holder.tvRank != null)
        {
            if (this.showRank)
            {
                holder.tvRank.setVisibility(0);
                // The rank is 1-based. Positions 0 to 2 (ranks 1 to 3) get the red badge and all
                // later positions get the yellow one.
                holder.tvRank.setText("" + (position + 1));

                if (position < 3)
                {
                    holder.tvRank.setBackgroundResource(R.drawable.rank_red);
                }
                else
                {
                    holder.tvRank.setBackgroundResource(R.drawable.rank_yellow);
                }
            }
            else
            {
                holder.tvRank.setVisibility(4);
            }
        }

        // The item is dimmed to 0.4 alpha. bindHolder restores full alpha only while the fragment
        // is focused, so an unfocused fragment leaves its items dimmed.
        vItemView.setAlpha(0.4F);
        this.bindHolder(vItemView, null);
        return vItemView;
    }

    @Override
    public final BaseDao toContentDao(ROContent content)
    {
        // Returns the item before the given one. The result is null when the content is first, is
        // null (index 0) or is absent (index -1).
        Integer index = this.indexOfContent(content);
        ROContent previous = null;

        if (index > 0)
        {
            previous = (ROContent) this.getContentList().get(index - 1);
        }

        return previous;
    }

    public final void saveClearTime(String date)
    {
        if (!TextUtils.isEmpty(date))
        {
        	// The key "LastClearSecction_<sectionID>Time" is shared with onViewReady, which reads
        	// it back.
        	DbPreference preference = this.getHolderAsTheme().getSectionFactory().getPreference("LastClearSecction_" + this.section.getSectionID() + "Time");

            // A fresh preference is built when none is stored or the stored value is empty. An
            // empty date argument skips the whole save.
            if (preference == null || TextUtils.isEmpty(preference.getValue()))
            {
                preference = new DbPreference();
                preference.setKey("LastClearSecction_" + this.section.getSectionID() + "Time");
            }

            preference.setValue(date);
            this.getHolderAsTheme().getSectionFactory().savePreference(preference);
        }
    }

    @Override
    public void onFragmentResume()
    {
        // The clear thread starts only when onViewReady has marked the section expired. Each such
        // resume starts another thread over the same clearTask.
        if (this.expired)
        {
            (new Thread(this.clearTask)).start();
        }
    }

    @Override
    public final void onFragmentStop()
    {
    }

    @Override
    public final int compare(Object first, Object second)
    {
        ROContent lhs = (ROContent) first;
        ROContent rhs = (ROContent) second;
        byte result = 0;
        return result;
    }

    @Override
    public MyArrayList getContentList()
    {
        // This is the adapter's own item list, so adding to or removing from it changes what the
        // adapter shows.
        return this.getAdapter().getItems();
    }

    @Override
    public void onContentsLoaded(MyArrayList list, String action, String status)
    {
        ((PullToRefreshGridView) this.getRootView().findViewById(R.id.lv_article_list)).k();
        // Read once, before the loop, for the title-trimming rule.
        Boolean installedFromMarket = Utils.isInstalledFromMarket();
        MyArrayList validList;

        // Drops contents with status "0" and trims the titles of the rest
        if (list != null && !list.isEmpty())
        {
            validList = new MyArrayList();
            Iterator iterator = list.iterator();

            while (iterator.hasNext())
            {
                ROContent content = (ROContent) iterator.next();
                // Contents with status "0" are removed from the adapter by content ID and left out
                // of validList. Titles are trimmed for all kept items except type "1" items when
                // the app was not installed from the market.
                if (!"0".equals(content.getStatus()))
                {
                    if (!"1".equals(content.getType()) || installedFromMarket)
                    {
                        content.setTitle(content.getTitle().trim());
                    }
                    validList.add(content);
                    continue;
                }
                this.getAdapter().getItems().remove(content.getContentID());
            }
        }
        else
        {
            validList = null;
        }

        // The activity may already be gone, since it is held weakly.
        BaseActivity activity = (BaseActivity) this.activityRef.get();
        if (activity != null && !activity.isFinishing() && validList != null && !validList.isEmpty())
        {
            // The alert dialog is dismissed only when at least one valid item arrived.
            activity.dismissAlertDialog();
        }

        // On success, "loadRestNew" prepends and both "loadLocalData" and "loadRestMore" append.
        // Any other action returns without notifying the adapter.
        if ("Success".equals(status))
        {
            if (!"loadRestNew".equals(action))
            {
                if ("loadLocalData".equals(action))
                {
                    if (list == null)
                    {
                        System.out.println();
                        return;
                    }
                    if (list.size() <= 0)
                    {
                        // An empty local load is ignored if the adapter already holds loaded
                        // items. Otherwise it triggers a full reload.
                        if (this.getAdapter().loadedCount.intValue() > 0)
                        {
                            return;
                        }
                        this.reloadContents(true);
                        return;
                    }
                    // A non-empty result where every item had status "0" also forces a full reload
                    // instead of appending nothing.
                    if (validList.size() <= 0)
                    {
                        this.reloadContents(true);
                        return;
                    }
                    this.getAdapter().getItems().addAll(validList);
                }
                else
                {
                    if (!"loadRestMore".equals(action))
                    {
                        return;
                    }
                    if (list == null)
                    {
                        System.out.println();
                        return;
                    }
                    if (list.size() <= 0)
                    {
                        // An empty "load more" shows a long toast (duration 1) with a fixed
                        // message and marks the adapter exhausted.
                        Toast.makeText((Context) this.activityRef.get(),
                                "\u60a8\u5df2\u7d93\u53d6\u5f97\u6b64\u983b\u9053\u6700\u5f8c\u4e00\u7b46\u3002", 1).show();
                        this.getAdapter().exhausted = Boolean.TRUE;
                        return;
                    }
                    if (validList.size() <= 0)
                    {
                        this.reloadContents(true);
                        return;
                    }
                    this.getAdapter().getItems().addAll(validList);
                }
            }
            else
            {
                // An empty refresh returns with no toast. Otherwise the toast shows, and the
                // current page is set from the first visible item before prepending, using that
                // item's index in the list before the insert.
                if (list.size() <= 0)
                {
                    return;
                }
                Toast.makeText(Utils.getAppContext(), "\u6587\u7ae0\u66f4\u65b0\u5b8c\u6210", 1).show();
                if (this.getAdapter().getItems().size() > 0)
                {
                    ROContent content = (ROContent) this.getContentAt(this.getGridView().getFirstVisiblePosition());
                    if (content != null)
                    {
                        this.setCurrentPage(this.indexOfContent(content));
                    }
                }
                this.getAdapter().getItems().addAll(0, validList);
                // loadedCount records only the number of items just prepended, not the list total.
                this.getAdapter().loadedCount = validList.size();
            }
            // Reached only after an append or prepend.
            this.getAdapter().notifyDataSetChanged();
        }
        else
        {
            Application appContext;
            String message;

            // Only "NoInternetAccess" and "Error" produce a short toast (duration 0), each with
            // its own fixed message. Any other non-success status returns silently.
            if ("NoInternetAccess".equals(status))
            {
                appContext = Utils.getAppContext();
                message = "\u76ee\u524d\u6c92\u6709\u7db2\u8def\u9023\u7dda\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66";
            }
            else
            {
                if (!"Error".equals(status))
                {
                    return;
                }
                appContext = Utils.getAppContext();
                message = "\u7db2\u8def\u9023\u7dda\u4e0d\u7a69\u5b9a\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66";
            }

            Toast.makeText(appContext, message, 0).show();
            // Both failure statuses mark the adapter exhausted and dismiss the activity's dialog.
            this.getAdapter().exhausted = Boolean.TRUE;
            if (activity != null)
            {
                activity.dismissDialog();
            }
        }
    }

    @Override
    public final void compareContents(BaseDao newer, BaseDao older)
    {
        ROContent lhs = (ROContent) newer;
        ROContent rhs = (ROContent) older;
    }

    @Override
    public MyArrayList getFooterList()
    {
        // Runs syncSectionUpdates first. When it saved any updates, this reads local contents
        // starting at the current list size with limit 0; otherwise it returns an empty list. If
        // an exception is thrown, the result is null.
        Object result = null;

        try
        {
        	Map updateMap = this.syncSectionUpdates();
            if (updateMap != null && updateMap.size() > 0)
            {
                result = this.getContentsInRange(this.getContentList().size(), Integer.valueOf(0));
            }
            else
            {
                result = new MyArrayList();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return (MyArrayList) result;
    }

    @Override
    public MyArrayList getContentsInRange(Integer astRecordIdx, Integer limit)
    {
        String sectionID = this.section.getSectionID();
        MyArrayList contents = new MyArrayList();

        if (this.section != null)
        {
            String orderBy;
            
            // Ranked lists keep ID order. Otherwise rows come newest first by DateTime, with ID
            // breaking ties.
            if (this.showRank)
            {
                orderBy = "ID";
            }
            else
            {
                orderBy = "DateTime DESC, ID DESC";
            }
            
            // The limit comes before the offset in this call. The result keeps the returned map's
            // iteration order.
            Map sectionContents = this.getHolderAsTheme().getDataStore().getSectionContentsLocal(sectionID, limit.intValue(), astRecordIdx.intValue(), orderBy);
            contents.addAll(sectionContents.values());
        }

        return contents;
    }

    @Override
    public final void loadMoreContents(Boolean flag)
    {
        // Loads only while the fragment is added, and only when flag is false or the activity
        // window has focus.
        if (this.isAdded() && (flag == false || ((Activity) this.activityRef.get()).hasWindowFocus()))
        {
            this.getAdapter().startLoadMore(false);
        }
    }

    @Override
    public View createItemView(int position, ViewGroup parent, BaseDao data)
    {
        // Narrows the base-typed data to ROContent and dispatches to the overload below.
        return this.createItemView(position, parent, (ROContent) data);
    }

    public View createItemView(int position, ViewGroup parent, ROContent data)
    {
        View vItemView = this.inflateItem(parent, position);
        ArticleViewHolder holder = new ArticleViewHolder();
        
        // The delete button starts GONE (8) and carries the item view as its tag.
        holder.deleteButton = (LinearLayout) vItemView.findViewById(R.id.btn_deleteBtn);
        if (holder.deleteButton != null)
        {
            holder.deleteButton.setVisibility(8);
            holder.deleteButton.setTag(vItemView);
        }

        holder.tvSection = (TextView) vItemView.findViewById(R.id.tv_content_section);
        holder.tvTitle = (TextView) vItemView.findViewById(R.id.tv_content_title);
        holder.tvAbstract = (TextView) vItemView.findViewById(R.id.tv_content_abstract);
        
        if (holder.tvAbstract != null)
        {
        	// Measures with unspecified specs, then posts a MaxLinesRunnable for this holder to
        	// the main looper 300 ms later.
        	holder.tvAbstract.measure(0, 0);
            (new Handler(Looper.getMainLooper())).postDelayed(new MaxLinesRunnable(holder, 1), 300L);
        }

        holder.tvSource = (TextView) vItemView.findViewById(R.id.tvArticleSource);
        holder.vwArticleType = vItemView.findViewById(R.id.vw_article_type);
        holder.tvArticleType = (TextView) vItemView.findViewById(R.id.tv_article_type);
        holder.tvDate = (TextView) vItemView.findViewById(R.id.tv_date);
        holder.imageFrame = (FrameLayout) vItemView.findViewById(R.id.ll_imageFrame);
        holder.backView = (ImageView) vItemView.findViewById(R.id.iv_backview);
        holder.tvIssueNo = (TextView) vItemView.findViewById(R.id.tvIssueNo);
        holder.issueNoLayout = (LinearLayout) vItemView.findViewById(R.id.ll_IssueNo);
        holder.image = (ManagedImageView) vItemView.findViewById(R.id.iv_checked);
        // holder.image is used without a null check, so every item layout must contain iv_checked.
        holder.image.setLoadingDrawable(this.getResources().getDrawable(R.drawable.loading_bitmap));
        holder.tvRank = (TextView) vItemView.findViewById(R.id.tv_article_rank);
        holder.bottomLayout = (LinearLayout) vItemView.findViewById(R.id.ll_bottom);
        holder.tvDeadline = (TextView) vItemView.findViewById(R.id.tv_deadline_date);
        // bindItem and bindHolder read the holder back under this same "ViewHolder" key.
        setTaggedValue(vItemView, "ViewHolder", holder);
        return vItemView;
    }

    @Override
    public MyArrayList loadPageContents(Integer pageNumber)
    {
        LinkedHashMap contentMap = null;
        // The fixed 10 is passed as lastID and pageNumber as count. Example: page 2 calls
        // fetchContents(false, 10, 2), and page 0 forces a full fetch because count is zero.
        Integer rangeStart = 10;
        // The section ID is captured before the fetch so it can be compared after it.
        String sectionID = this.section.getSectionID();

        try
        {
            contentMap = this.fetchContents(false, rangeStart, pageNumber);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Only store the result if the section was not switched while loading
        if (contentMap != null && contentMap.size() > 0 && !this.skipSave)
        {
            if (this.section != null && sectionID.equals(this.section.getSectionID()))
            {
                this.getHolderAsTheme().getDataStore().saveContents(contentMap, this.section.getSectionID());
            }
            else
            {
                // The section changed during the fetch, so the stale results are dropped. The
                // caller then gets an empty list rather than null.
                contentMap.clear();
            }
        }

        if (contentMap == null)
        {
            // Null only when the fetch failed. An empty list means nothing usable came back.
            return (MyArrayList) null;
        }
        else
        {
            MyArrayList contentList = new MyArrayList();
            contentList.addAll(contentMap.values());
            return contentList;
        }
    }

    @Override
    public final View getRootView()
    {
        if (this.rootView == null)
        {
            // The root is inflated once, measured against getView() but not attached to it. Then
            // it is set to MATCH_PARENT (-1) in both directions.
            this.rootView = LayoutInflater.from((Context) this.activityRef.get()).inflate(R.layout.tablet_article_list, (ViewGroup) this.getView(), false);
            this.rootView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        }

        return this.rootView;
    }

    @Override
    public final GridView getGridView()
    {
        if (this.gridView == null)
        {
            PullToRefreshGridView pullToRefreshGridView = (PullToRefreshGridView) this.getRootView().findViewById(R.id.lv_article_list);
            // Takes the grid from the wrapper's field n and turns on fast scroll.
            this.gridView = (GridView) pullToRefreshGridView.n;
            this.gridView.setFastScrollEnabled(true);
            // These three loops walk the same list from c().a and assign fixed strings to fields
            // p, q and r of each element.
            Iterator pullLabels = pullToRefreshGridView.c().a.iterator();
            while (pullLabels.hasNext())
            {
                ((q2.d) pullLabels.next()).p = "\u4e0b\u62c9\u66f4\u65b0\u6587\u7ae0";
            }
            Iterator upContents = pullToRefreshGridView.c().a.iterator();

            while (upContents.hasNext())
            {
                ((q2.d) upContents.next()).q = "\u8cc7\u6599\u66f4\u65b0\u4e2d";
            }

            upContents = pullToRefreshGridView.c().a.iterator();
            while (upContents.hasNext())
            {
                ((q2.d) upContents.next()).r = "\u653e\u958b\u7acb\u5373\u66f4\u65b0";
            }

            p2.a_2 proxy = pullToRefreshGridView.c();
            // The label joins a fixed prefix with the current time. Each element's TextView m
            // receives it, and a view that was GONE is made visible again.
            String dateLabel = "\u6700\u5f8c\u66f4\u65b0\u65e5: " + Utils.TimeUtils.getCurrentTimeFormat();
            Iterator layouts = proxy.a.iterator();

            while (layouts.hasNext())
            {
                q2.d item = (q2.d) layouts.next();
                   TextView textView = item.m;
                   if (textView != null)
                   {
                       if (android.text.TextUtils.isEmpty(dateLabel))
                       {
                           textView.setVisibility(8);
                           continue;
                       }
                       textView.setText(dateLabel);
                       if (8 == textView.getVisibility())
                       {
                           textView.setVisibility(0);
                       }
                   }
            }

            // Sets flag q and stores a ContextHolder built with 16, this fragment and the wrapper
            // in y. It also clears x.
            pullToRefreshGridView.q = true;
            pullToRefreshGridView.y = new ContextHolder(16, this, pullToRefreshGridView);
            pullToRefreshGridView.x = null;
        }

        return this.gridView;
    }

    @Override
    public void restartFragment()
    {
        super.restartFragment();
    }

    @Override
    public final void onViewReady()
    {
        try
        {
            DbPreference dateConverter = this.getHolderAsTheme().getSectionFactory().getPreference("LastClearSecction_" + this.section.getSectionID() + "Time");
            // An expire interval of "0" turns the expiry check off entirely.
            if (!this.section.getContentExpireInterval().equals("0"))
            {
                if (dateConverter == null || TextUtils.isEmpty(dateConverter.getValue()))
                {
                    // On first run, the current time is stored as the clear time: the pattern
                    // "yyyy-MM-dd'T'HH:mm:ss" followed by the fixed suffix ".000+08:00". The
                    // method then returns without marking anything expired.
                    String now = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss").format(new Date());
                    this.saveClearTime(now + ".000+08:00");
                    return;
                }

                // The section expires once its expire interval (in seconds) has passed since the last clear
                long millisPerSecond = 1000;
                // All three values are in seconds. Example: last clear 1,000,000, interval 3600
                // and now 1,003,601 give 1,003,600 < 1,003,601, so the section is expired. At
                // exactly 1,003,600 it is not, because the test is strict.
                long lastClearSeconds = Utils.TimeUtils.restTimeToDate(dateConverter.getValue()).getTime() / 1000;
                long expireInterval = Long.parseLong(this.section.getContentExpireInterval());
                long nowSeconds = System.currentTimeMillis() / millisPerSecond;
                if (lastClearSeconds + expireInterval < nowSeconds)
                {
                    this.expired = true;
                }
            }
        }
        catch (ParseException e)
        {
            // On a parse failure or missing data, the stack trace is printed and expired keeps its
            // previous value.
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public View buildItemView(int position, ViewGroup parent, View convertView, BaseDao data)
    {
        // Narrows the data to ROContent and delegates to bindItem.
        return this.bindItem(position, parent, convertView, (ROContent) data);
    }

    @Override
    public BaseContentManager getHolderAsTheme()
    {
        // Null when the fragment has no activity or the activity is not a RootActivity. Callers
        // here dereference the result directly.
        if (this.getActivity() != null && RootActivity.class.isAssignableFrom(this.getActivity().getClass()))
        {
            return ((RootActivity) this.getActivity()).getImplemetationHolder_2();
        }
        else
        {
            return null;
        }
    }

    @Override
    public final BaseDao findContentDao(ROContent data)
    {
        // Returns the item after the given one, or null for the last item. A null argument maps to
        // index 0 and yields the second item. An absent one maps to -1 and yields the first item.
        Integer index = Integer.valueOf(this.indexOfContent(data));
        Object contentDao = null;

        if (index < this.getContentList().size() - 1)
        {
            contentDao = (ROContent) this.getContentList().get(index + 1);
        }

        return (BaseDao) contentDao;
    }

    @Override
    public final Integer getContentPosition(ROContent data)
    {
        return this.indexOfContent(data);
    }

    public void bindHolder(View v, Integer position)
    {
        // All binding below happens only while the fragment is focused. Otherwise the view keeps
        // the dimmed alpha set by bindItem.
        ArticleViewHolder holder = (ArticleViewHolder) getTaggedValue(v, "ViewHolder");

        if (this.isFocused())
        {
            if (holder.tvTitle != null)
            {
                // Title and issue number are rewritten and resized only when the shown text
                // differs, so rebinding unchanged content skips setText.
                if (TextUtils.isEmpty(holder.tvTitle.getText()) || !holder.tvTitle.getText().equals(holder.content.getTitle()))
                {
                    holder.tvTitle.setText(holder.content.getTitle());
                    this.applySize(holder.tvTitle, "holder.tvTitle");
                }
            }

            if (holder.tvIssueNo != null)
            {
                if (TextUtils.isEmpty(holder.tvIssueNo.getText()) || !holder.tvIssueNo.getText().equals(holder.content.getIssueNo()))
                {
                    holder.tvIssueNo.setText(holder.content.getIssueNo());
                    this.applySize(holder.tvIssueNo, "holder.tvIssueNo");
                }
            }

            // Keeps only the first ten characters, so a value that begins with a yyyy-MM-dd date
            // shows just that date. Shorter values are skipped.
            if (holder.tvDate != null && holder.content != null && holder.content.getDateTime() != null && holder.content.getDateTime().length() >= 10)
            {
                holder.tvDate.setText(holder.content.getDateTime().substring(0, 10));
                this.applySize(holder.tvDate, "holder.tvDate");
            }

            if (holder.image != null && holder.content != null && !TextUtils.isEmpty(holder.content.getImgURL()))
            {
            	// Starts the image download into the holder's image view, then applies the cached
            	// image size. With no image URL, the view is cleared instead.
            	holder.content.downloadImage(holder.image, holder.content.getImgURL(), this.getHolderAsTheme());
                this.applySize(holder.image, "holder.image");
            }
            else
            {
                holder.image.clearImage();
            }

            if (holder.content != null && !TextUtils.isEmpty(holder.content.getLimitDateTime()))
            {
                // The limit is read as epoch milliseconds. A non-numeric value makes
                // Long.parseLong throw.
                Date date = new Date(Long.parseLong(holder.content.getLimitDateTime()));
            	DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");

                if (holder.tvDeadline != null)
                {
                    holder.tvDeadline.setText(format.format(date));
                    this.applySize(holder.tvDeadline, "holder.tvDeadline");
                }
            }

            // A content with a thumbnail URL but no image URL has its thumbnail cleared and is
            // written back to the data store.
            if (TextUtils.isEmpty(holder.content.getImgURL()) && !TextUtils.isEmpty(holder.content.getThumbNailURL()))
            {
            	holder.content.setThumbNailURL("");
                this.getHolderAsTheme().getDataStore().updateContent(holder.content, false);
            }

            // Restores the full alpha that bindItem lowered to 0.4.
            v.setAlpha(1.0F);
        }
    }

    public LinkedHashMap syncSectionUpdates()
    {
    	ROContent latestContent;
    	
        // The latest local DateTime is used only when shouldLoad allows it. Otherwise null is
        // passed as the lower bound.
        if (this.shouldLoad(this.section))
        {
            latestContent = this.getHolderAsTheme().getDataStore().getLatestContent(this.section.getSectionID());
        }
        else
        {
            latestContent = null;
        }

        String sectionID = this.section.getSectionID();
        // Asks the data store for updated contents of this section, passing null, the section ID,
        // the section's stored LastUpdate and the latest local DateTime.
        LinkedHashMap contentMap = this.getHolderAsTheme().getDataStore().getUpdatedContents((String) null, this.section.getSectionID(), this.section.getLastUpdate(), latestContent == null ? null : latestContent.getDateTime());

        if (contentMap != null && contentMap.size() > 0)
        {
            // As in loadPageContents, results are saved only if the section did not change
            // meanwhile. Otherwise they are cleared.
            if (this.section != null && sectionID.equals(this.section.getSectionID()))
            {
                this.getHolderAsTheme().getDataStore().saveContents(contentMap, this.section.getSectionID());
            }
            else
            {
                contentMap.clear();
            }
        }

        if (contentMap != null && contentMap.size() > 0)
        {
            // Finds the largest UpdTime by string comparison, starting from "", so any non-empty
            // value wins. Because the comparison is lexical, "9" would beat "10".
            String lastUpdTime = "";
            Iterator contents = contentMap.values().iterator();

            while (contents.hasNext())
            {
                ROContent content = (ROContent) contents.next();
                if (((ROContent) content).getUpdTime().compareTo(lastUpdTime) > 0)
                {
                    lastUpdTime = ((ROContent) content).getUpdTime();
                }
            }

            if (lastUpdTime != null)
            {
            	ContentDatabaseAdaptor db = this.getHolderAsTheme().getDatabaseAdaptor();

                try
                {
                	// The database is opened, the section row's LastUpdate is set and the database
                	// is closed in finally. Update errors are swallowed.
                	db.open();
                    ContentValues values = new ContentValues();
                    values.put("LastUpdate", lastUpdTime);
                    db.updateRecord("sections", String.valueOf(this.section.getSectionID()), values);
                }
                catch (Exception e)
                {
                }
                finally
                {
                    db.close();
                }

                // The in-memory section is updated even when the database write failed.
                this.section.setLastUpdate(lastUpdTime);
            }
        }

        // Returns the saved map, an empty map when the section changed, or whatever the data store
        // returned when it had no updates.
        return contentMap;
    }
}
