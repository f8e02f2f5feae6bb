/*
 * Builds the home page: a table of section tiles, a swipe strip of featured sections and a
 * pull-to-refresh header, all drawn from the content manager's sections grouped by numeric type.
 * updateView chooses and lays out the tiles. The swipe strip gets its pages through the
 * ContentSource methods, which map onto getSections. Every tile and page view created is kept in
 * views: resetSectionItems replays their image load and entry animation on resume, and
 * onSectionReady flags them all before opening the tapped section. The first time the page's
 * visibility changes while a preference key is unset, a one-off push-settings popup can appear.
 */
package app.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.libs.dataBase.ContentListCallback;
import com.libs.userInterfaces.BaseSwipeView;

import app.account.BaseImageFragment;
import app.article.SectionItemView;
import app.content.detail.SectionCallback;
import app.content.detail.SectionView;
import pullrefresh.HeaderViewSet;
import pullrefresh.PullRefreshBase;
import refreshheader.HeaderItem;
import app.pages.ContentSource;
import app.articles.ReaderSwipeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.pribeno.rodata.ROSection;

@SuppressLint("NewApi")
public class HomeFragment extends BaseImageFragment implements SectionCallback, ContentSource {

    /**
     * Holds every section view built by updateView and createItemView. updateView clears it, so
     * swipe pages added by createItemView stay here only until the next updateView.
     */
    public final ArrayList<SectionView> views = new ArrayList<SectionView>();
    public BaseSwipeView swipeView;
    public FrameLayout swipeContainer;

