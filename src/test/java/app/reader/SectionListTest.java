package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galdador.android.activity.OnerMainBW2017;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.MyArrayList;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pribeno.rodata.ROContent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.article.SectionItemView;
import app.articles.ArticleDataSource;

/** J5: a home tile opens its section, which lists the section's articles and loads more. */
@RunWith(RobolectricTestRunner.class)
public class SectionListTest {

    private MainScreen screen;
    /** Uncaught exceptions of the app's threads, which a test records in place of the app's handler (that would end the JVM). */
    private final List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
    private Thread.UncaughtExceptionHandler appHandler;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        screen.stop();
    }

    private static SectionItemView tile(OnerMainBW2017 main, String name) {
        ViewGroup table = (ViewGroup) main.findViewById(R.id.country_table);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View v = row.getChildAt(c);
                if (v instanceof SectionItemView
                        && name.contentEquals(((TextView) v.findViewById(R.id.tv_section_name)).getText()))
                    return (SectionItemView) v;
            }
        }
        return null;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 10, 0));
        MainScreen.run(500);
    }

    private static Set<String> ids(ArticleSectionFragment list) {
        Set<String> ids = new HashSet<String>();
        for (Object o : list.getAdapter().getItems())
            ids.add(((ROContent) o).getContentID());
        return ids;
    }

    @Test
    public void tileOpensItsSectionListingItsArticlesAndLoadingMoreReachesTheEnd() throws Exception {
        OnerMainBW2017 main = screen.activity;
        assertTrue(HomeTest.waitFor(() -> tile(main, "科技") != null));
        // the home sync stores the section's articles; two of them are left for the server's next page
        ArticleDataSource store = main.getImplemetationHolder().getDataStore();
        assertTrue(HomeTest.waitFor(() -> store.getSectionContentsLocal("2", 10, 0, null).size() == 5));
        main.getImplemetationHolder().obtainDbAdapter().delete("ArticleSectionMapping", "ContentID IN (201, 202)", null);

        tap(tile(main, "科技"));

        FragmentManager fm = main.getSupportFragmentManager();
        // the 2017 factory gives a type-0 section an ArticleSectionFragment
        assertTrue(HomeTest.waitFor(() -> fm.findFragmentByTag("SectionDetailPage") instanceof ArticleSectionFragment));
        ArticleSectionFragment list = (ArticleSectionFragment) fm.findFragmentByTag("SectionDetailPage");
        assertEquals("2", list.section.getSectionID());
        assertTrue(HomeTest.waitFor(() -> ids(list).equals(Set.of("203", "204", "205"))));

        list.loadMoreContents(false);
        assertTrue(HomeTest.waitFor(() -> ids(list).equals(Set.of("201", "202", "203", "204", "205"))));

        list.loadMoreContents(false);
        assertTrue(HomeTest.waitFor(() -> list.getAdapter().exhausted));
        assertEquals("您已經取得此頻道最後一筆。", ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getItems().size());
    }

    /** New articles from a refresh are listed without the ones whose status 0 withdraws them. */
    @Test
    public void refreshListsNewArticlesWithoutWithdrawnOnes() throws Exception {
        ArticleSectionFragment list = openTechSection();

        MyArrayList batch = new MyArrayList();
        for (String[] row : new String[][] { { "206", "1" }, { "204", "0" } }) {
            ROContent content = new ROContent();
            content.setContentID(row[0]);
            content.setStatus(row[1]);
            content.setTitle("標題 " + row[0]);
            batch.add(content);
        }
        list.onContentsLoaded(batch, "loadRestNew", "Success");
        MainScreen.run(0);
        assertEquals(Set.of("201", "202", "203", "205", "206"), ids(list));
    }

    /** J6: a row opens its article; a swipe shows the list's next article, and there is none before the first; Back returns to the list. */
    /** Opens the 科技 section from its home tile and waits for its five articles. */
    private ArticleSectionFragment openTechSection() throws Exception {
        OnerMainBW2017 main = screen.activity;
        assertTrue(HomeTest.waitFor(() -> tile(main, "科技") != null));
        tap(tile(main, "科技"));
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(HomeTest.waitFor(() -> fm.findFragmentByTag("SectionDetailPage") instanceof ArticleSectionFragment));
        ArticleSectionFragment list = (ArticleSectionFragment) fm.findFragmentByTag("SectionDetailPage");
        assertTrue(HomeTest.waitFor(() -> ids(list).size() == 5));
        return list;
    }

    /** Opens the 科技 section from its home tile and its newest article from its row. */
    private ArticleFragment openNewestRow() throws Exception {
        ArticleSectionFragment list = openTechSection();
        FragmentManager fm = screen.activity.getSupportFragmentManager();
        assertTrue(HomeTest.waitFor(() -> ids(list).size() == 5 && list.getGridView().getChildCount() > 1));

        // row 0 is the swipe header; row 1 is the newest article
        list.getGridView().getChildAt(1).performClick();
        assertTrue(HomeTest.waitFor(() -> fm.findFragmentByTag("ContentFragment") != null));
        return (ArticleFragment) fm.findFragmentByTag("ContentFragment");
    }

    @Test
    public void rowOpensTheArticleAndSwipingShowsTheNextOne() throws Exception {
        OnerMainBW2017 main = screen.activity;
        FragmentManager fm = main.getSupportFragmentManager();
        ArticleFragment page = openNewestRow();
        assertEquals("205", page.content.getContentID());
        // the opened article is stored as read, which greys its row's title
        ArticleDataSource store = main.getImplemetationHolder().getDataStore();
        assertTrue(HomeTest.waitFor(() -> "true".equals(store.getArticleById("205").getIsRead())));

        Thread.sleep(350); // swipes within 300 ms of the last page are ignored
        assertFalse(page.setVisibleFlag(false));
        MainScreen.run(0);
        assertEquals("已經是第一篇文章。", ShadowToast.getTextOfLatestToast());

        // the next article (free) is not stored with its text yet: its page fetches it
        main.getImplemetationHolder().obtainDbAdapter().execSQL("UPDATE articles SET ContentHtml = NULL WHERE ID = 204");
        Thread.sleep(350);
        page.setVisibleFlag(true);
        assertEquals("204", page.content.getContentID());
        // the page shown is the next article's
        assertEquals("新創募資回溫 AI應用最受青睞", String.valueOf(page.leftFragment.headlineView.getText()));
        assertTrue(HomeTest.waitFor(() -> MainScreen.shownHtml(page.leftFragment).contains("AI應用類新創")));

        // Back leaves the article for the list
        main.onBackPressed();
        MainScreen.run(0);
        assertEquals(null, fm.findFragmentByTag("ContentFragment"));
        assertTrue(fm.findFragmentByTag("SectionDetailPage").isVisible());
    }

    /** Back right after a swipe leaves the article before the swipe's work on its page runs: that work leaves it alone. */
    @Test
    public void backRightAfterASwipeReturnsToTheList() throws Exception {
        FragmentManager fm = screen.activity.getSupportFragmentManager();
        ArticleFragment page = openNewestRow();
        Thread.sleep(350); // swipes within 300 ms of the last page are ignored
        page.setVisibleFlag(true);
        screen.activity.onBackPressed();
        MainScreen.run(0);
        assertEquals(null, fm.findFragmentByTag("ContentFragment"));
        assertTrue(fm.findFragmentByTag("SectionDetailPage").isVisible());
    }

    /** Waits up to 10 s of wall time: the expiry clear waits 7 s on a java.util.Timer. */
    private static boolean waitOutTheClear(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            MainScreen.run(100);
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    /** A list whose section has expired clears its stored rows 7 s after it opens: a list left before then is not touched, the app goes on, and the list opened again shows its rows. */
    @Test
    public void listLeftBeforeItsExpiryClearEndsLeavesTheAppRunning() throws Exception {
        OnerMainBW2017 main = screen.activity;
        FragmentManager fm = main.getSupportFragmentManager();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        assertTrue(HomeTest.waitFor(() -> tile(main, "科技") != null));
        MainScreen.expireSection(screen.holder(), "2");
        tap(tile(main, "科技"));
        assertTrue(HomeTest.waitFor(() -> screen.holder().isStopDataAccess())); // the clear has begun
        main.onBackPressed();
        MainScreen.run(0);
        waitOutTheClear(() -> !screen.holder().isStopDataAccess() || !uncaught.isEmpty());
        assertEquals(List.of(), uncaught);
        assertFalse(screen.holder().isStopDataAccess()); // the loading that the clear stopped goes on

        tap(tile(main, "科技"));
        assertTrue(HomeTest.waitFor(() -> fm.findFragmentByTag("SectionDetailPage") instanceof ArticleSectionFragment));
        ArticleSectionFragment list = (ArticleSectionFragment) fm.findFragmentByTag("SectionDetailPage");
        // still expired, it clears again and shows the rows it fetched once that clear ends
        assertTrue(waitOutTheClear(() -> ids(list).size() == 5 && list.getGridView().getChildCount() > 1));
    }

    /** Once a list's expiry clear has ended, reaching the top of the list loads new articles again. */
    @Test
    public void newArticlesLoadAgainAfterTheExpiryClear() throws Exception {
        OnerMainBW2017 main = screen.activity;
        assertTrue(HomeTest.waitFor(() -> tile(main, "科技") != null));
        MainScreen.expireSection(screen.holder(), "2");
        tap(tile(main, "科技"));
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(HomeTest.waitFor(() -> fm.findFragmentByTag("SectionDetailPage") instanceof ArticleSectionFragment));
        ArticleSectionFragment list = (ArticleSectionFragment) fm.findFragmentByTag("SectionDetailPage");
        assertTrue(HomeTest.waitFor(() -> screen.holder().isStopDataAccess())); // the clear has begun
        list.getAdapter().onScrolledToTop(); // the top reached while the clear waits loads nothing
        assertTrue(waitOutTheClear(() -> !list.expired));
        list.getAdapter().onScrolledToTop();
        assertTrue(waitOutTheClear(() -> !list.getAdapter().newLoadStarted)); // the new-articles load ran and ended
    }

    /** Whether a section's expiry clear (SectionClearRunnable) runs on some thread. */
    private static boolean clearing() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().equals("app.content.SectionClearRunnable"))
                    return true;
        return false;
    }

    /** A list left while its expiry clear still fetches the section (its answer held back, as on a slow network) is not touched once the answer comes: the app goes on, its loading not stopped. */
    @Test
    public void listLeftWhileItsExpiryClearFetchesLeavesTheAppRunning() throws Exception {
        OnerMainBW2017 main = screen.activity;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        assertTrue(HomeTest.waitFor(() -> tile(main, "科技") != null));
        MainScreen.expireSection(screen.holder(), "2");
        synchronized (screen.server) { // the stand-in answers each request under its own lock: none is answered while the test holds it
            tap(tile(main, "科技"));
            assertTrue(HomeTest.waitFor(SectionListTest::clearing));
            main.onBackPressed();
            MainScreen.run(0);
        }
        waitOutTheClear(() -> !clearing() || !uncaught.isEmpty());
        assertEquals(List.of(), uncaught);
        assertFalse(screen.holder().isStopDataAccess());
    }

    /** J6: read aloud on a row's stored article speaks what the page shows: the preview while it is locked. */
    @Test
    public void readAloudSpeaksTheStoredArticlesPreview() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.TAIWAN);
        // the list takes its rows from the server's page, whose objects carry no text (it is stored)
        ArticleDataSource store = screen.holder().getDataStore();
        assertTrue(HomeTest.waitFor(() -> store.getSectionContentsLocal("2", 10, 0, null).size() == 5));
        screen.holder().obtainDbAdapter().delete("ArticleSectionMapping", "SectionID = ?", new String[]{"2"});
        ArticleFragment page = openNewestRow();
        page.onMenuItemSelected(new RoboMenuItem(R.id.action_play));
        ShadowActivity.IntentForResult check = shadowOf(screen.activity).getNextStartedActivityForResult();
        shadowOf(screen.activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        shadowOf(page.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        screen.idle();
        String spoken = shadowOf(page.tts).getLastSpokenText();
        assertTrue(spoken.startsWith("低軌衛星進入大量部署期"));
        assertFalse(spoken.contains("台灣PCB"));
    }
}
