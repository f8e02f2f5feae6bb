/*
 * Shows the articles of one section in a list, backed by a lazily created PagedListAdapter whose
 * item list is the content list. loadLocalContents syncs the section with the data store and then
 * reads stored rows. loadRemoteContents fetches a page of 10 and saves it unless skipCacheSync is
 * set. onContentsLoaded filters each result and prepends or appends it according to its load kind,
 * then refreshes. createItemView builds an ArticleViewHolder per row, and bindItemView dims the
 * row and binds it at once or after a delay keyed by a bind version. bindItemViewAt drops stale
 * versions. getContentAt moves the first wide-thumbnail item to the top. onViewCreated checks the
 * section's content expiry and sets needsRefresh, which onFragmentResume acts on by running
 * clearThread.
 */
package app.content;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ui.BaseContent;
import com.libs.dataBase.DbPreference;
import com.libs.dataBase.ROContent;
import com.libs.framworks.BaseActivity;
import com.libs.framworks.ManagedImageView;
import com.libs.userInterfaces.BaseListViewFragment;

import app.content2.CancellableThread;
import app.content2.PagedListAdapter;
import app.holder.ArticleViewHolder;
import app.tasks.BackgroundTask;
import app.tasks.ContentDatabaseAdaptor;
import app.tasks.ContentFetchTask;
import app.ui.BaseContentManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.pribeno.rodata.ROSection;

/**
 * Subclasses can replace the row layout, item inflation, the delete listener and the local-load
 * switch. getContentManager yields null unless the host activity is a RootActivity, and the
 * methods here call it expecting such a host.
 */
public abstract class SectionArticleFragment extends BaseListViewFragment
{
    /**
     * Created on first use by getDataAdapter. Its items list is the list that indexOfContent,
     * toContentDao and findContentDao index into.
     */
    public PagedListAdapter dataAdapter;
    /**
     * Its ID keys the store queries, the clear-time preference and the row in the sections table.
     */
    public ROSection section;
    /**
     * Caches getLandscapeIndex: null means recompute, and -1 means no wide thumbnail was found. It
     * is reset when a sync brings new content and in restartFragment.
     */
    public Integer landscapeIndex;
    /**
     * Cached by getListView and cleared by releaseListView.
     */
    public AbsListView listView;
    public final Integer defaultPageLimit;
    public final Integer pageLimit;
    /**
     * When true, bindItemView shows 1-based rank badges and queryContents orders by ID instead of
     * newest first.
     */
    public boolean showRank;
    /**
     * Maps a key such as "holder.tvTitle" to a Point whose x and y applyCachedSize copies into the
     * view's layout width and height.
     */
    public final HashMap viewSizes;
    /**
     * Set by onViewCreated once the section's content has expired; onFragmentResume then starts
     * clearThread.
     */
    public boolean needsRefresh;
    /**
     * When true, loadRemoteContents hands back fetched items without saving them to the data
     * store.
     */
    public boolean skipCacheSync;
    /**
     * Wraps a SectionClearRunnable in mode 0; each resume with needsRefresh set starts it on a new
     * Thread.
     */
    public final CancellableThread clearThread;

    public SectionArticleFragment()
    {
        defaultPageLimit = Integer.valueOf(100);
        pageLimit = defaultPageLimit;
        showRank = false;
        viewSizes = new HashMap();
        needsRefresh = false;
        skipCacheSync = false;
        clearThread = new CancellableThread(new SectionClearRunnable(this, 0));
    }

    @Override
    public void onFragmentCreate(Bundle bundle)
    {
        // The weak reference publishes this fragment without keeping it reachable after it is
        // gone.
        BaseContent.contentManagerRef = new WeakReference(this);
    }

    /**
     * The second and third arguments pass straight into fetchSectionContents, sorted by
     * "DateTime". The result is null when the store throws.
     */
    public final LinkedHashMap loadSectionPage(boolean flag, Integer integer, Integer integer1)
    {
        LinkedHashMap linkedhashmap1;
        String id;
        // Only a non-forced call with a nonzero third argument anchors the fetch at the newest
        // stored item. For example, loadRemoteContents(0) sends an empty ID, while
        // loadRemoteContents(20) sends the latest content's ID.
        if (!flag && integer1.intValue() != 0)
        {
            org.pribeno.rodata.ROContent rocontent = getContentManager().getDataStore().getLatestContent(section.getSectionID());
            // A latest item with an empty section ID counts as no stored content, so no anchor is
            // sent.
            if (!TextUtils.isEmpty(rocontent.getSectionID()))
            {
                id = rocontent.getId();
            } else
            {
                id = "";
            }
        } else
        {
            id = "";
        }
        try
        {
            linkedhashmap1 = getContentManager().getDataStore().fetchSectionContents(section.getSectionID(), integer, integer1, id, "", "DateTime");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            linkedhashmap1 = null;
        }
        return linkedhashmap1;
    }