    @Override
    public final void onFragmentCreate(Bundle savedInstanceState) {
        // The first load starts here only while the popup preference is unset. Later loads come
        // from onFragmentShow and pull-to-refresh. setRetainInstance keeps this instance across
        // configuration changes.
        Object obj = Utils.getPrefValue("PREFS_POPUP_SETTING_SHOWN");
        if (obj == null) {
            startLoading(false);
        }
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }
    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_one_main, container, false);
    }

    @Override
    public final void onFragmentResume() {
        // Re-runs the image load and entry animation on the views already built, clearing their
        // flag.
        resetSectionItems();
    }

    @Override
    public void scheduleUpdate() {
        super.scheduleUpdate();
    }

    @Override
    public final void onContentViewCreated(View view, Bundle savedInstanceState) {
        // 下拉更新的提示文字
        PullRefreshBase prsv = getPullRefreshScrollView();
        if (prsv != null) {
            // Three passes set the pull, refreshing and release texts on every header item. They
            // touch separate fields, so their order does not matter.
            for (HeaderItem hi : prsv.getHeaders().items) {
                hi.pullText = "拉動進行更新";
            }
            for (HeaderItem hi : prsv.getHeaders().items) {
                hi.refreshingText = "文章更新中";
            }
            for (HeaderItem hi : prsv.getHeaders().items) {
                hi.releaseText = "放開更新";
            }
            HeaderViewSet headers = prsv.getHeaders();
            // The fixed prefix keeps this text from ever being empty, so each label that exists
            // gets the current time and is made visible if it was GONE.
            String lastUpdated = "最後更新: " + Utils.TimeUtils.getCurrentTimeFormat();
            for (HeaderItem hi : headers.items) {
                TextView label = hi.lastUpdatedLabel;
                if (label != null) {
                    if (TextUtils.isEmpty(lastUpdated)) {
                        label.setVisibility(View.GONE);
                        continue;
                    }
                    label.setText(lastUpdated);
                    if (View.GONE == label.getVisibility()) {
                        label.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The header starts in its refreshing state. Releasing a pull goes to a
            // RefreshListener in mode 0, and no pull-progress listener is kept.
            prsv.refreshing = true;
            prsv.refreshListener = new RefreshListener(this, 0);
            prsv.pullListener = null;
        }
        // a restart (restartFragment) gives the page a new, empty view: its resume loads the sections into it again
        loadRequested = Boolean.FALSE;
    }

    @Override
    public final void onUserVisibilityChanged(boolean isVisibleToUser) {
        Object obj = Utils.getPrefValue("PREFS_POPUP_SETTING_SHOWN");
        // 推送設定的提示只顯示一次
        if (obj == null) {
            // The preference is written on any call while it is unset, whether or not the page is
            // visible. So only the first call can show the popup, and only if that call makes the
            // page visible.
            if (isVisibleToUser) {
                PopupWindow p = new PopupWindow(getContext());
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = layoutInflater.inflate(R.layout.popup_push_setting_once, (ViewGroup) rootView, false);

                // The yes button gets ActionClickListener2 mode 2 and the no button gets
                // ActionClickListener mode 5. Both are given the popup p.
                v.findViewById(R.id.yes).setOnClickListener(new ActionClickListener2(2, this, p));
                v.findViewById(R.id.no).setOnClickListener(new ActionClickListener(5, this, p));

                // A focusable popup takes touches and the back key. MATCH_PARENT in both
                // directions makes it cover the screen below its anchor.
                p.setFocusable(true);
                p.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                p.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

                p.setContentView(v);
                int[] location = new int[2];
                rootView.getLocationOnScreen(location);
                View relativeLayout2 = rootView.findViewById(R.id.v_interval_top);
                // The popup hangs below v_interval_top. If that view is absent, nothing is shown,
                // yet the preference is still set afterwards.
                if (relativeLayout2 != null) {
                    p.showAsDropDown(relativeLayout2, 0, 0);
                }
            }
            // Set flag
            Utils.setPrefValue("PREFS_POPUP_SETTING_SHOWN", "Shown");

        }
    }

    /** Whether the one-time push prompt is up. */
    public boolean popupShowing;

    public final void setPopupShowing(boolean showing) {
        popupShowing = showing;
    }

    /** A pull-to-refresh was released: reload the home sections from the server. */
    public void onRefreshStart() {
        // Called when a pull is released; reloads through startLoading(true), the same call
        // onFragmentShow makes.
        startLoading(true);
    }

    /** Puts the pull-to-refresh header into (or out of) its refreshing state. */
    public void setRefreshing(boolean refresh) {
        PullRefreshBase prsv = getPullRefreshScrollView();
        if (prsv != null) {
            // True only raises the header's flag. False calls onRefreshComplete so the header can
            // close.
            if (refresh)
                prsv.refreshing = true;
            else
                prsv.onRefreshComplete();
        }
    }

    /**
     * The swipe strip's pages are the sections from getSections, built one at a time by
     * createItemView.
     */
    public int getPageCount() { return getItemCount(); }

    public View getPageView(int index) { return createItemView(index); }

    public int getItemCount() {
        return getSections().size();
    }

    /**
     * Each call builds a fresh view and adds it to views, so building the same page twice leaves
     * two entries. The click listener is set and then cleared, so the page ends up with no click
     * listener of its own.
     */
    public View createItemView(int index) {
        ROSection s = getSections().get(index);
        View v = createSectionView(s);

        views.add((SectionView) v);
        v.setOnClickListener(new TabClickListener(0));
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        v.setOnClickListener(null);
        return v;
    }

    @Override
    public final void refreshVisibility() {
        super.refreshVisibility();
        //page title
        if (activityRef != null && activityRef.get() != null) {
            // The title string comes from R.string.name_about. It goes both to the activity's
            // theme/title call and into the action bar's custom title view, drawn in the home
            // title colour.
            String tabName = getActivity().getResources().getString(R.string.name_about);
            ((OnerMainBW) activityRef.get()).applyThemeAndTitle(tabName, false);

            TextView abTitle = (TextView) ((Activity) activityRef.get()).getActionBar().getCustomView()
                    .findViewById(R.id.tv_ab_custom_title);
            if (abTitle != null) {
                abTitle.setText(tabName);
                abTitle.setTextColor(getResources().getColor(R.color.tv_home_title));
            }
        }
    }

    @Override
    public final void onSectionReady(SectionView view) {
        // Every known view is flagged before the tap is handled. resetSectionItems clears the flag
        // again on the next resume.
        Iterator<SectionView> it = views.iterator();
        while (it.hasNext()) it.next().flag = true;

        ROSection section = view.section;
        String externalLink = section.getExternalLink();
        // A non-empty external link opens through ACTION_VIEW. Otherwise the content manager
        // builds a detail fragment, added under the tag "SectionDetailPage".
        if (!TextUtils.isEmpty(externalLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalLink));
            startActivity(intent);
        } else {
            getFragmentManager().beginTransaction();

            Fragment f = getContentManager().createFragment(section);

            ((RootActivity) getActivity()).addFragmentByTag(f, "SectionDetailPage");
        }
    }

    @Override
    public final void updateView() {
        // Does nothing without an activity. Otherwise views and the table are emptied first, so
        // every call rebuilds the grid from scratch.
        if (getActivity() == null) return;
        views.clear();
        TableLayout layout = (TableLayout) rootView.findViewById(R.id.country_table);
        layout.removeAllViews();
        layout.setStretchAllColumns(true);

        int cellWidth = 200;
        float deviceDensity = Utils.getDeviceDensity();
        // Columns = window width in pixels / (200 dp in pixels + 0.5), rounded down, with a
        // minimum of 2. A 1080 px wide screen at density 3 gives 1080 / 600.5 = 1, which is raised
        // to 2. A 2560 px wide screen at density 2 gives 2560 / 400.5 = 6.
        int COLS = (int) (Utils.getWindowSize().x / (deviceDensity * cellWidth + 0.5f));

        if (COLS < 2) COLS = 2;

        TableRow row = new TableRow((Context) activityRef.get());

        MyArrayList<ROSection> theSections = new MyArrayList<ROSection>();
        MyArrayList<ROSection> small_list = new MyArrayList<ROSection>();
        MyArrayList<ROSection> tag_list = new MyArrayList<ROSection>();

        // The small tiles are the type 1 sections, or the type 0 sections when there are no type 1
        // sections. Tags are type 3, and only the first type 4 section is used as the link tile.
        small_list.addAll(getContentManager().getSectionsByType((getContentManager().getSectionsByType(1).size() > 0) ? 1 : 0));
        tag_list.addAll(getContentManager().getSectionsByType(3));
        ROSection linksection = null;
        if (getContentManager().getSectionsByType(4).size() > 0)
            linksection = (ROSection) getContentManager().getSectionsByType(4).get(0);
        // The first tile is a random type 3 section if one exists. Otherwise the first small
        // section is taken and removed from small_list so it is not added twice. After it come the
        // link tile and then the rest of the small sections.
        if (tag_list.size() > 0)
            theSections.add(tag_list.get(new Random().nextInt(tag_list.size())));
        else if (small_list.size() > 0) {
            theSections.add(small_list.get(0));
            small_list.remove(0);
        }
        if (linksection != null) theSections.add(linksection);

        theSections.addAll(small_list);

        // The first row is attached only when there is at least one tile; later rows are added
        // inside the loop.
        if (theSections.size() > 0) {
            layout.addView(row, new TableLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        int current_col = 0;
        for (int i = 0; i < theSections.size(); i++) {
            // then add a row, if needed
            if (current_col >= COLS) {
                // If we've reached the end of the row
                row = new TableRow((Context) activityRef.get());
                layout.addView(row, new TableLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                current_col = 0;
            }

            // the last item fills the rest of its row
            int Totalcol = 1;
            // Only the last tile can span more than one column, filling what remains of its row.
            // With 3 columns and 4 sections, row two holds just that tile, with 0 children, and 0
            // + 1 < 3, so its span becomes 3.
            if (theSections.size() == i + 1 && (row.getChildCount() + Totalcol + 0) < COLS)
                Totalcol = (COLS - (row.getChildCount() + 0));


            int colWidth = Utils.getWindowSize().x / COLS;
            SectionItemView tv = createSectionView(theSections.get(i));

            int Totalrow = theSections.size();
            // Tile height is the larger of 0.64 × column width and 70% of window height divided by
            // the row count. For a 1080×1920 window with 2 columns and 5 sections, that is
            // max(345, 1344 / 3 = 448) = 448.
            int itemHeight = (int) (colWidth * 0.64f);
            current_col += Totalcol;
            int totalRowsNum = (int) Math.ceil((double) Totalrow / COLS); // Rounds up
            int itemHeightWindowBased = (int) (((double) Utils.getWindowSize().y * 0.7) / totalRowsNum);
            itemHeight = itemHeight > itemHeightWindowBased ? itemHeight : itemHeightWindowBased;
            int paddingWidth = (int) (10 * Utils.getDeviceDensity());
            int paddingHeight = (int) (10 * Utils.getDeviceDensity());
            // Each tile has a 10 dp right margin, except the tile that closes a row. The 10 dp
            // bottom margin is taken out of the height, so each slot still totals itemHeight.
            if (current_col == COLS) paddingWidth = 0;

            // Width 0 lets the stretched table share row width among the columns, using span.
            TableRow.LayoutParams rowparam = new TableRow.LayoutParams(0, itemHeight - paddingHeight);
            rowparam.setMargins(0, 0, paddingWidth, paddingHeight);
            rowparam.span = Totalcol;
            SectionItemView tvv = tv;

            row.addView(tvv, rowparam);
            views.add(tvv);
        }

        // The old swipe view is emptied and replaced on every update. Its container is sized to
        // 35% of the display height before the new view goes in.
        if (swipeView != null) {
            swipeView.removeAllViews();
            swipeView = null;
        }
        swipeView = createSwipeView();
        swipeContainer = (FrameLayout) rootView.findViewById(R.id.fl_swipe_section);
        if (swipeContainer != null) {
            ViewGroup.LayoutParams swipeLayoutParams = swipeContainer.getLayoutParams();
            swipeLayoutParams.height = (int) (Utils.getDisplayMetrics().heightPixels * 0.35);
            if (swipeContainer.getChildCount() > 0) {
                swipeContainer.removeAllViews();
            }
            swipeContainer.addView(swipeView);
        }
    }

    /**
     * Returns up to two sections, in this order: the first of type 2, then the first of type
     * 100001. It is empty when neither type exists.
     */
    public final MyArrayList<ROSection> getSections() {
        MyArrayList<ROSection> theSections = new MyArrayList<ROSection>();
        if (getContentManager().getSectionsByType(2).size() > 0)
            theSections.add((ROSection) getContentManager().getSectionsByType(2).get(0));
        if (getContentManager().getSectionsByType(100001).size() > 0)
            theSections.add((ROSection) getContentManager().getSectionsByType(100001).get(0));

        return theSections;
    }

    /**
     * 取回 PullToRefreshScrollView
     */
    public final PullToRefreshScrollView getPullRefreshScrollView() {
        // Returns null when R.id.ScrollView11 is not a PullToRefreshScrollView. Callers check for
        // that null.
        View scrollView = rootView.findViewById(R.id.ScrollView11);
        if (PullToRefreshScrollView.class.isAssignableFrom(scrollView.getClass()))
            return (PullToRefreshScrollView) scrollView;
        else
            return null;
    }

    public BaseSwipeView createSwipeView() {
        ReaderSwipeView ssv = new ReaderSwipeView(getActivity(), this);
        float borderZoom0;
        float borderZoom1;
        // Tablets get edge values 0.09/0.91 and phones 0.13/0.87, passed to setPageAlphas.
        if (!Utils.isDevicePhone()) {
            borderZoom0 = 0.09f;
            borderZoom1 = 0.91f;
        } else {
            borderZoom0 = 0.13f;
            borderZoom1 = 0.87f;
        }
        ssv.setPageAlphas(borderZoom0, borderZoom1);

        if (getActivity() != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Uses the same 35% of display height that updateView gives the swipe container.
            double scaleHeight = display.getHeight() * 0.35;
            ssv.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) scaleHeight));
        }
        return ssv;
    }

    public SectionItemView createSectionView(ROSection section) {
        SectionItemView view;
        // Types 2 and 100001 use section_2, or tablet_section_2 when not on a phone, with 0, 0.
        // Types 3 and 4 use section_tag with 100, 100. Any other type uses section with 100, 100.
        switch (section.getType()) {
            case 2:
                view = Utils.isDevicePhone() ? new SectionItemView(this, (Activity) activityRef.get(), section,
                        0, 0, R.layout.section_2, getContentManager()) :
                        new SectionItemView(this, (Activity) activityRef.get(), section,
                                0, 0, R.layout.tablet_section_2, getContentManager());
                break;
            case 3:
                view = new SectionItemView(this, (Activity) activityRef.get(), section,
                        100, 100, R.layout.section_tag, getContentManager());

                break;
            case 4:
                view = new SectionItemView(this, (Activity) activityRef.get(), section,
                        100, 100, R.layout.section_tag, getContentManager());

                break;
            case 100001:
                view = Utils.isDevicePhone() ? new SectionItemView(this, (Activity) activityRef.get(), section,
                        0, 0, R.layout.section_2, getContentManager()) :
                        new SectionItemView(this, (Activity) activityRef.get(), section,
                                0, 0, R.layout.tablet_section_2, getContentManager());
                break;
            default:
                view = new SectionItemView(this, (Activity) activityRef.get(), section,
                        100, 100, R.layout.section, getContentManager());
                break;
        }

        // 依區塊類型設定標籤文字
        TextView tagnewest = (TextView) view.findViewById(R.id.tv_newest_tag);
        // The badge text follows the same type split. Any type not listed keeps the default "雜誌".
        if (tagnewest != null) {
            String strTagLable = "雜誌";
            switch (section.getType()) {
                case 2:
                    strTagLable = "排行";
                    break;
                case 3:
                    strTagLable = "特企";
                    break;
                case 4:
                    strTagLable = "網站";
                    break;
                case 100001:
                    strTagLable = "最新";
                    break;
            }
            tagnewest.setText(strTagLable);
        }
        return view;
    }

    public final void resetSectionItems() {
        ArrayList<SectionView> tmp_list = views;
        // Walks views itself, not a copy, so nothing may add to views during the loop.
        for (SectionView v : tmp_list) {
            v.loadSectionImage();
            v.flag = false;
            v.animateIn();
        }
    }
    
    @Override
    public final void onFragmentShow() {
        // Reloads the sections every time the fragment is shown.
        super.onFragmentShow();
	    startLoading(true);
    }
}
