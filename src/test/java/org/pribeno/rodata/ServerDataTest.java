package org.pribeno.rodata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdador.logger.Utils.Aes;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.galdador.logger.Utils.VariableStore;
import com.libs.dataBase.DataBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountApiImpl;
import app.articles.ArticleDataSource;
import app.articles.ReaderSectionFactory;
import contentserver.ContentServer;

/**
 * The app's data sources (RoDataRepository, ArticleDataSource, the member client) against the
 * content server stand-in (stubs/contentserver), with the app pointed at it by reader.domain.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {

	private ContentServer server;
	private ReaderSectionFactory holder;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start();
		System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
		Utils.setAppContext(RuntimeEnvironment.getApplication());
		holder = new ReaderSectionFactory();
	}

	@After
	public void tearDown() {
		System.clearProperty(VariableStore.SETTING_DOMAIN);
		server.stop();
	}

	private static List<String> keys(LinkedHashMap map) {
		List<String> ids = new ArrayList<String>();
		for (Object key : map.keySet())
			ids.add(String.valueOf(key));
		return ids;
	}

	@Test
	public void eventWithoutKeyIsNotQueuedAndAQueuedOneIsDroppedOnTheNextAdd() {
		ROEvent.setPendingEvents(new EventCounterList());
		// a click on an article without an ID makes an event without a key
		ROEvent noKey = new ROEvent();
		noKey.setEventtype("ClickContent");
		ROEvent.getPendingEvents().add(noKey);
		assertEquals(0, ROEvent.getPendingEvents().size());
		// a queued event that has lost its key
		noKey.setKeyy("1");
		ROEvent.getPendingEvents().add(noKey);
		noKey.setKeyy(null);
		ROEvent start = new ROEvent();
		start.setEventtype("AppStart");
		start.setKeyy("token");
		ROEvent.addLog(start);
		assertEquals(1, ROEvent.getPendingEvents().size());
		ROEvent.setPendingEvents(null);
	}

	@Test
	public void sectionsAreFetchedAndStored() throws Exception {
		assertTrue(holder.getVariableStore().getDomain().startsWith(server.url()));
		RoDataRepository repository = holder.getContentFactory();
		MyArrayList sections = repository.fetchSectionsAndTitles();
		assertEquals(5, sections.size());
		ROSection tech = (ROSection) sections.get("2");
		assertNotNull(tech);
		assertEquals("科技", tech.getSectionName());
		assertEquals("2", tech.getSectionID());
		assertEquals(0, tech.getType());
		assertTrue(tech.getProductList().contains("bw_monthly"));
		assertTrue(tech.getImg().startsWith(server.url()));

		// the fetch saves each section on its own thread
		MyArrayList stored = null;
		for (int i = 0; i < 100; i++) {
			stored = repository.loadSections(null);
			if (stored.size() == 5)
				break;
			Thread.sleep(100);
		}
		assertEquals(5, stored.size());
		assertEquals("理財", ((ROSection) stored.get("3")).getSectionName());
	}

	@Test
	public void sectionArticlesAreFetchedPagedAndStored() {
		ArticleDataSource store = holder.getDataStore();
		LinkedHashMap first = store.fetchSectionContents("2", 2, 0, null, null, null);
		assertEquals(java.util.Arrays.asList("205", "204"), keys(first));
		LinkedHashMap second = store.fetchSectionContents("2", 2, 2, "205", null, null);
		assertEquals(java.util.Arrays.asList("203", "202"), keys(second));
		LinkedHashMap last = store.fetchSectionContents("2", 2, 4, "205", null, null);
		assertEquals(java.util.Arrays.asList("201"), keys(last));

		for (LinkedHashMap page : new LinkedHashMap[]{first, second, last})
			for (Object item : page.values())
				store.saveContent((ROContent) item, true, true, false);
		LinkedHashMap local = store.getSectionContentsLocal("2", 10, 0, null);
		assertEquals(5, local.size());
		ROContent stored = store.getArticleById("203");
		assertNotNull(stored);
		assertEquals("電動車降價戰 車用晶片誰受惠", stored.getTitle());
		assertEquals("2", stored.getType());
	}

	@Test
	public void newArticleSyncAnswersWhatChangedSince() {
		ArticleDataSource store = holder.getDataStore();
		// 202 is older but was updated on 12-07
		assertEquals(java.util.Arrays.asList("205", "204", "202"),
				keys(store.fetchNewArticles("4", "2", "2026-12-06T00:00:00+08:00", null)));
		// without an update time: articles dated after the newest one held
		assertEquals(java.util.Arrays.asList("205", "204"),
				keys(store.fetchNewArticles("4", "2", null, "2026-12-05T14:00:00+08:00")));
	}

	@Test
	public void articleBodyIsDecryptedOnRead() {
		ArticleDataSource store = holder.getDataStore();
		ROContent fetched = store.fetchByArticleId("103");
		assertNotNull(fetched);
		assertFalse(fetched.getContentHtml().contains("台電"));
		fetched.setSectionID("1");
		store.saveContent(fetched, true, true, false);

		ROContent stored = store.getArticleById("103");
		String body = Aes.decrypt(stored.getContentHtml(), stored.getTitle());
		assertNotNull(body);
		assertTrue(body, body.startsWith("<p>半導體新廠陸續投產"));
		assertTrue(body.contains("台電預估"));
		// the search path decrypts the same text in place
		assertTrue(stored.searchText("台電"));
		assertEquals(body, stored.getContentHtml());
	}

	@Test
	public void searchMatchesTitlesAndText() {
		ArticleDataSource store = holder.getDataStore();
		LinkedHashMap page = store.fetchByKeywords("", 3, 0, "AI");
		assertEquals(java.util.Arrays.asList("204", "202", "102"), keys(page));
		assertEquals(java.util.Arrays.asList("201"), keys(store.fetchByKeywords("", 3, 3, "AI")));

		// "外資" is in the title of 305 and only in the text of 101
		ROContent[] found = store.searchContents("外資");
		String[] ids = new String[found.length];
		for (int i = 0; i < found.length; i++)
			ids[i] = found[i].getContentID();
		assertArrayEquals(new String[]{"305", "101"}, ids);
	}

	@Test
	public void failureAnswersAreHandled() throws Exception {
		ArticleDataSource store = holder.getDataStore();
		assertEquals(0, store.fetchSectionContents("77", 10, 0, null, null, null).size());
		assertNull(store.fetchByArticleId("999"));
		try {
			new AccountApiImpl(holder).signIn(Boolean.TRUE, "Customer", "demo@example.com", "wrong");
			fail("sign-in with a wrong password must fail");
		} catch (Exception e) {
			assertEquals("帳號或密碼錯誤", e.getMessage());
		}
		server.stop();
		assertEquals(0, holder.getContentFactory().fetchSectionsAndTitles().size());
	}

	@Test
	public void memberBookmarksAndFreeQuota() throws Exception {
		AccountApiImpl accounts = new AccountApiImpl(holder);
		accounts.register("Ann", "ann@example.com", "secret");
		DataBase account = accounts.signIn(Boolean.TRUE, "Customer", "ann@example.com", "secret");
		assertNotNull(account.token);
		holder.config.setAccount(account, account.id);
		assertEquals(account.token, holder.config.getMemberToken());

		ArticleDataSource store = holder.getDataStore();
		assertTrue(store.updateBookmark("202", "2", "1"));
		LinkedHashMap marks = store.fetchBookmarks("0");
		assertEquals(java.util.Arrays.asList("202"), keys(marks));
		assertEquals("1", ((ROContent) marks.get("202")).getBookmarkStatus());

		RoDataRepository repository = holder.getContentFactory();
		assertEquals(Integer.valueOf(3), repository.fetchFreeArticleQuota(true).quota);
		assertEquals(Integer.valueOf(2), repository.fetchFreeArticleQuota(false).quota);
		repository.fetchFreeArticleQuota(false);
		ROSectionManager$ROArticleQuota taken = repository.fetchFreeArticleQuota(false);
		assertEquals(Integer.valueOf(0), taken.quota);
		assertEquals(Integer.valueOf(0), taken.exceeded);
		ROSectionManager$ROArticleQuota none = repository.fetchFreeArticleQuota(false);
		assertEquals(Integer.valueOf(1), none.exceeded);
	}
}
