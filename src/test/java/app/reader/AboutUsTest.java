package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.galdador.businessweek.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: the about page, opened from the settings page, shows its bundled pages by tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	private MainScreen screen;

	@Before
	public void setUp() throws Exception {
		screen = new MainScreen();
	}

	@After
	public void tearDown() {
		screen.stop();
	}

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

	@Test
	public void aboutPageLoadsItsBundledPages() throws Exception {
		screen.activity.findViewById(com.galdador.businessweek.reader.R.id.tv_more).performClick(); // opens the drawer
		screen.idle();
		tap((SettingsFragment) screen.fragment("SettingsFragment"), "go_settings");
		final String settings = SettingsFragment.class.getName();
		screen.waitFor("settings page", () -> screen.fragment(settings) != null && screen.fragment(settings).getView() != null);
		tap((SettingsFragment) screen.fragment(settings), "about");
		final String tag = AboutUsFragment.class.getName();
		screen.waitFor("about page", () -> screen.fragment(tag) != null && ((AboutUsFragment) screen.fragment(tag)).webView != null
				&& shadowOf(((AboutUsFragment) screen.fragment(tag)).webView).getLastLoadedUrl() != null);
		AboutUsFragment about = (AboutUsFragment) screen.fragment(tag);
		assertTrue(MainScreen.opaque(about.getRootView()));
		assertEquals("file:///android_asset/about.html", shadowOf(about.webView).getLastLoadedUrl());
		assertTrue(about.acceptButton.isSelected());

		about.getView().findViewById(R.id.btn_private).performClick();
		assertEquals("file:///android_asset/private.html", shadowOf(about.webView).getLastLoadedUrl());
		assertFalse(about.acceptButton.isSelected());

		// leaving the app and coming back reloads the page into the same, live view
		screen.controller.pause().resume();
		screen.idle();
		assertFalse(shadowOf(about.webView).wasDestroyCalled());
		assertTrue(about.webView.getParent() != null);
		assertEquals("file:///android_asset/private.html", shadowOf(about.webView).getLastLoadedUrl());
	}
}
