package com.galdador.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.galdador.businessweek.reader.R;
import com.galdador.customize.Utils2017;
import com.galdador.logger.Utils.Utils;
import com.galdador.logger.Utils.VariableStore;
import com.libs.framworks.ElasticListView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.BaseImageFragment;
import app.content.ArticleFragment;
import app.reader.ArticleListFragment;
import app.reader.BookmarkFragment;
import app.reader.HomeFragment;
import app.reader.PhoneSectionArticleFragment;
import app.reader.PurchaseFragment;
import app.reader.SearchFragment;
import app.reader.SearchResultFragment;
import app.reader.SectionFragment;
import contentserver.ContentServer;

/** J3: the main shell, 2017 chain (tabs, drawer, deep link) and the older chain (sliding menu). */
@RunWith(RobolectricTestRunner.class)
public class OnerMainBW2017Test {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
        Utils.setAppContext(RuntimeEnvironment.getApplication());
        Utils2017.utils2017Instance = null;
        BaseImageFragment.initialized = false;
    }

    @After
    public void tearDown() {
        app.reader.MainScreen.awaitAppWork();
        System.clearProperty(VariableStore.SETTING_DOMAIN);
        server.stop();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            app.reader.MainScreen.run(50);
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    /** The tab bar ignores a tap within 300 ms (wall clock) of the previous one. */
    private static void tap(OnerMainBW main, int tab) throws InterruptedException {
        Thread.sleep(310);
        main.findViewById(tab).performClick();
        app.reader.MainScreen.run(0);
    }

    /** The older chain from its splash: OnerMainBW once its home's tiles are shown. */
    private static OnerMainBW startOlderChain() throws InterruptedException {
        app.reader.MainScreen.resetHolders();
        LaunchSlpashBW splash = Robolectric.buildActivity(LaunchSlpashBW.class).setup().get();
        app.reader.MainScreen.run(5000);
        Intent next = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        OnerMainBW main = Robolectric.buildActivity(OnerMainBW.class, next).setup().get();
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.country_table);
        assertTrue(waitFor(() -> tiles.getChildCount() > 0));
        return main;
    }

    /** Taps the older chain's first section tile and returns the section's list once it is made. */
    private static PhoneSectionArticleFragment openFirstTile(OnerMainBW main) {
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.country_table);
        View tile = ((ViewGroup) tiles.getChildAt(0)).getChildAt(1);
        long t = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 10, 0));
        // one message at a time until the section's list is made: the images its rows load next wait for a
        // layout that Robolectric's paused clock never gives them
        FragmentManager fm = main.getSupportFragmentManager();
        for (int i = 0; i < 500 && fm.findFragmentByTag("SectionDetailFragmentByHeader") == null; i++)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        return (PhoneSectionArticleFragment) fm.findFragmentByTag("SectionDetailFragmentByHeader");
    }

    @Test
    public void tabsSwitchTheScreenAndMoreOpensTheDrawer() throws Exception {
        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(waitFor(() -> app.reader.MainScreen.homeShown(main)));
        assertTrue(fm.findFragmentByTag(HomeFragment.class.getName()) instanceof ArticleListFragment);
        assertTrue(main.findViewById(R.id.tv_home).isSelected());

        tap(main, R.id.tv_bookmark);
        assertTrue(fm.findFragmentByTag(BookmarkFragment.class.getName()).isAdded());
        assertTrue(main.findViewById(R.id.tv_bookmark).isSelected());
        assertFalse(main.findViewById(R.id.tv_home).isSelected());

        // the subscription page is added over the knowledge box, which stays under it with its menu cleared
        tap(main, R.id.tv_purchase);
        assertTrue(fm.findFragmentByTag(PurchaseFragment.class.getName()).isAdded());
        assertTrue(fm.findFragmentByTag(BookmarkFragment.class.getName()).isAdded());
        assertTrue(main.findViewById(R.id.tv_purchase).isSelected());

        tap(main, R.id.tv_search);
        assertTrue(fm.findFragmentByTag(SearchFragment.class.getName()) instanceof SearchResultFragment);
        assertNull(fm.findFragmentByTag(BookmarkFragment.class.getName()));

        tap(main, R.id.tv_home);
        assertNull(fm.findFragmentByTag(SearchFragment.class.getName()));
        assertNull(fm.findFragmentByTag(PurchaseFragment.class.getName()));
        assertTrue(fm.findFragmentByTag(HomeFragment.class.getName()).isAdded());

        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        tap(main, R.id.tv_more);
        // the drawer slides in as frames are drawn
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20 && !main.drawerLayout.isDrawerOpen(Gravity.LEFT); i++) {
            app.reader.MainScreen.run(50);
            main.getWindow().getDecorView().draw(frame);
        }
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    /** A rotation rebuilds the main screen in place; only a process that died goes back through the splash. */
    @Test
    public void rotationKeepsTheMainScreen() throws Exception {
        ActivityController<OnerMainBW2017> controller = Robolectric.buildActivity(OnerMainBW2017.class).setup();
        assertTrue(waitFor(() -> app.reader.MainScreen.homeShown(controller.get())));
        while (org.robolectric.Shadows.shadowOf(controller.get()).getNextStartedActivity() != null) ;

        // the steps of controller.recreate() but its last, visible(): image views attached outside a layout
        // pass wait for a frame, which Robolectric's paused clock never gives while the window is shown
        android.os.Bundle state = new android.os.Bundle();
        controller.pause().stop().saveInstanceState(state).destroy();
        OnerMainBW2017 rotated = Robolectric.buildActivity(OnerMainBW2017.class)
                .create(state).start().restoreInstanceState(state).postCreate(state).resume().get();
        app.reader.MainScreen.run(0);
        assertNull(org.robolectric.Shadows.shadowOf(rotated).getNextStartedActivity());
        assertFalse(rotated.isFinishing());
    }

    @Test
    public void articleLinkOpensTheStoredArticle() throws Exception {
        ActivityController<OnerMainBW2017> controller = Robolectric.buildActivity(OnerMainBW2017.class).setup();
        OnerMainBW2017 main = controller.get();
        FragmentManager fm = main.getSupportFragmentManager();
        // the home screen stores the sections' articles from the server
        assertTrue(waitFor(() -> main.getImplemetationHolder().getDataSource().getArticleById("101") != null && app.reader.MainScreen.homeShown(main)));

        controller.newIntent(new Intent(main, OnerMainBW2017.class)
                .putExtra("targetFrame", "article").putExtra("CONTENTID", "101"));

        assertTrue(waitFor(() -> fm.findFragmentByTag(ArticleFragment.class.getName()) != null));
        ArticleFragment article = (ArticleFragment) fm.findFragmentByTag(ArticleFragment.class.getName());
        assertEquals("101", article.pendingContent.getContentID());
        assertEquals("央行維持利率不變 市場鬆一口氣", article.pendingContent.getTitle());
    }

    @Test
    public void linkToAnArticleNotStoredSaysTryLater() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), OnerMainBW2017.class)
                .putExtra("ArticleID", "999");
        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class, link).setup().get();

        assertTrue(waitFor(() -> "請稍後再試。".equals(ShadowToast.getTextOfLatestToast()) && app.reader.MainScreen.homeShown(main)));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ArticleFragment.class.getName()));
    }

    /** The older chain: its splash opens OnerMainBW, whose "more" slides its settings menu in and whose tile opens its section. */
    @Test
    public void olderChainShowsItsMenuAndOpensASectionFromItsTile() throws Exception {
        OnerMainBW main = startOlderChain();

        tap(main, R.id.tv_more);
        SlidingMenu menu = main.getSlidingHelper().slidingMenu;
        assertTrue(menu.isMenuShowing());
        View settings = main.getSupportFragmentManager().findFragmentByTag("SettingsFragment").getView();
        while (settings != null && settings != menu.menuContainer)
            settings = settings.getParent() instanceof View ? (View) settings.getParent() : null;
        assertNotNull("the settings menu is in the sliding menu", settings);
        tap(main, R.id.tv_more);

        // each list of the expired section clears it, 7 s after it opens
        app.reader.MainScreen.expireSection(main.getImplemetationHolder(), "2");
        java.util.List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));

        // a type-0 section's tile opens a SectionFragment listing the section's articles
        PhoneSectionArticleFragment list = openFirstTile(main);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("SectionDetailPage") instanceof SectionFragment);
        assertEquals("科技", list.section.getSectionName());
        assertTrue(list.getListView() instanceof ElasticListView);

        // a sign-in's refresh rebuilds the section page with a new list; the old list's work does not outlive it
        Thread.sleep(1000); // refreshFragments drops a call within 1 s (wall clock) of the last one
        main.refreshFragments();
        assertTrue(waitFor(() -> fm.findFragmentByTag("SectionDetailFragmentByHeader") != list));
        app.reader.MainScreen.run(3000);
        PhoneSectionArticleFragment rebuilt = (PhoneSectionArticleFragment) fm.findFragmentByTag("SectionDetailFragmentByHeader");
        assertTrue(rebuilt.getView().isShown());
        // the old list's clear comes after it has left and leaves it alone; the new list's own clear ends
        for (int i = 0; i < 150 && rebuilt.needsRefresh && uncaught.isEmpty(); i++) {
            app.reader.MainScreen.run(100);
            Thread.sleep(100); // the clear waits on a java.util.Timer
        }
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        assertEquals(java.util.List.of(), uncaught);
        assertFalse(rebuilt.needsRefresh);
    }

    /** The older chain: once a section list's expiry clear has ended, reaching the top of the list loads new articles again. */
    @Test
    public void olderChainListLoadsNewArticlesAgainAfterItsExpiryClear() throws Exception {
        OnerMainBW main = startOlderChain();
        app.reader.MainScreen.expireSection(main.getImplemetationHolder(), "2");
        PhoneSectionArticleFragment list = openFirstTile(main);
        assertTrue(waitFor(() -> main.getImplemetationHolder().isStopDataAccess())); // the clear has begun
        list.getPagedAdapter().onScrolledToTop(); // the top reached while the clear waits loads nothing
        for (int i = 0; i < 150 && list.needsRefresh; i++) {
            app.reader.MainScreen.run(100);
            Thread.sleep(100); // the clear waits on a java.util.Timer
        }
        assertFalse(list.needsRefresh);
        list.getPagedAdapter().onScrolledToTop();
        assertTrue(waitFor(() -> !list.getPagedAdapter().newLoadStarted)); // the new-articles load ran and ended
    }

    @Test
    public void backOnTheHomeScreenAsksBeforeLeaving() throws Exception {
        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
        assertTrue(waitFor(() -> app.reader.MainScreen.homeShown(main)));
        main.onBackPressed();
        app.reader.MainScreen.run(0);
        assertFalse(main.isFinishing());
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertTrue(org.robolectric.Shadows.shadowOf(prompt).getMessage().toString().startsWith("是否要離開"));
    }
}
