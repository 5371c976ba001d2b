package com.galvaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start command (README): starts the backend replacement, then launches the app under
 * Robolectric as a phone does, GlobalApplication and the launcher activity from the manifest;
 * follows the screens it opens until one stays, prints that screen's texts and saves a PNG of it.
 * Not a test: surefire leaves it out unless -Dtest=StartApp names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Activity screen = null;
        long quietUntil = System.currentTimeMillis() + 4000;
        while (intent != null || System.currentTimeMillis() < quietUntil) {
            if (intent != null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                Class<? extends Activity> cls =
                        Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, intent).setup().get();
                quietUntil = System.currentTimeMillis() + 4000;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : AppTest.texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        server.stop();
    }
}