    /**
     * Pulls changes for the section, saves them, and advances the section's LastUpdate to the
     * greatest UpdTime received. It returns the map, which is empty if the section changed
     * meanwhile.
     */
    public LinkedHashMap syncSectionContents()
    {
        ROContent rocontent;
        // If a subclass returns false from isLocalLoadEnabled, the sync runs without a
        // newest-local DateTime bound.
        if (isLocalLoadEnabled(section).booleanValue())
        {
            rocontent = getContentManager().getDataStore().getLatestContent(section.getSectionID());
        } else
        {
            rocontent = null;
        }
        // Captures the ID before the store call so that a section switch during the call can be
        // detected below.
        String s1 = section.getSectionID();
        // Passes the section ID, the section's LastUpdate and the newest stored DateTime, which is
        // null when local loading is off.
        LinkedHashMap _linkedhashmap = getContentManager().getDataStore().syncContents(null, section.getSectionID(), section.getLastUpdate(), rocontent == null ? null : rocontent.getDateTime());
        if (_linkedhashmap != null && _linkedhashmap.size() > 0)
        {
            ROSection rosection = section;
            if (rosection != null && s1.equals(rosection.getSectionID()))
            {
                getContentManager().getDataStore().saveContents(_linkedhashmap, section.getSectionID());
            } else
            {
                // the section changed while loading, so the result is dropped
                _linkedhashmap.clear();
            }
        }
        // A result cleared because the section changed skips the LastUpdate step and keeps the
        // landscape cache.
        if (_linkedhashmap != null && _linkedhashmap.size() > 0)
        {
            // Starting from "" lets any non-empty UpdTime win. Comparison is lexical, so the
            // greatest string is the latest only while all times share one fixed-width format.
            String s2 = "";
            for (Iterator iterator = _linkedhashmap.values().iterator(); iterator.hasNext();)
            {
                ROContent rocontent1 = (org.pribeno.rodata.ROContent)iterator.next();
                if (rocontent1.getUpdTime().compareTo(s2) > 0)
                {
                    s2 = rocontent1.getUpdTime();
                }
            }

            if (s2 != null)
            {
                // The adapter is closed in finally even when open or the update throws. Update
                // failures are swallowed, yet the in-memory LastUpdate at the end is still set.
                ContentDatabaseAdaptor adaptor = getContentManager().obtainDbAdapter();
                try
                {
                    adaptor.open();
                    ContentValues contentvalues = new ContentValues();
                    contentvalues.put("LastUpdate", s2);
                    adaptor.updateRecord("sections", String.valueOf(section.getSectionID()), contentvalues);
                }
                catch (Exception exception) { }
                finally
                {
                    adaptor.close();
                }
                section.setLastUpdate(s2);
            }
            // New items can change which thumbnail is first wide, so getLandscapeIndex must
            // rescan.
            landscapeIndex = null;
        }
        return _linkedhashmap;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        org.pribeno.rodata.ROContent rocontent = (org.pribeno.rodata.ROContent)obj;
        org.pribeno.rodata.ROContent rocontent1 = (org.pribeno.rodata.ROContent)obj1;
        return 0;
    }

    public RootActivity getRootActivity()
    {
        return (RootActivity)activityRef.get();
    }

    /**
     * Default hook that returns the recycled view unchanged. bindItemView reads an
     * ArticleViewHolder from the returned view's tag, so an override must return a view built like
     * createItemView's.
     */
    public View inflateItemView(int i, View view, ViewGroup viewgroup)
    {
        return view;
    }

    /**
     * Stores the clear time under the key "LastClearSecction_" plus the section ID plus "Time";
     * empty input is ignored. An existing preference is reused only when it has a value; otherwise
     * a new one is keyed fresh.
     */
    public final void saveLastClearTime(String s1)
    {
        if (!TextUtils.isEmpty(s1))
        {
            DbPreference preference = getContentManager().getPreferenceStore().getPreference(new StringBuilder()
                    .append("LastClearSecction_").append(section.getSectionID()).append("Time").toString());
            if (preference == null || TextUtils.isEmpty(preference.getValue()))
            {
                preference = new DbPreference();
                preference.setKey((new StringBuilder()).append("LastClearSecction_").append(section.getSectionID()).append("Time").toString());
            }
            preference.setValue(s1);
            getContentManager().getPreferenceStore().savePreference(preference);
        }
    }

