package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.outroom.start.StartActivity;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.config.RenovaceHttpConfig;
import com.quararen.http.HttpHelper;
import com.quararen.renovace2.Renovace;
import com.quararen.ut.AppCache;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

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
    }

    private static void saveEnvironment(LiveBackend backend) {
        IMDevelopBean environment = new IMDevelopBean();
        environment.setNew_main(backend.url());
        environment.setPublic_key(backend.crypto().publicKey());
        EnvironmentConfig.getInstance().saveDevelopBean(environment);
    }

    /** Runs the main looper (where the requests answer) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The tab menu as a login leaves it for the user (uid, token, sig stored), its user info loaded. */
    public static TabMenuActivity menu(LiveBackend backend, BackendStore.User user) throws InterruptedException {
        logIn(backend, user);
        // the app's start (host config: report reasons, share texts...) opens the tabs by itself
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> shadowOf(start).peekNextStartedActivity() != null);
        TabMenuActivity menu =
                Robolectric.buildActivity(TabMenuActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        await(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        return menu;
    }

    /** What a real login leaves behind (uid, token, sig), so that the tab menu starts logged in. */
    public static void logIn(LiveBackend backend, BackendStore.User user) {
        LoginModel login = new LoginModel();
        login.setUid(String.valueOf(user.uid));
        login.setToken(backend.store().issueToken(user));
        login.setSig("sig");
        UserInfoManager.INSTANCE.updateLoginModel(login);
        UserInfoManager.INSTANCE.init();
    }

    /** A small PNG picture, for the images the stand-in serves. */
    public static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
