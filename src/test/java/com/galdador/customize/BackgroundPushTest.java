package com.galdador.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.logger.Utils.BackgroundWorker;
import com.galdador.logger.Utils.VariableStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import config.ConfigStore;
import contentserver.ContentServer;

/** J14: boot builds the holder and starts the service; push messages are polled and notified. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPushTest {

    private ContentServer server;
    private ServiceController<BWService> service;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
        Utils.utilsInstance = null;
        // statics outlive a test in Robolectric's sandbox: no holder and no poll left running by an earlier test
        Utils2017.utils2017Instance = null;
        ConfigStore.onCheckFinished();
    }

    @After
    public void tearDown() {
        if (service != null)
            service.destroy();
        System.clearProperty(VariableStore.SETTING_DOMAIN);
        server.stop();
    }

    private static List<String> titles(NotificationManager manager) {
        List<String> titles = new ArrayList<String>();
        for (Notification n : shadowOf(manager).getAllNotifications())
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        return titles;
    }

    @Test
    public void bootStartsTheServiceAndNewPushMessagesBecomeNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.galdador.logger.Utils.Utils.setAppContext(app);
        // the poller asks for messages newer than its last notification time
        com.galdador.logger.Utils.Utils.setPrefValue(ConfigStore.class.getName() + "lastNotifiedDatetime",
                com.galdador.logger.Utils.Utils.toJson(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-05")));

        new BWReciever().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertNotNull(Utils.utilsInstance);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BWService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(BWService.class, started).create();
        assertEquals(Service.START_STICKY, service.get().onStartCommand(started, 0, 1));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 300 && shadowOf(manager).size() < 2; i++) {
            // the worker's tick, which its thread runs every ten seconds; the thread is shared by
            // every test in the sandbox and may be asleep or gone
            BackgroundWorker.getSharedInstance().process();
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(2, shadowOf(manager).size());
        assertTrue(titles(manager).contains("科技頻道"));
        assertTrue(titles(manager).contains("訂閱優惠"));

        Notification channel = null;
        for (Notification n : shadowOf(manager).getAllNotifications())
            if ("科技頻道".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                channel = n;
        Intent tap = shadowOf(channel.contentIntent).getSavedIntent();
        assertEquals(OnerMainBW.class.getName(), tap.getComponent().getClassName());
        assertEquals("channel", tap.getStringExtra("targetFrame"));
        assertEquals("2", tap.getStringExtra("SECTIONID"));
    }
}
