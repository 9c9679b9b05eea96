package backend;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.config.RenovaceHttpConfig;
import com.quararen.http.HttpHelper;
import com.quararen.renovace2.Renovace;
import com.quararen.ut.AppCache;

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
}
