/*
 * Base fragment that shows BaseDao items in a grid through one lazily created PagedListAdapter,
 * whose item list is the store behind counts, positions and neighbor lookups. Subclasses supply
 * the grid and the row views through hooks that return null here, and onContentViewCreated and
 * getContentView need those hooks overridden. Loaded batches reach onContentsLoaded, are appended
 * to the adapter, may start another load, and then refresh the grid. getViewAt binds each row
 * through the host held by the adapter, tags the row with its item and a job list, and then either
 * runs those jobs at once or fades the row and defers them.
 */
package app.content2;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.f_2;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.ROLogger;
import com.galdador.logger.Utils.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import host.ContentHost;
import app.tasks.BackgroundTask;
import com.libs.dataBase.ContentListCallback;
import org.pribeno.rodata.ROContent;

public abstract class BaseContentFragment<T extends BaseDao> extends BaseSpeechFragment implements
        ContentHost, Comparator, ContentListCallback {

  /**
   * setCurrentPage reads null as 0 when it sizes the visible window.
   */
  public Integer visibleItemCount;
  public View contentView;
  public final ListScrollListener scrollListener = new ListScrollListener(this);
  /**
   * onSaveState writes this bundle key and createContentView reads it, so both must use the same
   * name.
   */
  public final String browedAmountKey = "browedAmount";
  public int savedPosition = 0;
  /**
   * Stays -1 until set, and is saved to and restored from the bundle together with
   * loadingFooterHeight.
   */
  public int loadingHeaderHeight = -1;
  public int loadingFooterHeight = -1;
  /**
   * Only getViewAt updates this, and only in develop mode.
   */
  public int lastPosition = 0;

  public PagedListAdapter adapter;
  
  @Override
  public int getItemCount() {
      return getAdapter().getItems().size();
  }

  @Override
  public Integer getContentPosition(ROContent dao){
    // indexOf gives -1 for an item not in the list, and that maps to 0, so a missing item is
    // treated like the first one.
    int index = getContentList().indexOf(dao);
    return index <= 0 ? 0 : index;
  }


  @Override
  public BaseDao findContentDao(ROContent last) {
    BaseDao dao = last;
    int index = getContentPosition(last);
    
    if(getContentList().size() != 1){
      if(index >= getContentList().size() - 1){
        dao = last = null;
      }else{
        dao = (BaseDao) getContentList().get(index + 1);
      }
    }
    
    return dao;
  }

  @Override
  public BaseDao toContentDao(ROContent last) {
    BaseDao dao = last;
    int index = getContentPosition(last);
    
    if(getContentList().size() != 1){
      if(index == 0){
        dao = last = null;
      }else{
        dao = (BaseDao) getContentList().get(index-1);
      }
    }

    return dao;
  }


  public GridView getGridView(){
    return null;
  }

  @Override
  public int compare(Object v1, Object v2)  {
    compareContents((BaseDao) v1, (BaseDao) v2);
    return 0;
  }
  
  @Override
  public MyArrayList getFooterList(){
    return null;
  }

  /**
   * Reads from the keyed holder kept as the view's tag, and attaches an empty LinkedMapHolder
   * first if the tag is null; a tag of any other type fails the cast.
   */
  public static Object getTaggedValue(View item, String key) {
	  LinkedMapHolder holder;
	  if (item.getTag() == null) {
	      holder = new LinkedMapHolder();
	      item.setTag(holder);
	  } else {
	      holder = (LinkedMapHolder) item.getTag();
	  }
	  return holder.cache.get(key);
  }

  /**
   * Uses the same lazy holder setup as getTaggedValue, so either call may be the first one on a
   * fresh view.
   */
  public static void setTaggedValue(View item, String key, Object value) {
  	LinkedMapHolder holder;
	  if (item.getTag() == null) {
        holder = new LinkedMapHolder();
        item.setTag(holder);
    } else {
        holder = (LinkedMapHolder) item.getTag();
    }
	holder.cache.put(key, value);
  }

  @Override
  public void onContentsLoaded(final MyArrayList contents,final String msg,final String extra) {
    // A null or empty batch refreshes the UI first, but still goes on to the notify check and
    // onAfterLoad.
    if(contents==null || contents.size()==0) {
      refreshUi();
    }
    int originLen = getAdapter().getItems().size();
    int newContLen = 0;
    if(contents != null) {
      for (Object item: contents) {
        BaseDao content = (BaseDao) item;
        // TextUtils.isEmpty(null) is true, so every item in the batch is appended and searchText
        // is never consulted.
        if(TextUtils.isEmpty(null) || content.searchText(null)) {
           getAdapter().getItems().add(content);
           newContLen++;
        }
      }
      if (originLen + newContLen > getAdapter().getItems().size()) {
        getAdapter().getItems();
      }
      if ("loadLocalData".equals(msg)) {
        contents.size();
        int maxLoadLocalData = PagedListAdapter.sentinel;
        // A local-data batch with fewer than 30 appended items starts another load with true; for
        // example, 12 new items start one and 30 do not.
        if(newContLen < 30) {
          getAdapter().startLoadMore(true);
        }
      }
    }
    // The grid is notified when the scroll listener reports no visible rows yet or when this batch
    // held items, so an empty batch on a populated grid skips the refresh.
    if (scrollListener.visibleItemCount == 0 || (contents!=null && contents.size() > 0)) {
      getAdapter().notifyDataSetChanged();
    }
    onAfterLoad(contents, msg, extra);
  }

  public void onAfterLoad(MyArrayList copy, String msg, String extra) {
  }

  @Override
  public final void setCurrentPage(Integer position) {
    try {
      Integer p = visibleItemCount;
      if (visibleItemCount == null) {
        p = 0;
      }
      if(getGridView() != null && (position < getGridView().getFirstVisiblePosition() || position > getGridView().getFirstVisiblePosition() + p))
      {
          int p2 = position - (p / 2) + 1;
          scrollTargetPosition = p2 >= 0 ? p2 : 0;
          getGridView().setVisibility(View.INVISIBLE);
          getGridView().postDelayed(new DeferredTask(this, 1), 300);
      }
    } catch (Exception e) {
      ROLogger.addLog("Content.updatePosition", e, new Date());
    }
  }//setCurrentPage()

  public void compareContents(BaseDao v1, BaseDao v2) {
  }

  @Override
  public MyArrayList getContentList() {
    return getAdapter().getItems();
  }

  @Override
  public MyArrayList getContentsInRange(Integer start, Integer len) {
    return null;
  }

  public BaseDao getContentAt(final Integer position) {
    return (BaseDao) getAdapter().getItems().get(position);
  }

  public MyArrayList loadPageContents(Integer pageNo) {
    return null;
  }

  @Override
  public final MyArrayList getPageContents(Integer pageNo) {
    // TextUtils.isEmpty(null) is true, so this always delegates to loadPageContents.
    return TextUtils.isEmpty(null) ? loadPageContents(pageNo) : null;
  }

  public void onSaveExtraState(Bundle state) {
  }

  /**
   * setCurrentPage writes this before it posts its deferred task.
   */
  public Integer scrollTargetPosition = 0;

  public void onViewReady() {
  }

  @Override
  public final void onSaveState(Bundle state) {
    onSaveExtraState(state);
    int value = scrollListener.totalItemCount;
    state.putInt(browedAmountKey, value);
    state.putInt("OriginLoadingHeaderHeight", this.loadingHeaderHeight);
    state.putInt("OriginLoadingFooterHeight", this.loadingFooterHeight);
  }

  public final void reloadContents(boolean emptyOnly) {
    getAdapter().startLoadMore(emptyOnly);
  }

  @Override
  public final void onContentViewCreated(final View view, final Bundle savedInstanceState) {
    int orientation = getActivity().getResources().getConfiguration().orientation;
    if(orientation == Configuration.ORIENTATION_PORTRAIT) {
      getGridView().setNumColumns(1);
    } else {
      getGridView().setNumColumns(2);
    }
    getGridView().setAdapter(getAdapter());
    getGridView().setOnScrollListener(scrollListener);
    
    // A fresh start shows a progress message and posts DeferredTask with action 0 after one
    // second, while a restore only tells the adapter to redraw.
    if (savedInstanceState == null) {
        showProgress("資料載入中。。。", true, true);
        getView().postDelayed(new DeferredTask(this, 0), 1000);
    } else {
        getAdapter().notifyDataSetChanged();
    }
    onViewReady();
  }

  @Override
  public void loadMoreContents(Boolean refresh) {
    // Loads only while the fragment is added. A refresh also needs the activity window to have
    // focus, a non-refresh call skips that check, and either way startLoadMore gets false.
    if (isAdded() && (!refresh || ((Activity) activityRef.get()).hasWindowFocus())) {
      getAdapter().startLoadMore(false);
    }
  }

  @Override
  public final View getViewAt(int position, View convertView, ViewGroup parent) {
    refreshUi();
    boolean quickPlay = false;
    // rows rendered within a few ticks of each other while the list is being touched are drawn faded first
    if(scrollListener.scrollStateTouched && lastFrameTime > -1 && f_2.i() - lastFrameTime <= 10) quickPlay = true;
    // Stored after the comparison, so the next row is measured against this one.
    lastFrameTime = f_2.i();
    if(Utils.getDevelopMode()) {
      Math.abs(lastPosition - position);
      lastPosition = position;
    }
    boolean firstRun = false;
    View itemView;
    BaseDao dao = getContentAt(position);
    // A null convertView means no recycled row, so the host held by the adapter builds a new one
    // and firstRun is set for binding.
    if(convertView == null) {
      itemView = ((ContentHost) getAdapter().listRef.get()).newItemView(position, parent, dao);
      if(Utils.getDevelopMode()) {
        itemView.hashCode();
      }
      firstRun = true;
    } else {
      if(Utils.getDevelopMode()) {
        convertView.hashCode();
      }
      itemView = convertView;
    }
    // While the fragment's root view has transient state, a row already tagged with this same item
    // is returned as it is, with no rebinding and no jobs run.
    if(getView().hasTransientState()) {
      BaseDao cachedDao = (BaseDao) getTaggedValue(itemView, "savedDao");
      if(cachedDao != null && dao == cachedDao) {
        return itemView;
      }
    }
    // The row gets its item and a new empty job list before binding, so jobs from a previous item
    // never carry over, and binding may add to this list.
    setTaggedValue(itemView, "savedDao", dao);
    setTaggedValue(itemView, "CachedJobs", new ArrayList<Runnable>());
    final ArrayList<Runnable> attachtedJobs = (ArrayList<Runnable>) getTaggedValue(itemView, "CachedJobs");
    View view = ((ContentHost) getAdapter().listRef.get()).getContentView(position, parent, itemView, dao, firstRun);
    
    // Fast rows are drawn at 30% opacity and their job list goes to a BackgroundTask posted 300 ms
    // later instead of running now.
    if(quickPlay) {
      view.setAlpha(0.3f);
      view.postDelayed(new BackgroundTask(this, view, attachtedJobs, 9, false), 300);
    } else {
      // The bound view can differ from itemView and may carry no job list, so one is created
      // before each stored job runs in order.
      ArrayList<Runnable> jobs = (ArrayList<Runnable>) getTaggedValue(view, "CachedJobs");
      if(jobs == null) {
        jobs = new ArrayList<Runnable>();
        setTaggedValue(view, "CachedJobs", jobs);
      }
      for(Runnable job : jobs) {
        job.run();
      }
    }
    return view;
  }

  public void bindContentView(View view, BaseDao dao, final int position) {
    return;
  }

  /**
   * Returns null by default; subclasses must override it because getContentView calls methods on
   * the result.
   */
  public View buildItemView(final int position, final ViewGroup parent, View convertView, BaseDao dao) {
    return null;
  }

  public View createContentView(final ViewGroup parent, final Bundle savedInstanceState) {
    return null;
  }
  public View createItemView(final int position, final ViewGroup parent, BaseDao dao) {
    return null;
  }

  
  
  @Override
  public final View getContentView(int position, ViewGroup parent, View convertView, BaseDao dao, boolean firstRun) {
    View view = null;
  	view = buildItemView(position, parent, convertView, dao);
  	view.setOnClickListener(new DaoClickListener(this, view, position));
    view.setOnTouchListener(new TouchEffectListener(0));
    return view;
  }

  @Override
  public final View newItemView(final int position, final ViewGroup parent, BaseDao dao) {
    return createItemView(position, parent, dao);
  }

  @Override
  public int getItemViewType(int position){
    return 0;
  }

  @Override
  public int getViewTypeCount(){
    return 1;
  }
  
  /**
   * Created on first use and reused for the fragment's life, so every method works on the same
   * item list.
   */
  public final PagedListAdapter getAdapter(){
    if( adapter == null)
      adapter = new PagedListAdapter(this);
    return adapter;
  }

  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      this.savedPosition = savedInstanceState.getInt(browedAmountKey);
      loadingHeaderHeight = savedInstanceState.getInt("OriginLoadingHeaderHeight");
      loadingFooterHeight = savedInstanceState.getInt("OriginLoadingFooterHeight");
      getAdapter().loadedCount = savedPosition - 1;
    }
    return createContentView(container, savedInstanceState);
  }


  /**
   * Stays -1 until getViewAt binds the first row.
   */
  public long lastFrameTime = -1;

  @Override
  public final void onFragmentDestroy() {
    refreshLayout();
  }


}//class
