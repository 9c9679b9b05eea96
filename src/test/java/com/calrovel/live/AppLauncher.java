package com.calrovel.live;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calrovel.live.outroom.start.StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.AppSetup;
import backend.LiveBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test-compile exec:exec@start, run through JUnitCore): the manifest's
 * App under Robolectric, the back-end stand-in running, StartActivity launched and its screen
 * written to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        LiveBackend backend = new LiveBackend().start();
        backend.store().setSwitch("touristlogin", true);
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", back end at " + backend.url());

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { // the start's requests answer on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " written to " + file.getAbsolutePath());
        backend.stop();
    }
}
