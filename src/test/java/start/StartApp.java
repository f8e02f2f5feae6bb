package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (bash .ci/start): the application, then the manifest's launcher activity, as Android
 * starts them; the main looper runs so that timers fire and each activity started is followed. Prints the screen
 * reached and saves target/start.png. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.galdador.businessweek.sample.BWApplication.class) // the app's own, as Android starts it
public class StartApp {

    private static final String LAUNCHER = "com.galdador.android.activity.LaunchSlpashBW2017";
    private static final String SERVER = "contentserver.ContentServer";

    @Test
    public void start() throws Exception {
        // the content server stand-in (stubs/contentserver) serves the sections and articles
        Object server = Class.forName(SERVER).getMethod("start").invoke(null);
        System.setProperty("reader.domain", (String) server.getClass().getMethod("url").invoke(server));
        // a returning user: the privacy notice was accepted on an earlier run
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit()
                .putBoolean("isShowPrivacyAlert", false).commit();
        Activity current = Robolectric.buildActivity(Class.forName(LAUNCHER).asSubclass(Activity.class)).setup().get();
        for (int i = 0; i < 40; i++) {
            app.reader.MainScreen.run(250); // bounded: see MainScreen.run
            Thread.sleep(50); // the app's worker threads (server requests, tile images) run in real time
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        app.reader.MainScreen.run(0);
        System.out.println("start: screen reached: " + current.getClass().getName());
        View decor = current.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480, h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: saved " + png.getPath());
        server.getClass().getMethod("stop").invoke(server);
    }
}
