/*
 * List screen built on FragmentListProvider. It connects the subclass's ListView and
 * PagedListAdapter, fills the adapter from onDataLoaded results according to the task id, and
 * loads further pages through EndlessScrollListener as the user nears the end. loadStopped and
 * isLoading, which the listener shares, decide whether another load may start. Errors and empty
 * pages set loadStopped, and reaching the end of the list clears it. Toasts appear only while the
 * activity window has focus.
 */
package com.libs.userInterfaces;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import app.swipe.ui.FragmentCloseTask;

import app.content2.PagedListAdapter;

import app.contents.ListClickTask;

import app.account.UiTaskRunner;

public abstract class FragmentListView<T extends BaseDao> extends FragmentListProvider<T> {
    /**
     * Always 0; onFragmentResume scrolls the list back to this position.
     */
    public final Integer initialPosition;
    /**
     * This class only removes entries from this list on a full reload and posts animations for
     * them in animateViewsIn.
     */
    public final ArrayList animatedViews;
    /**
     * Largest visibleItemCount the scroll listener has seen; null until its first throttled
     * onScroll.
     */
    public Integer maxVisibleCount;
    /**
     * Non-selectable list footer, shown when a scroll-triggered load starts and hidden once
     * loading stops.
     */
    public View loadMoreFooter;
    /**
     * Inflated from the same layout as loadMoreFooter; its spinner starts rotating in
     * createContentView.
     */
    public View loadingFooter;
    /**
     * Rows per second as computed by EndlessScrollListener; reset to 0 when scrolling goes idle.
     */
    public float scrollSpeed;
    public Boolean isScrolling;


    public abstract ListView getListView();

    public abstract PagedListAdapter getListAdapter();

    public abstract AdapterView.OnItemClickListener getItemClickListener();

    public abstract void updateFooter(View view, Boolean bVisible, Boolean loadDone);

    public FragmentListView() {
        initialPosition = 0;
        animatedViews = new ArrayList();
        new ArrayList();
        scrollSpeed = 0.0F;
        isScrolling = false;
    }

