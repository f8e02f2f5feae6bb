package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galdador.android.activity.OnerMainBW2017;
import com.galdador.businessweek.reader.R;
import com.galdador.customize.Utils2017;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.galdador.logger.Utils.VariableStore;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pribeno.rodata.ROSection;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.BaseImageFragment;
import app.article.SectionItemView;
import app.articles.ReaderSectionFactory;
import contentserver.ContentServer;

/** J4: the 2017 home screen's section tiles, from the local DB and refreshed from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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
        MainScreen.awaitAppWork();
        System.clearProperty(VariableStore.SETTING_DOMAIN);
        server.stop();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            MainScreen.run(50);
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    /** The home grid's tiles, in order. */
    static List<SectionItemView> tiles(OnerMainBW2017 main) {
        List<SectionItemView> tiles = new ArrayList<SectionItemView>();
        ViewGroup table = (ViewGroup) main.findViewById(R.id.country_table);
        for (int r = 0; table != null && r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++)
                if (row.getChildAt(c) instanceof SectionItemView)
                    tiles.add((SectionItemView) row.getChildAt(c));
        }
        return tiles;
    }

    /** Names on the home grid's tiles, in order. */
    static List<String> tileNames(OnerMainBW2017 main) {
        List<String> names = new ArrayList<String>();
        for (View tile : tiles(main))
            names.add(((TextView) tile.findViewById(R.id.tv_section_name)).getText().toString());
        return names;
    }

    private static List<String> ids(MyArrayList sections) {
        List<String> ids = new ArrayList<String>();
        for (Object s : sections)
            ids.add(((ROSection) s).getSectionID());
        return ids;
    }

    @Test
    public void storedSectionsAreRefreshedFromTheServer() throws Exception {
        ReaderSectionFactory holder = Utils2017.getHolder2017();
        ROSection gone = new ROSection();
        gone.setSectionID("99");
        gone.setSectionName("停刊專欄");
        gone.setImg("");
        gone.setIsActive(1);
        MyArrayList stored = new MyArrayList();
        stored.add(gone);
        holder.getSectionStore().saveSections(stored);
        assertTrue(waitFor(() -> holder.getSectionStore().hasSections()));

        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();

        assertTrue(waitFor(() -> tileNames(main).size() == 3 && MainScreen.homeShown(main)));
        assertEquals(List.of("焦點新聞", "科技", "理財"), tileNames(main));
        assertTrue(waitFor(() -> ids(holder.getSectionStore().getSections(1)).equals(List.of("1", "2", "3", "4", "5"))));
        assertTrue(ids(holder.getSectionStore().getSections(null)).contains("99"));
    }

    /** Each tile shows its image (the section's or a random article's, by ImageDisplayType) from the server. */
    @Test
    public void tilesShowTheirImages() throws Exception {
        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
        assertTrue(waitFor(() -> tiles(main).size() == 3 && MainScreen.homeShown(main)
                && tiles(main).stream().allMatch(tile -> tile.photoView.getDrawable() != null)));
    }

    @Test
    public void sectionsStoredEarlierShowWhenTheServerIsDown() throws Exception {
        OnerMainBW2017 first = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
        assertTrue(waitFor(() -> Utils2017.getHolder2017().getSectionStore().getSections(1).size() == 5));
        first.finish();
        server.stop();
        Utils2017.utils2017Instance = null;
        BaseImageFragment.initialized = false;

        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();

        assertTrue(waitFor(() -> tileNames(main).size() == 3));
        assertEquals(List.of("焦點新聞", "科技", "理財"), tileNames(main));
    }

    /** A finger's tap on the header slider, dispatched through the window, opens the article on its page. */
    @Test
    public void tapOnTheHeaderOpensItsArticle() throws Exception {
        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
        ViewGroup header = (ViewGroup) main.findViewById(R.id.fl_swipe_section);
        assertTrue(waitFor(() -> header.getHeight() > 0 && MainScreen.homeShown(main)));
        int[] at = new int[2];
        header.getLocationInWindow(at);
        float x = at[0] + header.getWidth() / 2f, y = at[1] + header.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(waitFor(() -> fm.findFragmentByTag("ContentFragment") != null));
        assertEquals("403", ((ArticleFragment) fm.findFragmentByTag("ContentFragment")).content.getContentID());
    }
}
