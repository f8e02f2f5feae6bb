package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galdador.businessweek.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J9: the search tab of the 2017 main screen against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private MainScreen screen;

	@Before
	public void setUp() throws Exception {
		screen = new MainScreen();
	}

	@After
	public void tearDown() {
		screen.stop();
	}

	private SearchFragment openSearch() throws Exception {
		screen.activity.findViewById(R.id.tv_search).performClick();
		screen.waitFor("search page", () -> screen.fragment(SearchFragment.class.getName()) != null
				&& screen.fragment(SearchFragment.class.getName()).getView() != null);
		return (SearchFragment) screen.fragment(SearchFragment.class.getName());
	}

	private void search(SearchFragment page, String keyword) {
		EditText input = (EditText) page.getView().findViewById(R.id.et_search);
		input.setText(keyword);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void keywordFindsArticlesOnTheServer() throws Exception {
		final SearchFragment page = openSearch();
		assertTrue(MainScreen.opaque(page.getRootView()));
		search(page, "AI");
		screen.waitFor("results", () -> MainScreen.withText(page.getView(), "新創募資回溫 AI應用最受青睞") != null);
		assertEquals("AI", page.keyword);
		assertNull(MainScreen.withText(page.getView(), "央行維持利率不變 市場鬆一口氣"));
	}

	@Test
	public void oneLetterKeywordIsRefused() throws Exception {
		SearchFragment page = openSearch();
		search(page, "A");
		screen.idle();
		assertEquals("搜尋關鍵字太少，請重新輸入", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertNull(page.keyword);
	}
}
