package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.galdador.businessweek.reader.R;
import com.libs.dataBase.DataBase;

import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pribeno.rodata.ROContent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import account.AccountApiImpl;
import app.articles.ArticleDataSource;
import app.articles.ReaderApplication;
import app.holder.ArticleViewHolder;

/** J8: the knowledge box (bookmark tab) of the 2017 main screen. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

	private static final String TITLE = "央行維持利率不變 市場鬆一口氣";
	private MainScreen screen;

	@Before
	public void setUp() throws Exception {
		BookmarkFragment.editMode = false;
		BookmarkFragment.selectedTab = 0;
		screen = new MainScreen();
		// article 101 read and bookmarked as the article page stores it
		ArticleDataSource store = screen.holder().getDataStore();
		ROContent article = store.fetchByArticleId("101");
		article.setSectionID("1");
		store.saveContent(article, true, true, false);
		ContentValues values = new ContentValues();
		values.put("ContentID", "101");
		values.put("SectionID", "1");
		values.put("BookmarkStatus", "1");
		values.put("newUpdate", "1");
		screen.holder().obtainDbAdapter().insert("ArticleBookmarks", values);
	}

	@After
	public void tearDown() {
		BookmarkFragment.editMode = false;
		screen.stop();
	}

	private BookmarkFragment openBox() throws Exception {
		return openBox(TITLE);
	}

	private BookmarkFragment openBox(final String title) throws Exception {
		screen.activity.findViewById(R.id.tv_bookmark).performClick();
		final String tag = BookmarkFragment.class.getName();
		screen.waitFor("knowledge box", () -> screen.fragment(tag) != null && screen.fragment(tag).getView() != null);
		// the page's first load (BaseListViewFragment.restartFragment), which the list's scroll listener
		// otherwise starts only after 100 ms of real time between scroll events
		((BookmarkFragment) screen.fragment(tag)).restartFragment();
		screen.waitFor("article listed", () -> MainScreen.withText(screen.fragment(tag).getView(), title) != null);
		return (BookmarkFragment) screen.fragment(tag);
	}

	/** The row's "still to send to the server" flag. */
	private String newUpdate(String id) {
		android.database.Cursor c = screen.holder().obtainDbAdapter().getDb().rawQuery("SELECT newUpdate FROM ArticleBookmarks WHERE ContentID = ?", new String[]{id});
		try {
			return c.moveToNext() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	@Test
	public void bookmarkIsListedAndDeletedInEditMode() throws Exception {
		final BookmarkFragment box = openBox();
		assertTrue(MainScreen.opaque(box.getRootView()));
		box.onMenuItemSelected(new RoboMenuItem(R.id.ab_edit));
		screen.idle();
		View row = MainScreen.withText(box.getView(), TITLE);
		while (!(row.getTag() instanceof ArticleViewHolder))
			row = (View) row.getParent();
		// the row's label reads the article's Type (free)
		assertEquals("免費", String.valueOf(((ArticleViewHolder) row.getTag()).tvArticleType.getText()));
		View delete = ((ArticleViewHolder) row.getTag()).editView;
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		screen.waitFor("row removed", () -> MainScreen.withText(box.getView(), TITLE) == null);
		assertNull(screen.holder().obtainDbAdapter().getBookmarkStatus("101"));
	}

	/** A gift token from another reader's share link opens its article; claimed again, the received tab lists it. */
	@Test
	public void receivedGiftOpensItsArticleAndIsListedInTheReceivedTab() throws Exception {
		String token = (String) screen.holder().getDataStore().shareArticle("104", "1").value;
		// the start-up's own look for a handed-over token (1 s after resume) finds none
		MainScreen.run(1000);
		screen.controller.pause().newIntent(new Intent().putExtra("token", token)).resume();
		final String tag = app.content.ArticleFragment.class.getName();
		screen.waitFor("gift opened", () -> screen.fragment(tag) != null && screen.fragment(tag).getView() != null);
		assertEquals("104", ((ArticleFragment) screen.fragment(tag)).content.getContentID());
		// a second claim of the same token opens the received tab, which lists it from the database
		MainScreen.run(1000);
		screen.controller.pause().newIntent(new Intent().putExtra("token", token)).resume();
		final String box = BookmarkFragment.class.getName();
		screen.waitFor("received tab", () -> screen.fragment(box) != null && screen.fragment(box).getView() != null);
		assertEquals(1, BookmarkFragment.selectedTab);
		((BookmarkFragment) screen.fragment(box)).restartFragment();
		screen.waitFor("article listed", () -> MainScreen.withText(screen.fragment(box).getView(), "年終獎金大調查 科技業最慷慨") != null);
	}

	/** Both the stored row and a bookmark added from the article page's menu go to the server. */
	@Test
	public void membersBookmarksAreSyncedToTheServer() throws Exception {
		ReaderApplication holder = screen.holder();
		DataBase account = new AccountApiImpl(holder).signIn(Boolean.TRUE, "Customer", "demo@example.com", "demo1234");
		holder.config.setAccount(account, account.id);
		screen.activity.callContentPage(null, null, "105", null, -1);
		final String page = app.content.ArticleFragment.class.getName();
		screen.waitFor("article page", () -> screen.fragment(page) != null && screen.fragment(page).getView() != null);
		((ArticleFragment) screen.fragment(page)).onMenuItemSelected(new RoboMenuItem(R.id.ab_add_bookmark));
		screen.activity.getSupportFragmentManager().popBackStackImmediate();
		// the newest bookmark is listed first
		final BookmarkFragment box = openBox("高鐵延伸屏東 綜合規劃核定");
		assertEquals(View.VISIBLE, box.syncButton.getVisibility());
		box.syncButton.performClick();
		screen.waitFor("synced", () -> "0".equals(newUpdate("101")) && "0".equals(newUpdate("105")));
		LinkedHashMap onServer = holder.getDataStore().fetchBookmarks("0");
		assertNotNull(onServer.get("101"));
		assertNotNull(onServer.get("105"));
		screen.waitFor("sync time shown", () -> !String.valueOf(box.messageView.getText()).contains("未同步"));
		assertTrue(String.valueOf(box.messageView.getText()).startsWith("雲端同步時間: 20"));
	}
}
