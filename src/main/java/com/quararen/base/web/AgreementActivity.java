package com.quararen.base.web;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.cons.RouterConstant;

/**
 * The rule and agreement pages: the "type" extra (pageType, injected by
 * AgreementActivity$$ARouter$$Autowired) picks the page on the environment's web host.
 */
@Route(path = RouterConstant.BASE.agreementPath)
public class AgreementActivity extends WebActivity {
    public int pageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getUrl() {
        return EnvironmentConfig.getInstance().getDevelopBean().getNew_main()
                + "/html/agreement?type=" + pageType;
    }
}
