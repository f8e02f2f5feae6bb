/*
 * Reads and writes the app's SQLite tables of articles, sections, bookmarks, nodes, notifies,
 * channels and contents through query, rawQuery, delete, updateRow and getAllSortDesc, which it
 * inherits from BaseDBAdaptor. Multi-row reads pass every row to a caller-supplied CursorCallback
 * or CursorFetcher. Single-value reads create a fresh ThreadLocal, often preset with a default,
 * let a CursorRowHandler fill it during the query, and read it once the query returns. onCreate
 * builds the base tables, and onUpgrade applies numbered schema steps in ascending order up to the
 * version that getAppVersion reports.
 */
package app.tasks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galdador.logger.Utils.BaseDBAdaptor;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.k2_2;
import com.libs.dataBase.ContentColumn;
import database.CursorCallback;
import app.support.DbLock;
import org.pribeno.rodata.CursorFetcher;
import org.pribeno.rodata.CursorRowHandler;

/**
 * Holds no fields of its own: every single-value reader makes its own ThreadLocal, so calls share
 * no result state beyond the database reached through the holder given to the constructor.
 */
public final class ContentDatabaseAdaptor extends BaseDBAdaptor {
    /**
     * Returns the BookmarkStatus text stored for one content ID. Unlike the other single-value
     * readers, the ThreadLocal is not preset here, so unless the handler stores something the
     * method returns null, which is a ThreadLocal's initial value.
     */
    public final java.lang.String getBookmarkStatus(java.lang.String contentId) {
        synchronized (new DbLock(23)) {
            // the row handler stores the query result in threadLocal
            java.lang.ThreadLocal threadLocal = new java.lang.ThreadLocal();
            // The result is read straight after rawQuery returns, so it is whatever the handler
            // stored in this ThreadLocal on the calling thread by then.
            rawQuery("SELECT BookmarkStatus FROM ArticleBookmarks WHERE CONTENTID = ?", new java.lang.String[]{contentId}, new CursorRowHandler(threadLocal, 6));
            return (java.lang.String) threadLocal.get();
        }
    }

    /**
     * Reports whether the contents table has a row for the content ID. The column list and
     * ascending ContentID order are passed to query, and the handler's result comes back through
     * the ThreadLocal.
     */
    public final boolean existsContent(java.lang.String contentId) {
        java.lang.String[] columns = {"RowID", "ContentID", "uuid", "Content", "Marks", "ModifiedDate"};
        java.lang.ThreadLocal threadLocal = new java.lang.ThreadLocal();
        // Presetting FALSE means that, when the handler stores nothing, the unboxing below reads
        // false instead of failing on a null.
        threadLocal.set(java.lang.Boolean.FALSE);
        query("contents", columns, "ContentID=?", new java.lang.String[]{contentId}, null, null, "ContentID asc", new CursorRowHandler(threadLocal, 9));
        return ((java.lang.Boolean) threadLocal.get()).booleanValue();
    }

    /**
     * Deletes the bookmark rows whose ContentID matches and returns the count that the inherited
     * delete reports. With ContentID as the table's primary key after upgrade step 94, that is at
     * most one row.
     */
    public final long deleteBookmark(java.lang.String contentId) {
        synchronized (new DbLock(this, 23)) {
            return delete("ArticleBookmarks", "ContentID=?", new java.lang.String[]{contentId});
        }
    }

    /**
     * Looks up the channels row for one ID and channel type. Both numbers are bound as their
     * decimal strings; for example, id 42 and type 3 bind "42" and "3".
     */
    public final void loadChannelPage(int channelType, long id) {
        java.lang.String[] columns = {"row_id", "ID", "ID_ROW", "Page", "ShowOrder", "ChannelType"};
        java.lang.ThreadLocal threadLocal = new java.lang.ThreadLocal();
        // An Integer default of 0, so the intValue call after the query never unboxes a null if
        // the handler stores nothing.
        threadLocal.set(0);
        query("channels", columns, "ID=? and ChannelType=?", new java.lang.String[]{java.lang.String.valueOf(id), java.lang.String.valueOf(channelType)}, null, null, "ID asc", new CursorRowHandler(threadLocal, 7));
        ((java.lang.Integer) threadLocal.get()).intValue();
    }

