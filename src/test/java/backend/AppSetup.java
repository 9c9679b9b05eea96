package backend;

import android.app.Application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;
import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.config.RenovaceHttpConfig;
import com.quararen.http.HttpHelper;
import com.quararen.renovace2.Renovace;
import com.quararen.ut.AppCache;

import java.util.function.BooleanSupplier;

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
        HttpHelper.init(app, backend.url(), false);
        saveEnvironment(backend);
    }

    private static void saveEnvironment(LiveBackend backend) {
        IMDevelopBean environment = new IMDevelopBean();
        environment.setNew_main(backend.url());
        environment.setPublic_key(backend.crypto().publicKey());
        EnvironmentConfig.getInstance().saveDevelopBean(environment);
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

    /** Runs the main looper, where the stand-in's answers arrive, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