    /**
     * Returns the item before the given one. Index 0, a missing item (-1) or null input (mapped to
     * 0) all give null. Content at index 3 yields the item at index 2.
     */
    @Override
    public final BaseDao toContentDao(org.pribeno.rodata.ROContent rocontent)
    {
        int i = indexOfContent(rocontent).intValue();
        org.pribeno.rodata.ROContent rocontent1;
        if (i <= 0)
        {
            rocontent1 = null;
        } else
        {
            AbstractList contentList = getContentList();
            i--;
            rocontent1 = (org.pribeno.rodata.ROContent)contentList.get(i);
        }
        return rocontent1;
    }

    /**
     * Default allows syncSectionContents to bound the sync by the newest stored item.
     */
    public Boolean isLocalLoadEnabled(ROSection rosection)
    {
        return Boolean.TRUE;
    }

    @Override
    public void onFragmentResume()
    {
        super.onFragmentResume();
        // A new Thread is started on every resume while needsRefresh is true.
        if (needsRefresh)
        {
            (new Thread(clearThread)).start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        // The expiry check below needs section to be set before the view is created.
        super.onViewCreated(view, bundle); // runs onContentViewCreated, where subclasses find their views
        try
        {
            DbPreference preference = getContentManager().getPreferenceStore().getPreference("LastClearSecction_" + section.getSectionID() + "Time");
            // An interval of "0" turns expiry off, and no clear time is saved.
            if (!section.getContentExpireInterval().equals("0"))
            {
                // Example: a stored clear time of T seconds and an interval of "3600" set
                // needsRefresh once T + 3600 is below the current time in seconds.
                if (preference != null && !TextUtils.isEmpty(preference.getValue()))
                {
                    // the section expires once the last clear time plus the interval in seconds has passed
                    if (Utils.TimeUtils.restTimeToDate(preference.getValue()).getTime() / 1000L
                            + Long.parseLong(section.getContentExpireInterval()) < System.currentTimeMillis() / 1000L)
                    {
                        needsRefresh = true;
                    }
                    // When a time is already stored, it is never rewritten here, so the window
                    // keeps counting from the last saved clear.
                    return;
                }
                // With no stored time, the current local time is saved with a fixed ".000+08:00"
                // suffix, whatever the device time zone; this starts the first expiry window.
                saveLastClearTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + ".000+08:00");
            }
        }
        catch (ParseException | NullPointerException exception)
        {
            // Parse failures and nulls, such as a missing interval, are printed and the expiry
            // check is skipped.
            exception.printStackTrace();
        }
    }

    /**
     * Null maps to 0, not -1, and an absent item gives -1 from indexOf. Callers therefore treat
     * null as the first position.
     */
    public final Integer indexOfContent(org.pribeno.rodata.ROContent ropcontent)
    {
        Integer integer;
        if (ropcontent == null)
        {
            integer = Integer.valueOf(0);
        } else
        {
            integer = Integer.valueOf(getContentList().indexOf(ropcontent));
        }
        return integer;
    }

    // Position of the first item whose thumbnail is wider than 1.5:1, or -1 if none.
    public Integer getLandscapeIndex()
    {
        // Counts positions over all items, including those without a thumbnail, so the result is
        // an adapter index.
        Integer integer = Integer.valueOf(0);
        if (landscapeIndex == null)
        {
            // Storing -1 before the scan caches a "none found" result, so later calls skip the
            // file reads.
            landscapeIndex = Integer.valueOf(-1);
            Iterator iterator = getDataAdapter().getItems().values().iterator();
            while (iterator.hasNext())
            {
                ROContent rocontent = (org.pribeno.rodata.ROContent)iterator.next();
                if (!TextUtils.isEmpty(rocontent.getThumbNailURL()))
                {
                    File file = getContentManager().getFileFromCache(rocontent.getThumbNailURL());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the bounds are decoded, so no pixel memory is allocated.
                    options.inJustDecodeBounds = true;
                    try
                    {
                        FileInputStream fileinputstream = new FileInputStream(file);
                        BitmapFactory.decodeStream(fileinputstream, null, options);
                        try { fileinputstream.close(); } catch (java.io.IOException ioexception) { }
                    }
                    catch (FileNotFoundException filenotfoundexception) { }
                    int j = options.outHeight;
                    // Example: 300x180 gives 1.67 and matches; 300x200 gives exactly 1.5 and does
                    // not.
                    if ((float)options.outWidth / j > 1.5D)
                    {
                        landscapeIndex = integer;
                        break;
                    }
                }
                integer = Integer.valueOf(1 + integer.intValue());
            }
        }
        return landscapeIndex;
    }