    /**
     * Pages through articles joined to their ArticleSectionMapping rows, keeping only mappings
     * whose Status is 1. A null sectionId drops the SectionID filter and returns articles from
     * every section. orderBy is pasted into the SQL as text, not bound, so it must already be a
     * valid ORDER BY expression; null or empty leaves the order unspecified.
     */
    public final void queryArticlesBySection(java.lang.String sectionId, int limit, int offset, java.lang.String orderBy, CursorCallback callback) {
        // Used in place of an ORDER BY clause when orderBy is null or empty.
        java.lang.String orderClause = "";
        // Only null takes the unfiltered branch: an empty sectionId still goes to the filtered
        // query and binds "" as the SectionID.
        if (sectionId == null) {
            // SQLite reads "LIMIT a , b" as offset a and then a count of b, so offset is bound
            // before limit. For example, limit 20 and offset 40 bind "40", "20" and return rows 41
            // to 60.
            rawQuery(android.support.v4.media.f_2.v(new StringBuilder("SELECT ").append(k2_2.v()).append(",IFNULL(asm.Status,1) as Status FROM articles a, ArticleSectionMapping asm WHERE a.ID = asm.ContentID AND asm.Status = 1 "), !TextUtils.isEmpty(orderBy) ? android.support.v4.media.f_2.G("ORDER BY ", orderBy) : orderClause, " LIMIT ? , ?"), new java.lang.String[]{java.lang.String.valueOf(offset), java.lang.String.valueOf(limit)}, callback);
            // Without this return the filtered query below would also run and call the callback a
            // second time.
            return;
        }
        // The arguments follow the placeholder order in the text: SectionID first, then offset and
        // limit.
        rawQuery(android.support.v4.media.f_2.v(new StringBuilder("SELECT ").append(k2_2.v()).append(",IFNULL(asm.Status,1) as Status FROM articles a, ArticleSectionMapping asm WHERE asm.SectionID = ? AND a.ID = asm.ContentID AND asm.Status = 1 "), !TextUtils.isEmpty(orderBy) ? android.support.v4.media.f_2.G("ORDER BY ", orderBy) : orderClause, " LIMIT ? , ?"), new java.lang.String[]{sectionId, java.lang.String.valueOf(offset), java.lang.String.valueOf(limit)}, callback);
    }

    /**
     * Fetches every article in one section whose ID is at least fromId, with no LIMIT, so all
     * matching rows go to the fetcher. Unlike queryArticlesBySection, it lists the columns
     * explicitly and does not require the mapping Status to be 1.
     */
    public final void queryArticlesFromId(java.lang.String sectionId, java.lang.String fromId, java.lang.String orderBy, CursorFetcher fetcher) {
        java.lang.StringBuilder builder = new java.lang.StringBuilder("SELECT ");
        ContentColumn[] columns = ContentColumn.values();
        java.lang.String empty = "";
        java.lang.String columnList = empty;
        // Builds a comma-separated list from the dbColName of every ContentColumn except FULLTEXT
        // and CONTENTHTML, so the two large text columns are not loaded. A comma goes before each
        // entry except the first, because the check compares against the empty start value;
        // constants A, FULLTEXT, B give one entry each for A and B.
        for (ContentColumn contentColumn : columns) {
            ContentColumn fullTextColumn = ContentColumn.FULLTEXT;
            if (contentColumn != fullTextColumn && contentColumn != ContentColumn.CONTENTHTML) {
                if (!columnList.equals(empty)) {
                    columnList = columnList.concat(",");
                }
                columnList = android.support.v4.media.f_2.y(columnList, "a.").append(contentColumn.dbColName).toString();
            }
        }
        // Both IDs are bound as strings, so a.ID >= ? compares using SQLite's type affinity for
        // the integer ID column. The trailing space after the last placeholder lets "ORDER BY ..."
        // follow directly.
        rawQuery(builder.append(columnList).append(", IFNULL(asm.Status,1) as Status FROM articles a, ArticleSectionMapping asm WHERE asm.SectionID = ? AND a.ID = asm.ContentID AND a.ID >= ? ").append(TextUtils.isEmpty(orderBy) ? "" : "ORDER BY ".concat(orderBy)).toString(), new java.lang.String[]{sectionId, fromId}, fetcher);
    }

