package com.galdador.logger.Utils;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;
import org.pribeno.rodata.RoDataRepository;
import org.pribeno.rodata.SectionSaver;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.articles.ArticleDataSource;
import app.articles.ReaderSectionFactory;

/**
 * The framework's SQLite layer under the DAOs that the jobs store: BaseDao written through
 * BaseDBAdaptor's DmlUtil, and the row loop's rule that a callback returning true ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDBAdaptorTest {

	private ReaderSectionFactory holder;

	@Before
	public void setUp() {
		Utils.setAppContext(RuntimeEnvironment.getApplication());
		holder = new ReaderSectionFactory();
	}

	private static ROSection section(String name) throws Exception {
		// as the server lists it (Sections/GetAllAndTitles2)
		JSONObject json = new JSONObject().put("ID", "7").put("SectionID", "7").put("Name", name)
				.put("isActive", 1).put("products", new org.json.JSONArray().put(new JSONObject().put("ProductID", "bw_monthly")));
		return BaseDao.parseFromJSON(json, ROSection.class);
	}

	private int count(String sql) {
		Cursor c = holder.obtainDbAdapter().getDb().rawQuery(sql, null);
		c.moveToNext();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void sectionSavedAgainIsUpdatedInPlace() throws Exception {
		RoDataRepository repository = holder.getContentFactory();
		new SectionSaver(repository, section("科技")).run();
		new SectionSaver(repository, section("科技新知")).run();

		MyArrayList stored = repository.loadSections(null);
		assertEquals(1, stored.size());
		assertEquals("科技新知", ((ROSection) stored.get(0)).getSectionName());
		assertEquals(1, count("SELECT COUNT(*) FROM channels WHERE ID = 7"));
		assertEquals(1, count("SELECT COUNT(*) FROM SectionProducts WHERE ID = 7 AND epID = 'bw_monthly'"));
	}

	@Test
	public void rowLoopEndsWhenTheCallbackReturnsTrue() {
		ArticleDataSource store = holder.getDataStore();
		String[][] rows = { { "303", "2024-03-03 08:00:00" }, { "301", "2024-03-01 08:00:00" }, { "302", "2024-03-02 08:00:00" } };
		for (String[] row : rows) {
			ROContent content = new ROContent();
			content.setContentID(row[0]);
			content.setTitle("t" + row[0]);
			content.setDateTime(row[1]);
			content.setSectionID("5");
			store.saveContent(content, true, true, false);
		}
		// the row handler ends the loop on the first (oldest) row; read on, it would hold the newest
		assertEquals("301", store.getFirstSectionContent("5").getContentID());
	}

	/** A page closes the holder's adaptor around its own write (addBookmark) while a worker is still saving through it. */
	@Test
	public void closeLeavesTheSharedConnectionToTheOtherThreads() {
		android.database.sqlite.SQLiteDatabase inUse = holder.obtainDbAdapter().getDb();
		holder.obtainDbAdapter().close();
		inUse.execSQL("INSERT INTO ArticleBookmarks (SectionID, ContentID) VALUES (1, 101)");
		assertEquals(1, count("SELECT COUNT(*) FROM ArticleBookmarks"));
	}

	/** A DAO's first write on a database checks its table (BaseDao.exeDDL) while another thread holds the connection. */
	@Test
	public void firstWriteOfATableLeavesTheHeldConnectionOpen() throws Exception {
		android.database.sqlite.SQLiteDatabase inUse = holder.obtainDbAdapter().getDb();
		new SectionSaver(holder.getContentFactory(), section("科技")).run();
		inUse.execSQL("INSERT INTO ArticleBookmarks (SectionID, ContentID) VALUES (1, 101)");
		assertEquals(1, count("SELECT COUNT(*) FROM ArticleBookmarks"));
	}
}