    @Override
    public final void releaseListView()
    {
        listView = null;
    }

    public View bindItemView(int i, ViewGroup viewgroup, View view, org.pribeno.rodata.ROContent rocontent, boolean flag)
    {
        // The returned view must carry the ArticleViewHolder tag that createItemView sets.
        View view1 = inflateItemView(i, view, viewgroup);
        ArticleViewHolder articleviewholder = (ArticleViewHolder)view1.getTag();
        // Uses getContentAt, so with a landscape item the row at position i can show a different
        // adapter item than index i.
        articleviewholder.content = getContentAt(Integer.valueOf(i));
        articleviewholder.content.getContentID();
        if (TextUtils.isEmpty(articleviewholder.content.getIssueNo()))
        {
            // INVISIBLE keeps the issue-number row's space, so rows stay the same height.
            articleviewholder.llIssueNo.setVisibility(View.INVISIBLE);
        } else
        {
            articleviewholder.llIssueNo.setVisibility(View.VISIBLE);
        }
        // Layouts without a rank view skip ranking entirely.
        if (articleviewholder.tvRank != null)
        {
            if (showRank)
            {
                articleviewholder.tvRank.setVisibility(View.VISIBLE);
                TextView textview = articleviewholder.tvRank;
                StringBuilder stringbuilder = (new StringBuilder()).append("");
                // Ranks are 1-based: position 0 shows "1". Positions 0 to 2 get the red badge and
                // 3 onward the yellow one.
                int j = i + 1;
                textview.setText(stringbuilder.append(j).toString());
                if (i < 3)
                {
                    articleviewholder.tvRank.setBackgroundResource(R.drawable.rank_red);
                } else
                {
                    articleviewholder.tvRank.setBackgroundResource(R.drawable.rank_yellow);
                }
            } else
            {
                articleviewholder.tvRank.setVisibility(View.INVISIBLE);
            }
        }
        // The row stays dimmed until bindItemViewAt runs while the fragment is focused and sets
        // alpha back to 1.
        view1.setAlpha(0.4F);
        // flag true binds now. Otherwise the holder's bindVersion is bumped and a ContentFetchTask
        // carrying it is posted to the main thread after 100 ms. bindItemViewAt ignores any
        // version other than the holder's current one.
        if (flag)
        {
            bindItemView(view1);
        } else
        {
            int k = ++articleviewholder.bindVersion;
            (new Handler(Looper.getMainLooper())).postDelayed(new ContentFetchTask(this, view1, Integer.valueOf(k), 8, false), 100L);
        }
        return view1;
    }

    @Override
    public final void notifyVisibleItems()
    {
    }

    @Override
    public final PagedListAdapter getDataAdapter()
    {
        // Created lazily with this fragment, so all callers share one adapter and one item list.
        if (dataAdapter == null)
        {
            dataAdapter = new PagedListAdapter(this);
        }
        return dataAdapter;
    }
    // SectionClearRunnable and SectionMappingClearTask call it by this name
    public final PagedListAdapter getPagedAdapter() { return getDataAdapter(); }

    /**
     * Returns the item after the given one and null at the last index. For an absent item, -1
     * gives index 0 when the list is non-empty. Null input maps to 0 and gives the item at index
     * 1.
     */
    @Override
    public final BaseDao findContentDao(org.pribeno.rodata.ROContent rocontent)
    {
        int i = indexOfContent(rocontent).intValue();
        org.pribeno.rodata.ROContent rocontent1;
        if (i >= getContentList().size() - 1)
        {
            rocontent1 = null;
        } else
        {
            AbstractList contentList = getContentList();
            i++;
            rocontent1 = (org.pribeno.rodata.ROContent)contentList.get(i);
        }
        return rocontent1;
    }

