// Stand-in for the Android device that hosts the app: Robolectric runs it on this machine, beside the
// stub wedding API server. Not a test; the README's start command runs it.
package com.torbero.mgw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torbero.mgw.fcm.FcmService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Delivers the push token through FcmService, launches SplashActivity, then follows each screen
 * that the last one started: for each it prints the class, the toolbar title and the visible texts,
 * and saves a PNG under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void run() throws Exception {
        File folder = new File("target/screens");
        folder.mkdirs();
        // As the device's Firebase does on the app's first start: hand the new push token to the app.
        Robolectric.setupService(FcmService.class).onTokenRefresh();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int step = 1; intent != null && step <= 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Gives server calls, database reads and image loads a moment and frames to land on the screen.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }
            ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + step + ". " + type.getSimpleName() + " | title: "
                    + (bar != null && bar.getTitle() != null ? bar.getTitle() : activity.getTitle()));
            System.out.print(texts(root));
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(folder, step + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
