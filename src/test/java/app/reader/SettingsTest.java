package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.galdador.android.activity.OnerMainBW2017;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pribeno.rodata.ROContent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.articles.ArticleDataSource;

/** J11: the settings menu of the 2017 drawer: a member logs out from it; its settings page toggles night mode and clears the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private MainScreen screen;

	@Before
	public void setUp() throws Exception {
		screen = new MainScreen();
	}

	@After
	public void tearDown() {
		screen.stop();
	}

	/** Taps the menu row of key in the settings list of fragment. */
	private void tap(SettingsFragment fragment, String key) {
		ListView list = fragment.settingsList;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (key.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				screen.idle();
				return;
			}
		throw new AssertionError("no menu row " + key);
	}

	/** Relative luminance of an opaque colour (WCAG). */
	private static double luminance(int color) {
		double l = 0;
		int[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
		double[] weight = {0.2126, 0.7152, 0.0722};
		for (int i = 0; i < 3; i++) {
			double c = rgb[i] / 255.0;
			l += weight[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return l;
	}

	/** Each row's title stands out from the row's background (contrast 4.5:1, the text's alpha laid over the row). */
	private static void assertRowsReadable(ListView list) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			int back = ((ColorDrawable) row.getBackground()).getColor();
			int text = ((TextView) row.findViewById(R.id.tv_left)).getCurrentTextColor();
			int shown = ColorUtils.compositeColors(text, back);
			double a = luminance(shown), b = luminance(back);
			assertTrue(list.getAdapter().getItem(i) + " unreadable", (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05) >= 4.5);
		}
	}

	private SettingsFragment openSettingsPage() throws Exception {
		screen.activity.findViewById(com.galdador.businessweek.reader.R.id.tv_more).performClick(); // opens the drawer
		screen.idle();
		SettingsFragment menu = (SettingsFragment) screen.fragment("SettingsFragment");
		assertNotNull(menu);
		assertRowsReadable(menu.settingsList);
		tap(menu, "go_settings");
		final String tag = SettingsFragment.class.getName();
		screen.waitFor("settings page", () -> screen.fragment(tag) != null && screen.fragment(tag).getView() != null);
		SettingsFragment page = (SettingsFragment) screen.fragment(tag);
		assertRowsReadable(page.settingsList);
		assertTrue(MainScreen.opaque(page.getRootView()));
		return page;
	}

	/** A member signed in on the sign-in page starts the app again and logs out from the drawer's 登出. */
	@Test
	public void memberLogsOutFromTheMenu() throws Exception {
		screen.openSignIn();
		screen.signInOnPage("demo@example.com", "demo1234");
		screen.waitFor("signed in", () -> screen.holder().config.getMember() != null);

		OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
		screen.idle();
		SettingsFragment menu = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
		assertEquals("登出", String.valueOf(menu.loginButton.getText()));
		menu.loginButton.performClick();
		screen.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.idle();
		assertNull(screen.holder().config.getMember());
		menu = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
		assertEquals("登入會員", String.valueOf(((TextView) menu.settingsList.getChildAt(0).findViewById(R.id.tv_left)).getText()));
	}

	@Test
	public void readModeTogglesBetweenDayAndNight() throws Exception {
		SettingsFragment page = openSettingsPage();
		tap(page, "read_mode");
		assertEquals(String.valueOf(R.string.read_mode_night), Utils.getPrefValue("read_mode"));
		tap(page, "read_mode");
		assertEquals(String.valueOf(R.string.read_mode_day), Utils.getPrefValue("read_mode"));
	}

	@Test
	public void cacheIsClearedAfterConfirmKeepingBookmarks() throws Exception {
		ArticleDataSource store = screen.holder().getDataStore();
		for (String id : new String[]{"101", "102"}) {
			ROContent article = store.fetchByArticleId(id);
			article.setSectionID("1");
			store.saveContent(article, true, true, false);
		}
		screen.holder().obtainDbAdapter().execSQL("INSERT INTO ArticleBookmarks (SectionID, ContentID) VALUES (1, 102)");
		SettingsFragment page = openSettingsPage();
		tap(page, "release");

		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否確定要清除暫存資料，釋放儲存空間？", String.valueOf(shadowOf(confirm).getMessage()));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.waitFor("cleared", () -> "資料清除成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertNull(store.getArticleById("101"));
		assertNotNull(store.getArticleById("102"));
	}
}