    /**
     * Hands all Notifies rows to the callback, with ID passed to getAllSortDesc as the sort
     * column.
     */
    public final void getAllNotifies(CursorCallback callback) {
        getAllSortDesc("Notifies", new java.lang.String[]{"RowID", "ID", "User", "Name", "section_id", "Type", "ModifiedDate"}, "ID", callback);
    }

    /**
     * Returns the result that the handler stores for the Nodes row with this ID. The "" preset is
     * what comes back if the handler stores nothing, for example when no node matches.
     */
    public final java.lang.String getNodeName(java.lang.String nodeId) {
        java.lang.String[] columns = {"RowID", "ID", "Name", "ParentID", "Type", "Image", "Promo", "ModifiedDate"};
        java.lang.ThreadLocal threadLocal = new java.lang.ThreadLocal();
        threadLocal.set("");
        query("Nodes", columns, "ID= ?", new java.lang.String[]{nodeId}, null, null, "ID asc", new CursorRowHandler(threadLocal, 11));
        return (java.lang.String) threadLocal.get();
    }

    /**
     * Hands the callback the Nodes rows whose ParentID equals parentId and whose Promo is 0, in
     * ascending ID order. The long is bound as its decimal string.
     */
    public final void queryChildNodes(long parentId, CursorCallback callback) {
        query("Nodes", new java.lang.String[]{"RowID", "ID", "Name", "ParentID", "Type", "Image", "Promo", "ModifiedDate"}, "ParentID=? AND Promo=0", new java.lang.String[]{java.lang.String.valueOf(parentId)}, null, null, "ID asc", callback);
    }

    /**
     * Selects the same eight Nodes columns as the other Nodes queries and hands the matches to the
     * callback in ascending ID order.
     */
    public final void searchNodesByName(java.lang.String name, CursorCallback callback) {
        query("Nodes", new java.lang.String[]{"RowID", "ID", "Name", "ParentID", "Type", "Image", "Promo", "ModifiedDate"}, "Type<>? AND Name LIKE ?", new java.lang.String[]{"Type", android.support.v4.media.f_2.r("%", name, "%")}, null, null, "ID asc", callback);
    }

    /**
     * Reads Notifies with the same columns and sort column as getAllNotifies, but collects one
     * Boolean through the handler instead of passing rows on.
     */
    public final boolean hasNotifies() {
        java.lang.String[] columns = {"RowID", "ID", "User", "Name", "section_id", "Type", "ModifiedDate"};
        java.lang.ThreadLocal threadLocal = new java.lang.ThreadLocal();
        threadLocal.set(java.lang.Boolean.FALSE);
        // FALSE, set just above, is the answer whenever the handler stores nothing.
        getAllSortDesc("Notifies", columns, "ID", new CursorRowHandler(threadLocal, 12));
        return ((java.lang.Boolean) threadLocal.get()).booleanValue();
    }

