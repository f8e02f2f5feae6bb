package com.galdador.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.galdador.businessweek.reader.R;
import com.galdador.customize.Utils2017;
import com.galdador.logger.Utils.Utils;
import com.galdador.logger.Utils.VariableStore;

import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.BaseImageFragment;
import app.content.ArticleFragment;
import app.reader.ArticleListFragment;
import app.reader.BookmarkFragment;
import app.reader.HomeFragment;
import app.reader.PurchaseFragment;
import app.reader.SearchFragment;
import app.reader.SearchResultFragment;
import contentserver.ContentServer;

/** J3: the 2017 main shell (tabs, drawer, deep link). */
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
        System.clearProperty(VariableStore.SETTING_DOMAIN);
        server.stop();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    /** The tab bar ignores a tap within 300 ms (wall clock) of the previous one. */
    private static void tap(OnerMainBW2017 main, int tab) throws InterruptedException {
        Thread.sleep(310);
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsSwitchTheScreenAndMoreOpensTheDrawer() throws Exception {
        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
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
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(frame);
        }
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void articleLinkOpensTheStoredArticle() throws Exception {
        ActivityController<OnerMainBW2017> controller = Robolectric.buildActivity(OnerMainBW2017.class).setup();
        OnerMainBW2017 main = controller.get();
        FragmentManager fm = main.getSupportFragmentManager();
        // the home screen stores the sections' articles from the server
        assertTrue(waitFor(() -> main.getImplemetationHolder().getDataSource().getArticleById("101") != null));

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

        assertTrue(waitFor(() -> "請稍後再試。".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ArticleFragment.class.getName()));
    }

    @Test
    public void backOnTheHomeScreenAsksBeforeLeaving() {
        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertTrue(org.robolectric.Shadows.shadowOf(prompt).getMessage().toString().startsWith("是否要離開"));
    }
}
