package app.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.galdador.android.activity.LaunchSlpashBW2017;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.VariableStore;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

/**
 * DispatchTask kind 3, the time-out that the privacy page of the first run (J2) starts with each
 * page load: a page still loading after 30 s gives way to the bundled notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start();
		System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().clear().commit();
	}

	@After
	public void tearDown() {
		System.clearProperty(VariableStore.SETTING_DOMAIN);
		server.stop();
	}

	@Test
	public void privacyPageStillLoadingAfterTheTimeoutShowsTheBundledNotice() {
		LaunchSlpashBW2017 splash = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		WebViewClient client = shadowOf(splash.webView).getWebViewClient();
		String url = server.url() + "Others/Privacy";
		// the engine reports the start of the page and never its end
		client.onPageStarted(splash.webView, url, null);

		ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
		assertNotEquals(splash.getString(R.string.privacy_alert), loadedData(splash));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		assertEquals("連線逾時，請確認您的手機網路狀態!", ShadowToast.getTextOfLatestToast());
		assertEquals(splash.getString(R.string.privacy_alert), loadedData(splash));
	}

	@Test
	public void privacyPageThatFinishesCancelsTheTimeout() {
		LaunchSlpashBW2017 splash = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		WebViewClient client = shadowOf(splash.webView).getWebViewClient();
		String url = server.url() + "Others/Privacy";
		client.onPageStarted(splash.webView, url, null);
		client.onPageFinished(splash.webView, url);

		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(loadedData(splash));
	}

	private static String loadedData(LaunchSlpashBW2017 splash) {
		return shadowOf(splash.webView).getLastLoadDataWithBaseURL() == null ? null
				: shadowOf(splash.webView).getLastLoadDataWithBaseURL().data;
	}
}