    /**
     * Maps a table name to that table's key column and updates the row whose key equals key,
     * returning updateRow's result. Names must match exactly, since compareTo is case-sensitive:
     * "Nodes" with key "7" calls updateRow(values, "Nodes", "ID", "7"), while "nodes" matches
     * nothing. A table not listed returns 0 without touching the database.
     */
    public final long updateRecord(java.lang.String table, java.lang.String key, ContentValues values) {
        try {
            if (table.compareTo("sections") == 0) {
                return updateRow(values, "sections", "SectionID", key);
            }
            if (table.compareTo("clipboards") == 0) {
                return updateRow(values, "clipboards", "ClipboardID", key);
            }
            if (table.compareTo("Nodes") == 0) {
                return updateRow(values, "Nodes", "ID", key);
            }
            if (table.compareTo("channels") == 0) {
                // channels is keyed on its row_id primary key, not on its ID column.
                return updateRow(values, "channels", "row_id", key);
            }
            if (table.compareTo("layouts") == 0) {
                return updateRow(values, "layouts", "LayoutID", key);
            }
            // items is keyed on RowID.
            if (table.compareTo("items") == 0) {
                return updateRow(values, "items", "RowID", key);
            }
            if (table.compareTo("contents") == 0) {
                return updateRow(values, "contents", "ContentID", key);
            }
            if (table.compareTo("articles") == 0) {
                return updateRow(values, "articles", "ID", key);
            }
            if (table.compareTo("replies") == 0) {
                return updateRow(values, "replies", "ID", key);
            }
            if (table.compareTo("MaterialImages") == 0) {
                return updateRow(values, "MaterialImages", "ID", key);
            }
            // ArticleBookmarks and ReceiveArticles are both keyed on ContentID.
            if (table.compareTo("ArticleBookmarks") == 0) {
                return updateRow(values, "ArticleBookmarks", "ContentID", key);
            }
            if (table.compareTo("ReceiveArticles") == 0) {
                return updateRow(values, "ReceiveArticles", "ContentID", key);
            }
            // Preference is keyed on its Key column.
            return table.compareTo("Preference") == 0 ? updateRow(values, "Preference", "Key", key) : 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * The holder goes straight to BaseDBAdaptor; this class adds no setup of its own.
     */
    public ContentDatabaseAdaptor(ImplemetationHolder holder) {
        super(holder);
    }

    // Names other callers use for members above.
    public final boolean hasInvitations() { return hasNotifies(); }

    /**
     * Forwards the callback to getAllNotifies.
     */
    public final void loadInvitations(CursorCallback callback) { getAllNotifies(callback); }

    /**
     * typeId is passed on as the parent ID, so rows are filtered on ParentID and Promo=0, not on
     * Type.
     */
    public final void queryByType(long typeId, CursorCallback callback) { queryChildNodes(typeId, callback); }

    /**
     * contentId becomes the key for whichever column updateRecord picks; for "sections" it is
     * matched against SectionID.
     */
    public final long updateByContentId(java.lang.String table, java.lang.String contentId, ContentValues values) { return updateRecord(table, contentId, values); }

    /**
     * With a null WHERE clause and no arguments, delete removes every row of the named table. The
     * name is not checked against any list.
     */
    public final long deleteAllRows(java.lang.String table) { return delete(table, null, null); }

    /** The schema version that onUpgrade reaches (its last step). */
    @Override
    public int getAppVersion() {
        return 104;
    }

    @Override // com.galdador.logger.Utils.BaseDBAdaptor
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS channels (row_id INTEGER PRIMARY KEY,ID INTEGER,ID_ROW INTEGER,ChannelType INTEGER,Page INTEGER,ShowOrder INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS sections (SectionID INTEGER PRIMARY KEY,row_id INTEGER,Name TEXT,Sources TEXT,KeyWord TEXT,Image TEXT,Url TEXT,LastUpdate TEXT,IsDefault INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS articles (ID INTEGER PRIMARY KEY,Title TEXT,Img TEXT,Abstract TEXT,FullText TEXT,Author TEXT,Type TEXT,DateTime DATETIME,ImgDesc TEXT,IssueNo TEXT,Subtitle TEXT)");
        // The composite key lets one article map to many sections but only once per section.
        database.execSQL("CREATE TABLE IF NOT EXISTS ArticleSectionMapping (SectionID INTEGER,ContentID INTEGER,PRIMARY KEY (SectionID, ContentID))");
        database.execSQL("CREATE TABLE IF NOT EXISTS replies (ID INTEGER PRIMARY KEY,Title TEXT,Img TEXT,Abstract TEXT,FullText TEXT,Author TEXT,Type TEXT,DateTime DATETIME,ImgDesc TEXT,IssueNo TEXT,UpdateTime DATETIME,ContentHtml TEXT,ContentImg TEXT,ThumbNailImg TEXT,IsRead TEXT,Subtitle TEXT,LinkUrl TEXT,SectionSource TEXT,ContentPreview TEXT,Likes TEXT,Status TEXT,ArticleID TEXT,LikedByMe TEXT,PublisherID TEXT,AuthorIconID TEXT,statisticUpdateTime TEXT,OverallUpdateTime TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS MaterialImages (ID INTEGER PRIMARY KEY,DateTime DATETIME,Author TEXT,UpdateTime DATETIME,ExpirationDate TEXT,ImageGroup TEXT,Type TEXT,Url TEXT,Status TEXT)");
        // No primary key yet, so repeated ContentIDs can exist until upgrade step 94 rebuilds the
        // table.
        database.execSQL("CREATE TABLE IF NOT EXISTS ArticleBookmarks (SectionID INTEGER,ContentID INTEGER,DateTime DATETIME)");
        database.execSQL("CREATE TABLE IF NOT EXISTS Products (epID TEXT PRIMARY KEY,ID INTEGER,Name TEXT,Pay INTEGER,createTime DATETIME,Status INTEGER,OnShelfTime DATETIME,updateTime DATETIME)");
        database.execSQL("CREATE TABLE IF NOT EXISTS SectionProducts (epID TEXT NOT NULL,ID TEXT NOT NULL,payStatus INTEGER,PRIMARY KEY(epID,ID))");
        database.execSQL("CREATE TABLE IF NOT EXISTS ReceiveArticles (ContentID INTEGER PRIMARY KEY,SectionID TEXT,Title TEXT,Img TEXT,Abstract TEXT,Author TEXT,IssueNo TEXT,Type TEXT,DateTime DATETIME,contentimg TEXT,updateTime DATETIME,RecieveTime DATETIME,SectionType TEXT,status TEXT,limitDateTime TEXT,SectionSource TEXT)");
    }

    @Override // com.galdador.logger.Utils.BaseDBAdaptor
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The steps are driven by the stored version read once here; oldVersion and newVersion are
        // not used. Because this local is not re-read, the setVersion calls inside the blocks do
        // not change which blocks run. From version 90, every block from 91 through 104 runs in
        // order and the database ends at 104.
        int version = database.getVersion();
        // A version of 0 or 1 gets the base tables, and because version stays at that value, every
        // later block also runs and adds its columns on top.
        if (version <= 1) {
            onCreate(database);
            database.setVersion(2);
        }
        if (version < 38) {
            database.execSQL("ALTER TABLE articles ADD COLUMN UpdateTime DATETIME ;");
            // Existing rows get the current date as SQLite's YYYY-MM-DD text; without this they
            // would keep a null UpdateTime.
            database.execSQL("update articles set UpdateTime = date('now') where UpdateTime is null ;");
            database.setVersion(38);
        }
        if (version < 40) {
            database.execSQL("ALTER TABLE articles ADD COLUMN ContentHtml TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN ContentImg TEXT ;");
            database.setVersion(40);
        }
        if (version < 49) {
            database.execSQL("ALTER TABLE articles ADD COLUMN SectionID TEXT ;");
            database.setVersion(49);
        }
        // This block adds the column without recording a version; the next block records 59.
        if (version < 55) {
            database.execSQL("ALTER TABLE articles ADD COLUMN ThumbNailImg TEXT ;");
        }
        if (version < 59) {
            database.setVersion(59);
        }
        if (version < 72) {
            database.execSQL("ALTER TABLE sections ADD COLUMN Type INTEGER ;");
            database.setVersion(72);
        }
        // SQLite only lets ADD COLUMN add a NOT NULL column if it has a non-null default, which
        // also fills 1 into every existing row.
        if (version < 80) {
            database.execSQL("ALTER TABLE articles ADD COLUMN IsRead TEXT NOT NULL DEFAULT (1);");
            database.setVersion(80);
        }
        if (version < 81) {
            database.execSQL("ALTER TABLE ArticleBookmarks ADD COLUMN BookmarkStatus TEXT NOT NULL DEFAULT (1) ;");
            database.execSQL("ALTER TABLE ArticleBookmarks ADD COLUMN newUpdate TEXT NOT NULL DEFAULT (1) ;");
            database.setVersion(81);
        }
        // Rebuilds sections so that row_id becomes the first column. The old table is dropped
        // before the rename, because renaming onto a name that still exists fails.
        if (version < 83) {
            database.execSQL("CREATE TABLE IF NOT EXISTS sections_Temp (row_id INTEGER,SectionID INTEGER PRIMARY KEY,Name TEXT,Sources TEXT,KeyWord TEXT,Image TEXT,Url TEXT,LastUpdate TEXT,IsDefault INTEGER,Type INTEGER)");
            // The columns are named: onCreate puts SectionID before row_id and sections_Temp the
            // other way round, so a positional copy would swap the two.
            database.execSQL("insert into sections_Temp (SectionID,row_id,Name,Sources,KeyWord,Image,Url,LastUpdate,IsDefault,Type) select SectionID,row_id,Name,Sources,KeyWord,Image,Url,LastUpdate,IsDefault,Type from sections");
            database.execSQL("drop table sections");
            database.execSQL("ALTER TABLE sections_Temp RENAME TO sections");
            database.setVersion(83);
        }
        if (version < 84) {
            database.execSQL("ALTER TABLE articles ADD COLUMN LinkUrl TEXT ;");
            database.setVersion(84);
        }
        if (version < 85) {
            database.execSQL("ALTER TABLE ArticleSectionMapping ADD COLUMN Status TEXT ;");
            database.setVersion(85);
        }
        if (version < 86) {
            database.execSQL("ALTER TABLE articles ADD COLUMN SectionSource TEXT ;");
            database.setVersion(86);
        }
        if (version < 88) {
            // The column may already exist from step 72, so a failure is ignored instead of
            // stopping the upgrade.
            try {
                database.execSQL("ALTER TABLE sections ADD COLUMN Type INTEGER ;");
            } catch (Exception ignored) {
            }
            // The rebuild is also wrapped: if it fails partway, the later steps still run and the
            // version still becomes 88.
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS sections_Temp (row_id INTEGER,SectionID INTEGER PRIMARY KEY,Name TEXT,Sources TEXT,KeyWord TEXT,Image TEXT,Url TEXT,LastUpdate TEXT,IsDefault INTEGER,Type INTEGER)");
                database.execSQL("insert into sections_Temp select * from sections");
                database.execSQL("drop table sections");
                database.execSQL("ALTER TABLE sections_Temp RENAME TO sections");
            } catch (Exception ignored) {
            }
            database.setVersion(88);
        }
        if (version < 89) {
            // As in step 80, the default of 1 both satisfies NOT NULL and fills existing rows.
            database.execSQL("ALTER TABLE sections ADD COLUMN IsActive INTEGER NOT NULL DEFAULT (1) ;");
            database.setVersion(89);
        }
        if (version < 90) {
            database.execSQL("ALTER TABLE articles ADD COLUMN ContentPreview TEXT ;");
            database.setVersion(90);
        }
        if (version < 91) {
            database.execSQL("ALTER TABLE sections ADD COLUMN ImageDisplayType TEXT ;");
            database.setVersion(91);
        }
        if (version < 92) {
            database.execSQL("ALTER TABLE sections ADD COLUMN LikedByMe TEXT ;");
            database.execSQL("ALTER TABLE sections ADD COLUMN Likes TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN LikedByMe TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN Likes TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN Replies TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN PublisherID TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN AuthorIconID TEXT ;");
            database.execSQL("ALTER TABLE ReceiveArticles ADD COLUMN LikedByMe TEXT ;");
            database.execSQL("ALTER TABLE ReceiveArticles ADD COLUMN Likes TEXT ;");
            database.execSQL("ALTER TABLE ReceiveArticles ADD COLUMN Replies TEXT ;");
            database.execSQL("ALTER TABLE ReceiveArticles ADD COLUMN AuthorIconID TEXT ;");
            database.setVersion(92);
        }
        if (version < 93) {
            database.execSQL("ALTER TABLE articles ADD COLUMN ViewType TEXT ;");
            database.setVersion(93);
        }
        if (version < 94) {
            // The new SectionID column is NOT NULL, so nulls are replaced by 0 first; otherwise
            // the copy below would fail.
            database.execSQL("UPDATE ArticleBookmarks SET SectionID = 0 WHERE SectionID IS NULL ;");
            database.execSQL("ALTER TABLE ArticleBookmarks RENAME TO ArticleBookmarks_TEMP");
            // Recreated with ContentID as the primary key. The SELECT * copy relies on the old
            // table's columns being SectionID, ContentID, DateTime, BookmarkStatus and newUpdate
            // in that order, as onCreate and step 81 left them. Two old rows with the same
            // ContentID would break the new key and make the copy fail.
            database.execSQL("CREATE TABLE ArticleBookmarks (SectionID INTEGER NOT NULL DEFAULT (0), ContentID INTEGER NOT NULL DEFAULT (0), DateTime DATETIME, BookmarkStatus TEXT NOT NULL DEFAULT (1), newUpdate TEXT NOT NULL DEFAULT (1),  PRIMARY KEY ( ContentID )  )");
            database.execSQL("INSERT INTO ArticleBookmarks SELECT * FROM ArticleBookmarks_TEMP");
            database.execSQL("DROP TABLE ArticleBookmarks_TEMP");
            database.setVersion(94);
        }
        if (version < 95) {
            database.execSQL("ALTER TABLE articles ADD COLUMN statisticUpdateTime TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN OverallUpdateTime TEXT ;");
            // IF NOT EXISTS skips this when onCreate has already made replies on the version 1
            // path.
            database.execSQL("CREATE TABLE IF NOT EXISTS replies (ID INTEGER PRIMARY KEY,Title TEXT,Img TEXT,Abstract TEXT,FullText TEXT,Author TEXT,Type TEXT,DateTime DATETIME,ImgDesc TEXT,IssueNo TEXT,UpdateTime DATETIME,ContentHtml TEXT,ContentImg TEXT,ThumbNailImg TEXT,IsRead TEXT,Subtitle TEXT,LinkUrl TEXT,SectionSource TEXT,ContentPreview TEXT,Likes TEXT,Status TEXT,ArticleID TEXT,LikedByMe TEXT,PublisherID TEXT,AuthorIconID TEXT,statisticUpdateTime TEXT,OverallUpdateTime TEXT)");
            database.setVersion(95);
        }
        if (version < 96) {
            // Removes every hyphen from SectionID in the three tables, so that the same section
            // stored as 'ab-12' and as 'ab12' compares equal in the joins.
            database.execSQL("UPDATE ArticleSectionMapping SET SectionID = replace( SectionID, '-', '' );");
            database.execSQL("UPDATE ArticleBookmarks SET SectionID = replace( SectionID, '-', '' );");
            database.execSQL("UPDATE articles SET SectionID = replace( SectionID, '-', '' );");
            database.setVersion(96);
        }
        if (version < 97) {
            // These indexes serve the a.ID = asm.ContentID join and the asm.SectionID filter used
            // by the article queries above.
            database.execSQL("Create Index IF NOT EXISTS I_articles on articles (ID,DateTime) ");
            database.execSQL("Create Index IF NOT EXISTS I_ArticleSectionMapping on ArticleSectionMapping (SectionID,ContentID) ");
            database.setVersion(97);
        }
        if (version < 98) {
            // The backticks quote Key and Value as identifiers; updateRecord updates this table by
            // its Key column.
            database.execSQL("CREATE TABLE IF NOT EXISTS Preference (`Key` TEXT PRIMARY KEY, `Value` TEXT)");
            database.setVersion(98);
        }
        if (version < 99) {
            // The mapping gets a TEXT OrderWeight here, while step 102 adds an INTEGER OrderWeight
            // to articles; these are separate columns in separate tables.
            database.execSQL("ALTER TABLE ArticleSectionMapping ADD COLUMN OrderWeight TEXT ;");
            database.setVersion(99);
        }
        if (version < 100) {
            database.execSQL("ALTER TABLE articles ADD COLUMN CouldSaveImage INTEGER ;");
            database.setVersion(100);
        }
        if (version < 101) {
            database.execSQL("ALTER TABLE articles ADD COLUMN Weight INTEGER ;");
            database.setVersion(101);
        }
        if (version < 102) {
            // Fourteen articles columns are added in one step with a single version mark, so a
            // failure partway leaves the stored version at 101 and the step runs again from its
            // first column.
            database.execSQL("ALTER TABLE articles ADD COLUMN ClassID TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN ClassName TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN ExternalSectionName TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN ExternalSection TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN OrderWeight INTEGER ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN ThumbNailUrl TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN Phonenumbers TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN Emails TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN AudioUrl TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN RemoteUpdated TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN BaseUrl TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN bookmarkStatus TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN noteKeys TEXT ;");
            database.execSQL("ALTER TABLE articles ADD COLUMN freeQuotaDate TEXT ;");
            database.setVersion(102);
        }
        if (version < 103) {
            // These are the only sections columns added by plain ALTER statements in step 103;
            // step 104 wraps its sections additions in try blocks.
            database.execSQL("ALTER TABLE sections ADD COLUMN Description TEXT ;");
            database.execSQL("ALTER TABLE sections ADD COLUMN ChannelKey TEXT ;");
            database.execSQL("ALTER TABLE sections ADD COLUMN ID TEXT ;");
            database.execSQL("ALTER TABLE sections ADD COLUMN ContentExpireInterval TEXT ;");
            database.setVersion(103);
        }
        if (version < 104) {
            // Tables that the queries above read and write but that no earlier step created; their
            // columns are the ones those queries name (existsContent/ContentCacheTask, the Nodes
            // queries, getAllNotifies/hasNotifies, the clipboard queries).
            database.execSQL("CREATE TABLE IF NOT EXISTS contents (RowID INTEGER PRIMARY KEY,ContentID TEXT,uuid TEXT,Content TEXT,Marks TEXT,HasImage TEXT,ModifiedDate TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS Nodes (RowID INTEGER PRIMARY KEY,ID INTEGER,Name TEXT,ParentID INTEGER,Type INTEGER,Image TEXT,Promo INTEGER,ModifiedDate TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS Notifies (RowID INTEGER PRIMARY KEY,ID INTEGER,User TEXT,Name TEXT,section_id TEXT,Type TEXT,ModifiedDate TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS clipboards (row_id INTEGER PRIMARY KEY,ClipboardID INTEGER,Name TEXT,Owner INTEGER,LastUpdate TEXT)");
            // Section columns of SectionColumn that no step added; BaseDao.exeDDL may already have
            // added them, so a failure here is ignored like in the "< 88" block.
            try {
                database.execSQL("ALTER TABLE sections ADD COLUMN StatisticUpdateTime TEXT ;");
            } catch (Exception ignored) {
            }
            try {
                database.execSQL("ALTER TABLE sections ADD COLUMN overallUpdateTime TEXT ;");
            } catch (Exception ignored) {
            }
            try {
                database.execSQL("ALTER TABLE sections ADD COLUMN ExternalLink TEXT ;");
            } catch (Exception ignored) {
            }
            // This matches getAppVersion, so a database that reaches this line reports the version
            // the adaptor expects.
            database.setVersion(104);
        }
    }
}
