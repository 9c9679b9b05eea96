package com.calrovel.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calrovel.live.outroom.menu.TabMenuActivity;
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
 * written to target/screenshots/start.png; then, agreement ticked, the tourist login opens the
 * main tabs (tabmenu.png).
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
        idle();
        shot(activity, "start.png");

        // the user ticks the agreement box and logs in as a tourist: the main tabs open
        activity.findViewById(R.id.ivCheck).performClick();
        activity.findViewById(R.id.btnTourist).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Activity menu = Robolectric.buildActivity(TabMenuActivity.class, next).setup().get();
            idle();
            shot(menu, "tabmenu.png");
        }
        backend.stop();
    }

    /** Runs the main looper, where the requests answer, for two seconds. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight()
                + " written to " + file.getAbsolutePath());
    }
}
