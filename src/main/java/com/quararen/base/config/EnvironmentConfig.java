/*
 * Keeps one process-wide environment configuration, created lazily through a holder class. The
 * constructor restores a saved IMDevelopBean from shared preferences as JSON and derives apiUrl
 * from it. init records the master, beta and develop base URLs and the Config class, then
 * registers an environment-change listener that switches currentUrl and kills the process. It then
 * selects Release and hands the Config class to ReposityManager. saveDevelopBean replaces the bean
 * at runtime, rebuilds apiUrl, clears ReposityManager and persists the bean for the next start.
 */
package com.quararen.base.config;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.fenrinor.datasource.ReposityManager;
import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.cons.SPConstant;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.json.JsonUtil;
import com.quararen.renovace2.config.Config;
import com.quararen.switchenv.EnvType;
import com.quararen.switchenv.SwitchEnvHelper;
import com.quararen.ut.AppCache;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.SpUtil;

public class EnvironmentConfig {

    /**
     * This initializer is always overwritten by the constructor.
     */
    public String apiUrl = "http://203.0.113.10/new/develop/";
    private String masterUrl = "http://203.0.113.10/new/master/";
    private String betaUrl = "http://203.0.113.10/new/develop/";
    private String developUrl = "http://203.0.113.10/new/develop/";
    /**
     * Stays at this initial value until init runs selectUrl.
     */
    public String currentUrl = "http://203.0.113.10/new/develop/";
    /**
     * Null until init, so initContext has to run after init has set it.
     */
    private Class<? extends Config> configClass;


    public IMDevelopBean developBean;

    public IMDevelopBean getDevelopBean() {
        return developBean;
    }

    private EnvironmentConfig() {
        developBean = JsonUtil.fromJson(SpUtil.getInstance(SPConstant.Config.INSTANCE.getSpFileName()).getString(SPConstant.Config.INSTANCE.getEnvironmentKey()),IMDevelopBean.class);
        // When no bean is restored, apiUrl falls back to the fixed test host. Otherwise it is the
        // bean's new_main with "/apit/" appended.
        apiUrl = developBean==null? "http://api-test.example/apit/":developBean.getNew_main() + "/apit/";
    }

    public static EnvironmentConfig getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * The JVM runs class initialization once, on the first getInstance call, so exactly one
         * instance is created even with concurrent callers.
         */
        private static EnvironmentConfig INSTANCE = new EnvironmentConfig();
    }

    public void init(Application app, String masterUrl, String betaUrl, String devUrl, Class<? extends Config> config) {
        this.masterUrl = masterUrl;
        this.betaUrl = betaUrl;
        this.developUrl = devUrl;
        this.configClass = config;
        SwitchEnvHelper.getInstance().init(app, com.quararen.ut.constans.Constants.DEBUG);
        SwitchEnvHelper.addEnvChangeListener(new SwitchEnvHelper.EnvChangeListener() {
            @Override
            public void onEnvChanged(EnvType envType) {
                // Updates currentUrl for the chosen environment before the process is torn down.
                selectUrl(envType);
                restartApp();
            }
        }, true);
        //默认release
        selectUrl(EnvType.Release);
        // Runs after selectUrl, so the repository is configured once the Release URL is already
        // chosen.
        initContext(AppCache.getContext());
    }

    /**
     * 选择对应的url端口
     */
    private void selectUrl(EnvType envType) {
        // In non-debug builds any requested environment is forced to Release. The Dev and Beta
        // URLs are then reachable only when DEBUG is set.
        if (!com.quararen.ut.constans.Constants.DEBUG) {
            envType = EnvType.Release;
        }

        switch (envType) {
            case Dev:
                currentUrl = developUrl;
                break;
            case Beta:
                currentUrl = betaUrl;
                break;
            case Release:
            default:
                currentUrl = masterUrl;
                break;
        }
    }

    /**
     * 重启app
     */
    private void restartApp() {
        // After 200 ms on the main thread, logs the user out, calls clearContext, and kills the
        // current process.
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfoManager.instance.logout();
                clearContext(AppCache.getContext());
                Process.killProcess(Process.myPid());
            }
        }, 200);
    }

    private void initContext(Context context) {
        ReposityManager.get().setConfig(configClass);
    }

    private void clearContext(Context context) {
    }


    public void saveDevelopBean(IMDevelopBean bean){
        // A null bean is ignored, leaving the current bean, apiUrl and saved value unchanged.
        if (bean == null){
            return;
        }
        developBean = bean;
        apiUrl = bean.getNew_main() + "/apit/";
        // The repository is cleared before the new bean is written to preferences, so the
        // in-memory state changes first.
        ReposityManager.get().clear();
        SpUtil.getInstance(SPConstant.Config.INSTANCE.getSpFileName()).putString(SPConstant.Config.INSTANCE.getEnvironmentKey(), JsonUtil.toJson(bean));
    }
}
