package backend;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.config.RenovaceHttpConfig;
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
        IMDevelopBean environment = new IMDevelopBean();
        environment.setNew_main(backend.url());
        environment.setPublic_key(backend.crypto().publicKey());
        EnvironmentConfig.getInstance().saveDevelopBean(environment);
    }
}
