package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.ContextActivity;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.config.RenovaceHttpConfig;
import com.quararen.http.HttpHelper;
import com.quararen.living.RoomActivity;
import com.quararen.renovace2.Renovace;
import com.quararen.ut.AppCache;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the app's start does for the quararen stack, pointed at the back-end stand-in. */
public final class AppSetup {
    private AppSetup() {
    }

    public static void quararenStack(Application app, LiveBackend backend) {
        AppCache.init(app);
        ARouter.init(app);
        Renovace.init(app, RenovaceHttpConfig.class, false);
        EnvironmentConfig.getInstance().init(app, "", "", "", RenovaceHttpConfig.class);
        saveEnvironment(backend);
    }

    /** Points the started App's two stacks at the stand-in through their settings. */
    public static void app(Application app, LiveBackend backend) {
        com.galmeto.base.env.EnvironmentConfig.HOST_URL = backend.url();
        com.galmeto.base.env.EnvironmentConfig.HOST_CONFIG = backend.url() + "/config/host";
        HttpHelper.init(app, backend.url(), false);
        saveEnvironment(backend);
        // FileProvider keeps the roots it first reads in a static cache, and each test has its own data folders
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void saveEnvironment(LiveBackend backend) {
        IMDevelopBean environment = new IMDevelopBean();
        environment.setNew_main(backend.url());
        environment.setPublic_key(backend.crypto().publicKey());
        EnvironmentConfig.getInstance().saveDevelopBean(environment);
    }

    /** Runs the main looper (where the requests answer) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The tab menu as a login leaves it for the user (uid, token, sig stored), its user info loaded (its nickname). */
    public static TabMenuActivity menu(LiveBackend backend, BackendStore.User user) throws InterruptedException {
        logIn(backend, user);
        TabMenuActivity menu =
                Robolectric.buildActivity(TabMenuActivity.class).setup().get();
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
        return menu;
    }

    /** What a real login leaves behind (uid, token, sig), so that the tab menu starts logged in. */
    public static void logIn(LiveBackend backend, BackendStore.User user) {
        LoginModel login = new LoginModel();
        login.setUid(String.valueOf(user.uid));
        login.setToken(backend.store().issueToken(user));
        login.setSig("sig");
        UserInfoManager.INSTANCE.updateLoginModel(login);
    }

    /** What another user's app sends the stand-in: a form post. */
    public static void post(LiveBackend backend, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    /** A small PNG picture, for the images the stand-in serves. */
    public static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The audio room as a user opens it from the menu: home ivVoice, the hall, a tap on the room. */
    public static RoomActivity openAudioRoom(TabMenuActivity menu, BackendStore.Room room) throws InterruptedException {
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivVoice).performClick();
        Activity hall = Robolectric.buildActivity(ContextActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView list = hall.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the header, then one item a room
        int position = 1;
        while (!room.name.equals(((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.nickname)).getText().toString())) {
            position++;
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(hall).getNextStartedActivity();
        ActivityController<RoomActivity> screen = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        audioRooms.add(screen);
        return screen.get();
    }

    /** The room screens openAudioRoom opened, whose listeners the room manager keeps until they are destroyed. */
    private static final List<ActivityController<RoomActivity>> audioRooms = new ArrayList<>();

    public static void closeAudioRooms() {
        for (ActivityController<RoomActivity> screen : audioRooms) {
            screen.destroy();
        }
        audioRooms.clear();
    }
}
