package com.galdador.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

/** J2: the splash screens and the privacy consent of the first run. */
@RunWith(RobolectricTestRunner.class)
public class LaunchSplashTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(VariableStore.SETTING_DOMAIN);
        server.stop();
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText()))
            return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i), text);
                if (b != null)
                    return b;
            }
        return null;
    }

    @Test
    public void firstRunShowsPrivacyPageAndContinueStoresConsentAndOpensMain() {
        LaunchSlpashBW2017 splash = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(server.url() + "Others/Privacy", shadowOf(splash.webView).getLastLoadedUrl());
        assertNull(shadowOf(splash).getNextStartedActivity());

        findButton(dialog.getWindow().getDecorView(), splash.getString(R.string.privacy_continue)).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertFalse(settings().getBoolean("isShowPrivacyAlert", true));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnerMainBW2017.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyPageThatFailsShowsTheBundledNotice() {
        LaunchSlpashBW2017 splash = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        WebViewClient client = shadowOf(splash.webView).getWebViewClient();
        client.onReceivedError(splash.webView, WebViewClient.ERROR_HOST_LOOKUP, "unreachable",
                server.url() + "Others/Privacy");

        assertEquals(splash.getString(R.string.privacy_alert),
                shadowOf(splash.webView).getLastLoadDataWithBaseURL().data);
        assertTrue(settings().getBoolean("isShowPrivacyAlert", true));
    }

    @Test
    public void laterRunGoesStraightToMainAfterTheDelay() {
        settings().edit().putBoolean("isShowPrivacyAlert", false).commit();
        LaunchSlpashBW2017 splash = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup().get();

        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnerMainBW2017.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void olderSplashHandsOnToOnerMainBWWithTheLaunchExtras() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LaunchSlpashBW.class)
                .putExtra("ArticleID", "101");
        LaunchSlpashBW splash = Robolectric.buildActivity(LaunchSlpashBW.class, launch).setup().get();

        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnerMainBW.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("ArticleID"));
        assertTrue(splash.isFinishing());
    }

    /** A link that reaches the running splash opens the 2017 main screen once, with the link's extras. */
    @Test
    public void newIntentOnTheSplashOpensOneMainScreen() {
        settings().edit().putBoolean("isShowPrivacyAlert", false).commit();
        ActivityController<LaunchSlpashBW2017> controller = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup();
        controller.newIntent(new Intent().putExtra("ArticleID", "101"));

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OnerMainBW2017.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("ArticleID"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }

    /** A gift token handed to the splash is claimed and its article opened; the server's answer code is no toast. */
    @Test
    public void splashClaimingAGiftShowsNoBareCode() throws Exception {
        settings().edit().putBoolean("isShowPrivacyAlert", false).commit();
        LaunchSlpashBW2017 splash = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup().get();
        splash.token = (String) splash.getImplemetationHolder_2().getDataStore().shareArticle("104", "1").value;
        app.reader.MainScreen.waitFor("gift claimed", () -> splash.token == null);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
