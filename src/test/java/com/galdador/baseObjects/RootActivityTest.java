package com.galdador.baseObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.galdador.android.activity.LaunchSlpashBW;
import com.galdador.businessweek.reader.R;
import com.galdador.customize.BWReciever;
import com.galdador.customize.Utils;
import com.galdador.logger.Utils.VariableStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pribeno.rodata.ROContent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.articles.ReaderApplication;
import contentserver.ContentServer;

/** J15: the network light of the pages and the pending-article downloader. */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
        com.galdador.logger.Utils.Utils.setAppContext(RuntimeEnvironment.getApplication());
        Utils.utilsInstance = null;
        // a home sync cut off by an earlier test's end leaves the static download pause counted
        com.galdador.logger.Utils.Utils.setPauseContentDownload(0);
    }

    @After
    public void tearDown() {
        // the downloader ends once the app is in the background with nothing pending
        com.galdador.logger.Utils.Utils.setIsApplicationBackground(true);
        System.clearProperty(VariableStore.SETTING_DOMAIN);
        server.stop();
    }

    private static int light(RootActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void networkLightFollowsTheConnection() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchSlpashBW page = Robolectric.buildActivity(LaunchSlpashBW.class).setup().get();
        assertEquals(R.drawable.light02, light(page));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        new BWReciever().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.light03, light(page));

        shadowOf(cm).setActiveNetworkInfo(connected);
        new BWReciever().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.light02, light(page));
    }

    @Test
    public void pendingArticleIsDownloadedAndStoredOnceAPageIsShown() throws Exception {
        ReaderApplication holder = Utils.getHolder();
        ROContent pending = new ROContent();
        pending.setContentID("202");
        holder.addPendingContent(pending);
        assertNull(holder.getDataSource().getArticleById("202"));

        Robolectric.buildActivity(LaunchSlpashBW.class).setup();

        for (int i = 0; i < 200 && !holder.pendingContents.isEmpty(); i++)
            Thread.sleep(50);
        assertTrue(holder.pendingContents.isEmpty());
        ROContent stored = holder.getDataSource().getArticleById("202");
        assertNotNull(stored);
        assertEquals("先進封裝產能搶破頭 半導體供應鏈新版圖", stored.getTitle().trim());
    }

    /** A second progress dialog cancels the first request, not its own. */
    @Test
    public void newProgressDialogCancelsOnlyTheEarlierRequest() {
        LaunchSlpashBW page = Robolectric.buildActivity(LaunchSlpashBW.class).setup().get();
        final StringBuilder cancelled = new StringBuilder();
        page.showProgressDialog("first", true, true, dialog -> cancelled.append("first;"));
        ShadowLooper.idleMainLooper();
        page.showProgressDialog("second", true, true, dialog -> cancelled.append("second;"));
        ShadowLooper.idleMainLooper();
        assertEquals("first;", cancelled.toString());
        assertTrue(page.getProgressDialogBuilder().progressDialog.isShowing());
    }
}
