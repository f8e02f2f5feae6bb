package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdador.logger.Utils.Utils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.articles.ReaderSectionFactory;

/**
 * A database left by the first versions (onCreate's tables, version 1) goes through the
 * whole upgrade chain of ContentDatabaseAdaptor, table rebuilds included, keeping its rows.
 * (A fresh database, an upgrade from 103, a DAO round trip and the cursor stop rule are in
 * ContentDatabaseAdaptorTest and BaseDBAdaptorTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class OldDatabaseUpgradeTest {

	private ReaderSectionFactory holder;

	@Before
	public void setUp() {
		Utils.setAppContext(RuntimeEnvironment.getApplication());
		holder = new ReaderSectionFactory();
	}

	@Test
	public void oldDatabaseIsUpgradedKeepingItsRows() {
		ContentDatabaseAdaptor adaptor = holder.obtainDbAdapter();
		// a database left by an old version: the first tables, a bookmark without section
		File file = new File(adaptor.DATABASE_PATH_EXTERNAL());
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		adaptor.onCreate(old);
		old.execSQL("INSERT INTO ArticleBookmarks (SectionID, ContentID) VALUES (NULL, 5)");
		old.execSQL("INSERT INTO ArticleBookmarks (SectionID, ContentID) VALUES ('1-2', 6)");
		old.execSQL("INSERT INTO sections (SectionID, Name) VALUES (7, 'old')");
		old.setVersion(1);
		old.close();

		SQLiteDatabase db = adaptor.getDb();
		assertEquals(104, db.getVersion());
		assertEquals("1", adaptor.getBookmarkStatus("5"));
		Cursor c = db.rawQuery("SELECT SectionID FROM ArticleBookmarks ORDER BY ContentID", null);
		assertTrue(c.moveToNext());
		assertEquals("0", c.getString(0));
		assertTrue(c.moveToNext());
		assertEquals("12", c.getString(0));
		c.close();
		c = db.rawQuery("SELECT Name, IsActive FROM sections WHERE SectionID = 7", null);
		assertTrue(c.moveToNext());
		assertEquals("old", c.getString(0));
		assertEquals(1, c.getInt(1));
		c.close();
	}
}