    @Override
    public final void onConfigChanged(Configuration cfg) {
        // Replays the view animations before the normal configuration handling runs.
        animateViewsIn();
        onConfigurationChanged(cfg);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The footers are inflated only once and then kept, so a recreated content view reuses
        // them.
        if (loadingFooter == null) {
            loadingFooter = inflater.inflate(R.layout.list_view_footer, null);
        }
        if (loadMoreFooter == null) {
            loadMoreFooter = inflater.inflate(R.layout.list_view_footer, null);
        }
        ImageView imageView = ((ImageView) loadingFooter.findViewById(R.id.iv_loading));
        imageView.setImageResource(R.drawable.loading);
        imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate));
        // getListView() must already return the list at this point, because it is called before
        // the subclass's onCreateView runs.
        getListView().addFooterView(loadMoreFooter, null, false);
        return onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onFragmentResume() {
        // Only when an adapter exists: refresh the rows, jump to initialPosition, and post
        // FragmentCloseTask with code 4 one second later.
        if (getListAdapter() != null) {
            getListAdapter().notifyDataSetChanged();
            getListView().setSelection(initialPosition);
            getListView().postDelayed(new FragmentCloseTask(this, 4), 1000L);
        }
    }

    @Override
    public final void onDataLoaded(LinkedHashMap result, String taskId, String FlagId) {
        ((BaseActivity) getActivity()).dismissProgressDialog();

        // Only the Success, NoInternetAccess and Error flags are handled; with any other flag,
        // dismissing the progress dialog is the only effect.
        if ("Success".equals(FlagId)) {
            // reload from server
            if ("loadRestNew".equals(taskId)) {
                // A full reload that returns results discards everything: the page index and stop
                // flag are reset, the animated views are removed, the adapter is emptied, and
                // startLoading begins a new load from pageIndex 0. A reload with no results only
                // shows a toast.
                if (result != null && result.size() > 0) {
                    pageIndex = 0;
                    loadStopped = false;
                    getListView().setVisibility(View.INVISIBLE);
                    ArrayList animated = animatedViews;
                    Object views[] = animated.toArray();
                    int len = views.length;
                    // Iterates over an array copy, so removing entries from animatedViews inside
                    // the loop is allowed.
                    for (int i = 0; i < len; i++) {
                        View v = (View) views[i];
                        getListView().removeViewInLayout(v);
                        animated.remove(v);
                    }

                    // clean old item
                    getListAdapter().dirty = false;
                    getListAdapter().getItems().clear();
                    getListAdapter().notifyDataSetChanged();
                    getListView().setVisibility(View.VISIBLE);

                    // request load new data
                    startLoading();

                    if (getActivity().hasWindowFocus()) {
                        Context context = Utils.getAppContext();
                        String text = "更新完成,自動刷新清單";
                        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                    }
                } else if (getActivity().hasWindowFocus()) {
                    Context context = Utils.getAppContext();
                    String text = "毋須更新";
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            }

            // load local data
            else if ("loadLocalData".equals(taskId) && result != null && result.size() > 0) {
                getListAdapter().getItems().addAll(result.values());
                getListView().setVisibility(View.GONE);
                getListAdapter().notifyDataSetChanged();
                getListView().setVisibility(View.VISIBLE);
                // Posts FragmentCloseTask with code 0 one second after the local rows appear; a
                // further remote page uses code 1 instead.
                getListView().postDelayed(new FragmentCloseTask(this, 0), 1000L);
            }
            // load next page
            else if ("loadRestMore".equals(taskId)) {
                // An empty page means no more data: the footer is hidden and loadStopped blocks
                // scroll-triggered loads until the end of the list is reached again.
                if (result.size() > 0) {
                    getListAdapter().getItems().addAll(result.values());
                    getListView().setVisibility(View.GONE);
                    getListAdapter().notifyDataSetChanged();
                    getListView().setVisibility(View.VISIBLE);
                    getListView().postDelayed(new FragmentCloseTask(this, 1), 1000L);
                } else if (result.size() == 0) {
                    loadMoreFooter.setVisibility(View.GONE);
                    loadStopped = true;
                }
            }
        }
		/* error handle */
        else if ("NoInternetAccess".equals(FlagId)) {
            // If the list is empty, the toast is followed by FragmentCloseTask two seconds later,
            // with code 2 here and code 3 for Error. A non-empty list keeps its rows. In both
            // cases loading stops and the footer is hidden.
            if (getActivity().hasWindowFocus()) {
                if (getListAdapter().getItems().size() == 0) {
                    Context context = Utils.getAppContext();
                    String text = "無網路連線，即將自動關閉，請確認連線後再試一次";
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    getView().postDelayed(new FragmentCloseTask(this, 2), 2000L);
                } else {
                    Context context = Utils.getAppContext();
                    String text = "無網路連線";
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
            loadStopped = true;
            loadMoreFooter.setVisibility(View.GONE);
        } else if ("Error".equals(FlagId)) {
            if (getActivity().hasWindowFocus()) {
                if (getListAdapter().getItems().size() == 0) {
                    Context context = Utils.getAppContext();
                    String text = "連線逾時，即將自動關閉，請確認連線後再試一次";
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    getView().postDelayed(new FragmentCloseTask(this, 3), 2000L);
                } else {
                    Context context = Utils.getAppContext();
                    String text = "連線逾時";
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
            loadStopped = true;
            loadMoreFooter.setVisibility(View.GONE);
        }
    }

	/* event handler */

    @Override
    public final void loadData() {
        // Connects the list to the subclass's adapter and click listener and to a fresh
        // EndlessScrollListener; this runs from onAttachReady.
        getListView().setAdapter(getListAdapter());
        getListView().setOnItemClickListener(getItemClickListener());
        getListView().setOnScrollListener(new EndlessScrollListener());
        getListView().setVerticalFadingEdgeEnabled(true);
        if (Utils.checkApiLevel(11))
            getListView().setVelocityScale(1.0F);
    }

    /**
     * Posts one ListClickTask per stored view, staggered 70 ms apart: the first runs at once and
     * the third at 140 ms.
     */
    public final void animateViewsIn() {
        ArrayList<View> viewList = (ArrayList<View>) animatedViews;
        int order = 0;
        for (View view : viewList) {
            getListView().postDelayed(new ListClickTask(10, this, view, false), order * 70);
            order++;
        }
    }

    /**
     * Tracks scroll speed and the largest visible row count, and starts the next load as the user
     * nears the end of the list. It reads and writes the fragment's fields through viewRef.
     */
    public class EndlessScrollListener<T extends BaseDao> implements AbsListView.OnScrollListener {

        public int lastFirstVisible;
        public Date lastLoadTime;
        public Date lastCheckTime;
        public WeakReference viewRef;

        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The first call only seeds lastCheckTime. The work below runs only when f_2.i()
            // exceeds lastCheckTime's millisecond value by more than 100.
            if (lastCheckTime == null) {
                lastCheckTime = new Date();
            }

            // update scroll speed
            if (f_2.i() - lastCheckTime.getTime() > 100) {
                ((FragmentListView) viewRef.get()).scrollSpeed = Math.abs((float) (firstVisibleItem - lastFirstVisible) / (f_2.i() - lastCheckTime.getTime())) * 1000.0F;
                // scrollSpeed is rows moved divided by that difference, times 1000: 5 rows over a
                // difference of 200 gives 25. The current position and check time then become the
                // new baseline.
                lastFirstVisible = firstVisibleItem;
                lastCheckTime = new Date();
                if (Utils.getDevelopMode()) {
                    float speed = ((FragmentListView) viewRef.get()).scrollSpeed;
                }

                // update max visible cell number
                if (((FragmentListView) viewRef.get()).maxVisibleCount == null || ((FragmentListView) viewRef.get()).maxVisibleCount.intValue() < visibleItemCount) {
                    ((FragmentListView) viewRef.get()).maxVisibleCount = Integer.valueOf(visibleItemCount);
                }


                // A load needs more than one row, loading not stopped and no load already running.
                // The first visible row must also be within 15 of the total: with 40 rows, row 26
                // triggers (41 > 40) and row 25 does not. Finally, f_2.i() must be more than 100
                // past the last load time.
                if (totalItemCount > 1 && !((FragmentListView) viewRef.get()).loadStopped.booleanValue() && !((FragmentListView) viewRef.get()).isLoading.booleanValue()) {

                    // trigger data loading time.
                    if (firstVisibleItem + 15 > totalItemCount &&
                            f_2.i() - lastLoadTime.getTime() > 100) {
                        // The load time and footer are updated before startLoading, which can
                        // still return without starting a load.
                        lastLoadTime = new Date();
                        ((FragmentListView) viewRef.get()).loadMoreFooter.setVisibility(View.VISIBLE);
                        ((FragmentListView) viewRef.get()).startLoading();
                    }
                }
            }
        }

        /**
         * lastLoadTime starts when the listener is created, so the 100 threshold for the first
         * load is counted from that moment.
         */
        public EndlessScrollListener() {
            viewRef = new WeakReference(FragmentListView.this);
            lastFirstVisible = 0;
            lastLoadTime = new Date();
        }

        /**
         * State 0 is AbsListView's idle state: scrollSpeed and isScrolling are reset and
         * UiTaskRunner is posted 1 ms later. Any other state marks the list as scrolling and sets
         * the adapter's dirty flag. In every state, showing the last adapter row clears
         * loadStopped so that scrolling can trigger loads again.
         */
        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            // touch move end
            if (scrollState == 0) {
                ((FragmentListView) viewRef.get()).scrollSpeed = 0.0F;
                ((FragmentListView) viewRef.get()).isScrolling = false;
                view.postDelayed(new UiTaskRunner(this, 3), 1L);

                boolean value = Utils.getDevelopMode().booleanValue();
                if (value || true && value) {
                    java.util.Date date = new java.util.Date();
                    (date).toString();
                }
            } else {
                // touch moving
                ((FragmentListView) viewRef.get()).isScrolling = true;
                ((FragmentListView) viewRef.get()).getListAdapter().dirty = true;
            }

            // reach end of list
            if (((FragmentListView) viewRef.get()).getListView().getLastVisiblePosition() >= ((FragmentListView) viewRef.get()).getListAdapter().getCount() - 1) {
                ((FragmentListView) viewRef.get()).loadStopped = false;
            }
        }
    }
}