    public View createItemView(int i, ViewGroup viewgroup, org.pribeno.rodata.ROContent rocontent)
    {
        // Row layout comes from inflateArticleView, which subclasses can override.
        View view = inflateArticleView(viewgroup, i);
        ArticleViewHolder articleviewholder = new ArticleViewHolder();
        articleviewholder.btnDelete = (LinearLayout)view.findViewById(R.id.btn_deleteBtn);
        // The delete button is optional and shown only when a subclass supplies a listener. Its
        // tag holds the row view so the listener can find the row.
        if (articleviewholder.btnDelete != null)
        {
            if (getDeleteClickListener() != null)
            {
                articleviewholder.btnDelete.setOnClickListener(getDeleteClickListener());
                articleviewholder.btnDelete.setVisibility(View.VISIBLE);
            } else
            {
                articleviewholder.btnDelete.setVisibility(View.GONE);
            }
            articleviewholder.btnDelete.setTag(view);
        }
        articleviewholder.tvSection = (TextView)view.findViewById(R.id.tv_content_section);
        articleviewholder.tvTitle = (TextView)view.findViewById(R.id.tv_content_title);
        TextView textview = (TextView)view.findViewById(R.id.tv_content_abstract);
        articleviewholder.tvAbstract = textview;
        if (textview != null)
        {
            // Measures with unspecified specs, then hands the holder to MaxLinesRunnable on the
            // main thread 300 ms later.
            textview.measure(0, 0);
            (new Handler(Looper.getMainLooper())).postDelayed(new MaxLinesRunnable(articleviewholder, 0), 300L);
        }
        articleviewholder.vwArticleType = view.findViewById(R.id.vw_article_type);
        articleviewholder.tvArticleType = (TextView)view.findViewById(R.id.tv_article_type);
        articleviewholder.tvDate = (TextView)view.findViewById(R.id.tv_date);
        articleviewholder.imageFrame = (FrameLayout)view.findViewById(R.id.ll_imageFrame);
        articleviewholder.ivBackview = (ImageView)view.findViewById(R.id.iv_backview);
        articleviewholder.tvIssueNo = (TextView)view.findViewById(R.id.tvIssueNo);
        articleviewholder.llIssueNo = (LinearLayout)view.findViewById(R.id.ll_IssueNo);
        // The layout must contain iv_checked, because setLoadingDrawable is called on it without a
        // null check.
        articleviewholder.image = (ManagedImageView)view.findViewById(R.id.iv_checked);
        articleviewholder.image.setLoadingDrawable(getResources().getDrawable(R.drawable.loading_bitmap));
        articleviewholder.tvRank = (TextView)view.findViewById(R.id.tv_article_rank);
        articleviewholder.llBottom = (LinearLayout)view.findViewById(R.id.ll_bottom);
        articleviewholder.tvDeadline = (TextView)view.findViewById(R.id.tv_deadline_date);
        articleviewholder.tvArticleSource = (TextView)view.findViewById(R.id.tvArticleSource);
        // Set last; bindItemView and bindItemViewAt both read the holder from this tag.
        view.setTag(articleviewholder);
        return view;
    }

    public void checkHolderTag(View view)
    {
        ArticleViewHolder articleviewholder = (ArticleViewHolder)view.getTag();
        view.equals(headerView);
    }

    @Override
    public AbsListView getListView()
    {
        if (listView == null)
        {
            // The cast requires lv_article_list in the root layout to be a ListView.
            listView = (ListView)getRootView().findViewById(R.id.lv_article_list);
        }
        return listView;
    }

    @Override
    public final void onCompareItems(BaseDao basedao, BaseDao basedao1)
    {
        org.pribeno.rodata.ROContent rocontent = (org.pribeno.rodata.ROContent)basedao;
        org.pribeno.rodata.ROContent rocontent1 = (org.pribeno.rodata.ROContent)basedao1;
    }

