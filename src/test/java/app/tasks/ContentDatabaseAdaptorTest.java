package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.galdador.logger.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pribeno.rodata.ROContent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.articles.ReaderSectionFactory;

import java.util.LinkedHashMap;

/**
 * The app's local database as its holder opens it: a fresh file gets the whole schema, and
 * an install of the released app, whose database is at version 103, is brought to the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseAdaptorTest {

	@Before
	public void setUp() {
		Utils.setAppContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void freshDatabaseGetsTheSchemaAndAReleasedOneIsUpgradedKeepingItsRows() {
		ContentDatabaseAdaptor adaptor = new ReaderSectionFactory().obtainDbAdapter();
		// the released schema: all steps up to 103, without the tables that step 104 adds
		SQLiteDatabase db = adaptor.getDb();
		assertEquals(104, db.getVersion());
		for (String table : new String[] { "contents", "Nodes", "Notifies", "clipboards" })
			db.execSQL("DROP TABLE " + table);
		db.execSQL("INSERT INTO articles (ID, Title) VALUES (101, 'kept')");
		db.execSQL("INSERT INTO ArticleBookmarks (SectionID, ContentID, BookmarkStatus) VALUES (1, 101, '0')");
		db.setVersion(103);
		adaptor.close();

		// the next start: a new holder opens the same file
		ReaderSectionFactory holder = new ReaderSectionFactory();
		ContentDatabaseAdaptor reopened = holder.obtainDbAdapter();
		assertEquals(104, reopened.getDb().getVersion());
		assertFalse(reopened.hasNotifies());
		reopened.execSQL("INSERT INTO Notifies (ID, Name) VALUES (1, 'friend')");
		assertTrue(reopened.hasNotifies());
		reopened.execSQL("INSERT INTO Nodes (ID, Name, ParentID, Type, Promo) VALUES (3, 'node', 0, 1, 0)");
		assertEquals("node", reopened.getNodeName("3"));

		assertEquals("0", reopened.getBookmarkStatus("101"));
		ROContent article = holder.getDataStore().getArticleById("101");
		assertEquals("kept", article.getTitle());
	}

	/** A section page saved from the server keeps its article text in the store. */
	@Test
	public void savedSectionPageKeepsTheArticleHtml() {
		ReaderSectionFactory holder = new ReaderSectionFactory();
		ROContent article = new ROContent();
		article.setContentID("201");
		article.setTitle("page");
		article.setContentHtml("<p>body</p>");
		LinkedHashMap<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("201", article);
		holder.getDataStore().prepareForSection(page, "1");
		app.reader.MainScreen.awaitAppWork();
		assertEquals("<p>body</p>", holder.getDataStore().getArticleById("201").getContentHtml());
	}
}
