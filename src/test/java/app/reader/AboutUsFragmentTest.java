package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.galdador.android.activity.OnerMainBW2017;
import com.galdador.businessweek.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.WebPageFragment;
import contentserver.ContentServer;

/** J13: the in-app web page's link handling (the bundled about pages are in AboutUsTest). */
@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // the home page under these screens reads its sections from the content server
        server = ContentServer.start();
        System.setProperty("reader.domain", server.url());
    }

    @After
    public void stopServer() {
        MainScreen.awaitAppWork();
        server.stop();
        System.clearProperty("reader.domain");
    }

    private static void clickKey(SettingsFragment menu, String key) {
        ListView list = menu.settingsList;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (key.equals(menu.getAdapter().getItem(i))) {
                list.performItemClick(menu.getAdapter().getView(i, null, list), i, i);
                MainScreen.run(0);
                return;
            }
        }
        throw new AssertionError("no menu row " + key);
    }

    private static SettingsFragment drawerMenu(OnerMainBW2017 main) {
        MainScreen.run(0);
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
    }

    @Test
    public void webPageKeepsOwnSiteLinksAndSendsOthersToTheBrowser() {
        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
        clickKey(drawerMenu(main), "faq");
        WebPageFragment page = (WebPageFragment) main.getSupportFragmentManager().findFragmentByTag(WebPageFragment.class.getName());
        assertNotNull("the FAQ row opens the in-app web page", page);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        String site = page.getHolderAsTheme().getTypedVariableStore().getDomain();

        assertFalse("a link on the app's own site loads in place", client.shouldOverrideUrlLoading(page.webView, site + "Service?type=QA"));
        assertNull(shadowOf(main).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://elsewhere.example/page"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertNotNull("an outside link goes to the browser", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());
        MainScreen.run(0);
        assertNull("and the web page closes", main.getSupportFragmentManager().findFragmentByTag(WebPageFragment.class.getName()));
    }

    /** The tab bar, hidden while the FAQ's web page shows, comes back when Back leaves the page. */
    @Test
    public void tabBarReturnsWhenTheWebPageIsLeft() {
        OnerMainBW2017 main = Robolectric.buildActivity(OnerMainBW2017.class).setup().get();
        clickKey(drawerMenu(main), "faq");
        View tabs = main.findViewById(R.id.tl_main_settings);
        assertEquals(View.GONE, tabs.getVisibility());
        main.onBackPressed();
        MainScreen.run(0);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(WebPageFragment.class.getName()));
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }
}