    @Override
    public MyArrayList loadLocalContents()
    {
        MyArrayList myarraylist1;
        try
        {
            // Sync comes first, and stored rows are read only when the sync returned something;
            // otherwise an empty list is returned. Any exception yields null.
            AbstractMap abstractmap = syncSectionContents();
            if (abstractmap != null && abstractmap.size() > 0)
            {
                // With 12 items loaded, this becomes getSectionContentsLocal(id, 0, 12, order),
                // because queryContents swaps its two arguments when passing them on.
                myarraylist1 = queryContents(Integer.valueOf(getContentList().size()), Integer.valueOf(0));
            } else
            {
                myarraylist1 = new MyArrayList();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            myarraylist1 = null;
        }
        return myarraylist1;
    }

    @Override
    public MyArrayList queryContents(Integer integer, Integer integer1)
    {
        String s1 = section.getSectionID();
        MyArrayList myarraylist = new MyArrayList();
        if (section != null)
        {
            // Ranked sections keep ID order; others list newest DateTime first, with ties broken
            // by higher ID.
            LinkedHashMap linkedhashmap = getContentManager().getDataStore().getSectionContentsLocal(s1, integer1.intValue(), integer.intValue(), showRank ? "ID" : "DateTime DESC, ID DESC");
            myarraylist.addAll(linkedhashmap.values());
        }
        return myarraylist;
    }

    @Override
    public MyArrayList getContentList()
    {
        // Index-based navigation uses adapter order, not the reordered display order from
        // getContentAt.
        return getDataAdapter().getItems();
    }

    @Override
    public final Integer getContentPosition(org.pribeno.rodata.ROContent rocontent)
    {
        return indexOfContent(rocontent);
    }

    @Override
    public View getRootView()
    {
        if (rootView == null)
        {
            // Inflated once without a parent and cached in rootView.
            rootView = LayoutInflater.from((Context)activityRef.get()).inflate(R.layout.phone_article_list, null);
        }
        return rootView;
    }

    @Override
    public View bindItemView(int i, ViewGroup viewgroup, View view, BaseDao basedao, boolean flag)
    {
        // The cast requires every adapter item to be an ROContent.
        return bindItemView(i, viewgroup, view, (org.pribeno.rodata.ROContent)basedao, flag);
    }

    // Moves the first wide-thumbnail item to the top and shifts the items before it down by one.
    public final org.pribeno.rodata.ROContent getContentAt(Integer integer)
    {
        // Example: with landscape index 3, position 0 shows item 3, positions 1 to 3 show items 0
        // to 2, and position 4 onward is unchanged. An index of 0 or -1 leaves positions as they
        // are. The first call may scan thumbnail files.
        if (getLandscapeIndex() != null && getLandscapeIndex().intValue() > 0)
        {
            if (integer.intValue() == 0)
            {
                integer = getLandscapeIndex();
            } else
            if (integer.intValue() <= getLandscapeIndex().intValue())
            {
                integer = Integer.valueOf(-1 + integer.intValue());
            }
        }
        return (org.pribeno.rodata.ROContent)getDataAdapter().getItem(integer);
    }

    /**
     * Layout params are written only when a cached size exists and differs. An unknown key queues
     * a BackgroundTask on the view with that key instead.
     */
    public final void applyCachedSize(View view, String s1)
    {
        if (viewSizes.containsKey(s1))
        {
            if (view.getLayoutParams().height != ((Point)viewSizes.get(s1)).y)
            {
                view.getLayoutParams().height = ((Point)viewSizes.get(s1)).y;
            }
            if (view.getLayoutParams().width != ((Point)viewSizes.get(s1)).x)
            {
                view.getLayoutParams().width = ((Point)viewSizes.get(s1)).x;
            }
        } else
        {
            view.post(new BackgroundTask(this, s1, view, 8, false));
        }
    }

    @Override
    public void bindItemViewAt(View view, Integer integer)
    {
        checkHolderTag(view);
        ArticleViewHolder articleviewholder = (ArticleViewHolder)view.getTag();
        // a newer bind request for this view is pending
        if (integer != null && integer.intValue() != articleviewholder.bindVersion)
        {
            return;
        }
        // An unfocused fragment leaves the row dimmed and unfilled.
        if (isFocused())
        {
            if (articleviewholder.tvTitle != null)
            {
                // The text is rewritten, and its size applied, only when it differs from the
                // content's title.
                if (TextUtils.isEmpty(articleviewholder.tvTitle.getText()) || !articleviewholder.tvTitle.getText().equals(articleviewholder.content.getTitle()))
                {
                    articleviewholder.tvTitle.setText(articleviewholder.content.getTitle());
                    applyCachedSize(articleviewholder.tvTitle, "holder.tvTitle");
                }
            }
            if (articleviewholder.tvIssueNo != null)
            {
                if (TextUtils.isEmpty(articleviewholder.tvIssueNo.getText()) || !articleviewholder.tvIssueNo.getText().equals(articleviewholder.content.getIssueNo()))
                {
                    articleviewholder.tvIssueNo.setText(articleviewholder.content.getIssueNo());
                    applyCachedSize(articleviewholder.tvIssueNo, "holder.tvIssueNo");
                }
            }
            // Dates shorter than 10 characters are skipped; longer ones show only their first 10
            // characters, e.g. the yyyy-MM-dd part of an ISO-style value.
            if (articleviewholder.tvDate != null && articleviewholder.content != null && articleviewholder.content.getDateTime() != null && articleviewholder.content.getDateTime().length() >= 10)
            {
                articleviewholder.tvDate.setText(articleviewholder.content.getDateTime().substring(0, 10));
                applyCachedSize(articleviewholder.tvDate, "holder.tvDate");
            }
            if (articleviewholder.image != null && articleviewholder.content != null && !TextUtils.isEmpty(articleviewholder.content.getImgURL()))
            {
                articleviewholder.content.downloadImage(articleviewholder.image, articleviewholder.content.getImgURL(), getContentManager());
                applyCachedSize(articleviewholder.image, "holder.image");
            } else
            {
                articleviewholder.image.clearImage();
            }
            // LimitDateTime must be a decimal count of milliseconds, since Long.parseLong throws
            // on any other text.
            if (articleviewholder.content != null && !TextUtils.isEmpty(articleviewholder.content.getLimitDateTime()))
            {
                Date date = new Date(Long.parseLong(articleviewholder.content.getLimitDateTime()));
                DateFormat simpledateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                if (articleviewholder.tvDeadline != null)
                {
                    articleviewholder.tvDeadline.setText(simpledateformat.format(date));
                    applyCachedSize(articleviewholder.tvDeadline, "holder.tvDeadline");
                }
            }
            // An item with a thumbnail but no image URL loses the thumbnail, and the change is
            // saved, so getLandscapeIndex skips it afterward.
            if (TextUtils.isEmpty(articleviewholder.content.getImgURL()) && !TextUtils.isEmpty(articleviewholder.content.getThumbNailURL()))
            {
                articleviewholder.content.setThumbNailURL("");
                getContentManager().getDataStore().updateContent(articleviewholder.content, Boolean.FALSE);
            }
            view.setAlpha(1.0F);
        }
    }

    /**
     * s1 names the load kind and s2 the result status.
     */
    @Override
    public void onContentsLoaded(MyArrayList myarraylist, String s1, String s2)
    {
        Boolean installFromMarket = Utils.isInstalledFromMarket();
        MyArrayList myarraylist1;
        if (myarraylist != null && !myarraylist.isEmpty())
        {
            myarraylist1 = new MyArrayList();
            Iterator iterator = myarraylist.iterator();
            while (iterator.hasNext())
            {
                ROContent rocontent = (org.pribeno.rodata.ROContent)iterator.next();
                // Items with status "0" are removed from the adapter by content ID and left out of
                // the kept list.
                if ("0".equals(rocontent.getStatus()))
                {
                    getDataAdapter().getItems().remove(rocontent.getContentID());
                } else
                {
                    // Titles of type "1" are trimmed only for market installs; all other types are
                    // always trimmed.
                    if (!"1".equals(rocontent.getType()) || installFromMarket.booleanValue())
                    {
                        rocontent.setTitle(rocontent.getTitle().trim());
                    }
                    myarraylist1.add(rocontent);
                }
            }
        } else
        {
            myarraylist1 = null;
        }
        BaseActivity baseactivity = (BaseActivity)activityRef.get();
        // The alert dialog is dismissed only when at least one item was kept.
        if (baseactivity != null && !baseactivity.isFinishing() && myarraylist1 != null && !myarraylist1.isEmpty())
        {
            baseactivity.dismissAlertDialog();
        }
        if ("Success".equals(s2))
        {
            if ("loadRestNew".equals(s1))
            {
                // An empty refresh returns without a toast or a list refresh.
                if (myarraylist.size() <= 0)
                {
                    return;
                }
                Toast.makeText(Utils.getAppContext(), "\u6587\u7ae0\u66f4\u65b0\u5b8c\u6210", 1).show();
                if (getDataAdapter().getItems().size() > 0)
                {
                    // The first visible item's index is recorded before the insert shifts
                    // positions.
                    org.pribeno.rodata.ROContent rocontent1 = getContentAt(Integer.valueOf(getListView().getFirstVisiblePosition()));
                    if (rocontent1 != null)
                    {
                        setCurrentPage(indexOfContent(rocontent1));
                    }
                }
                getDataAdapter().getItems().addAll(0, myarraylist1);
                // loadedCount becomes the number of kept items just prepended.
                getDataAdapter().loadedCount = Integer.valueOf(myarraylist1.size());
            } else
            if ("loadLocalData".equals(s1))
            {
                if (myarraylist == null)
                {
                    System.out.println();
                    return;
                }
                // An empty local result starts a network load, unless the adapter has already
                // loaded items.
                if (myarraylist.size() <= 0)
                {
                    if (getDataAdapter().loadedCount.intValue() > 0)
                    {
                        return;
                    }
                    loadMoreContents(Boolean.TRUE);
                    return;
                }
                // If every local item was filtered out, another load is requested instead.
                if (myarraylist1.size() <= 0)
                {
                    loadMoreContents(Boolean.TRUE);
                    return;
                }
                getDataAdapter().getItems().addAll(myarraylist1);
            } else
            if ("loadRestMore".equals(s1))
            {
                if (myarraylist == null)
                {
                    System.out.println();
                    return;
                }
                if (myarraylist.size() <= 0)
                {
                    // An empty remote page hides the footer (8 is View.GONE) and marks the adapter
                    // exhausted, so paging stops.
                    Toast.makeText((Context)activityRef.get(), "\u60a8\u5df2\u7d93\u53d6\u5f97\u6b64\u983b\u9053\u6700\u5f8c\u4e00\u7b46\u3002", 1).show();
                    getFooterView().setVisibility(8);
                    getDataAdapter().exhausted = Boolean.TRUE;
                    return;
                }
                if (myarraylist1.size() <= 0)
                {
                    loadMoreContents(Boolean.TRUE);
                    return;
                }
                getDataAdapter().getItems().addAll(myarraylist1);
            } else
            {
                return;
            }
            // Reached only for the three known load kinds after items were added.
            refreshOnMainThread();
        } else
        {
            Application application;
            String s3;
            // Only the "NoInternetAccess" and "Error" statuses show a short toast; any other
            // status is ignored.
            if ("NoInternetAccess".equals(s2))
            {
                application = Utils.getAppContext();
                s3 = "\u76ee\u524d\u6c92\u6709\u7db2\u8def\u9023\u7dda\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66";
            } else
            if ("Error".equals(s2))
            {
                application = Utils.getAppContext();
                s3 = "\u7db2\u8def\u9023\u7dda\u4e0d\u7a69\u5b9a\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66";
            } else
            {
                return;
            }
            Toast.makeText(application, s3, 0).show();
            getFooterView().setVisibility(8);
            // A failure also stops further paging until something resets exhausted.
            getDataAdapter().exhausted = Boolean.TRUE;
            if (baseactivity != null)
            {
                baseactivity.dismissDialog();
            }
        }
    }

    @Override
    public MyArrayList loadRemoteContents(Integer integer)
    {
        // Pages are always 10 items; the argument is passed as loadSectionPage's third value.
        Integer integer1 = Integer.valueOf(10);
        String s1 = section.getSectionID();
        LinkedHashMap linkedhashmap2;
        try
        {
            linkedhashmap2 = loadSectionPage(false, integer1, integer);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            linkedhashmap2 = null;
        }
        // Results are saved unless skipCacheSync is set, and dropped if the section changed during
        // the fetch.
        if (linkedhashmap2 != null && linkedhashmap2.size() > 0 && !skipCacheSync)
        {
            ROSection rosection = section;
            if (rosection != null && s1.equals(rosection.getSectionID()))
            {
                getContentManager().getDataStore().saveContents(linkedhashmap2, section.getSectionID());
            } else
            {
                // the section changed while loading, so the result is dropped
                linkedhashmap2.clear();
            }
        }
        // Null means the fetch failed; an empty list means nothing new.
        if (linkedhashmap2 == null)
        {
            return null;
        }
        MyArrayList myarraylist1 = new MyArrayList();
        myarraylist1.addAll(linkedhashmap2.values());
        return myarraylist1;
    }

    @Override
    public boolean isAdapterEmpty()
    {
        boolean flag;
        // Also reports empty when the store holds nothing for the section, even if the adapter has
        // items.
        if (super.isAdapterEmpty() || section != null && !getContentManager().getDataStore().hasContents(section.getSectionID()))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    @Override
    public void restartFragment()
    {
        // Cleared before the base restart so the reload recomputes the wide-thumbnail position.
        landscapeIndex = null;
        super.restartFragment();
    }

    public View.OnClickListener getDeleteClickListener()
    {
        // Default null hides every row's delete button.
        return null;
    }

    @Override
    public final void loadMoreContents(Boolean boolean1)
    {
        // Passing TRUE loads only while the activity window has focus; FALSE loads whenever the
        // fragment is added.
        if (isAdded() && (!boolean1.booleanValue() || ((Activity)activityRef.get()).hasWindowFocus()))
        {
            getDataAdapter().startLoadMore(false);
        }
    }

    @Override
    public View createItemView(int i, ViewGroup viewgroup, BaseDao basedao)
    {
        return createItemView(i, viewgroup, (org.pribeno.rodata.ROContent)basedao);
    }

    public View inflateArticleView(ViewGroup viewgroup, int i)
    {
        // Default row layout; position i is ignored here but available to overrides.
        return LayoutInflater.from((Context)activityRef.get()).inflate(R.layout.phone_section_article1, null);
    }

    @Override
    public BaseContentManager getContentManager()
    {
        // Null when the fragment is detached or hosted by an activity that is not a RootActivity.
        if (getActivity() != null && RootActivity.class.isAssignableFrom(getActivity().getClass()))
        {
            return ((RootActivity)getActivity()).getImplemetationHolder_2();
        } else
        {
            return null;
        }
    }
}
