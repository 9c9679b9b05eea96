/*
 * init runs the whole start-up in a fixed order. First come the helpers keyed on the Application,
 * then routing and the HTTP stack with a header provider. Next come the quararen environment, the
 * user caches and the device id, and IM with its group-message parser comes last. The provider's
 * getters read current values when they are called. Until the deviceID assignment further down,
 * getDeviceId returns the field's earlier value. initFileDirs is separate and only creates
 * directories, and destroy only tears down the router.
 */
package com.calrovel.live.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calrovel.live.utils.ChannelUtil;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.KVUtils;
import com.galmeto.im.manager.IMInitialize;
import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.config.RenovaceHttpConfig;
import com.quararen.cache.CacheManager;
import com.quararen.cache.MMKVUtils;
import com.quararen.http.ConfigProvider;
import com.quararen.http.HttpHelper;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.quararen.ut.constans.Constants;
import com.quararen.ut.constans.FileConstants;
import com.quararen.ut.helper.ActivityManager;
import com.quararen.ut.helper.AppLifecycleHandler;
import com.tortenex.deviceunique.UUIDUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The App's start-up chain, run from initSDKOnMainProcess: the quararen stack's own inits (as its
 * BaseApplication does them), routing, both HTTP stacks, the user caches and IM.
 */
public class AppInterfaceImpl implements AppInterface {

    @Override
    public void initFileDirs(List<String> dirs) {
        // Existing directories are skipped; mkdirs also creates any missing parent directories.
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    @Override
    public void init(Context context) {
        // Every init below receives the Application, whatever kind of context was passed in.
        Application app = (Application) context.getApplicationContext();
        AppCache.init(app);
        FileConstants.init(app);
        KVUtils.init(app);
        // CacheManager stores its data in the MMKV instance named "audio_living".
        CacheManager.init(MMKVUtils.getMmkv("audio_living"));
        AppLifecycleHandler.init(app);
        ActivityManager.getInstance().register(app);

        // 路由
        ARouter.init(app);
        BaseApplication.Companion.getInstance().initRouter(app);
        BaseApplication.Companion.getInstance().initToast();

        // 网络：galmeto 的 Rx 栈与 quararen 的协程栈
        HttpHelper.init(app, EnvironmentConfig.HOST_URL, Constants.isDebug);
        // 请求头：当前用户、版本、设备与渠道
        HttpHelper.setConfigProvider(new ConfigProvider() {
            // Each getter reads live values when the HTTP stack calls it, so the headers follow
            // later login, logout and the deviceID assignment below.
            @Override
            public String getUid() {
                return UserInfoManager.INSTANCE.getUserIdtoString();
            }

            @Override
            public String getVersionCode() {
                return String.valueOf(AppUtil.getVersionCode(app));
            }

            @Override
            public Map<String, Object> getExtraParams() {
                // null here, not an empty map: no extra parameters are supplied.
                return null;
            }

            @Override
            public String getToken() {
                // A logged-out user sends an empty token instead of whatever getToken would
                // return.
                return UserInfoManager.INSTANCE.hasLogin() ? UserInfoManager.INSTANCE.getToken() : "";
            }

            @Override
            public String getDeviceId() {
                return AppConfig.deviceID;
            }

            @Override
            public String getOsType() {
                return AppConfig.platform;
            }

            @Override
            public String getChannel() {
                return AppConfig.channel;
            }
        });
        com.quararen.base.config.EnvironmentConfig quararenEnv = com.quararen.base.config.EnvironmentConfig.getInstance();
        // All three hosts are given the environment's own current apiUrl, so the host it already
        // holds is kept.
        quararenEnv.init(app, quararenEnv.apiUrl, quararenEnv.apiUrl, quararenEnv.apiUrl, RenovaceHttpConfig.class);
        if (quararenEnv.getDevelopBean() == null) {
            // 首次安装尚无保存的环境：以当前接口主机保存默认环境（IM 前缀等取默认值）
            IMDevelopBean bean = new IMDevelopBean();
            // The saved main host is apiUrl cut before its last "/apit/", so "host/apit/x" is
            // saved as "host". If apiUrl has no "/apit/", lastIndexOf gives -1 and substring
            // throws StringIndexOutOfBoundsException.
            bean.setNew_main(quararenEnv.apiUrl.substring(0, quararenEnv.apiUrl.lastIndexOf("/apit/")));
            // Once saved, later starts find a develop bean and skip this branch.
            quararenEnv.saveDevelopBean(bean);
        }

        // 用户缓存
        UserInfoManager.INSTANCE.init();
        // The galmeto and quararen user managers are loaded separately, each from its own store.
        com.quararen.base.helper.UserInfoManager.INSTANCE.loadUserCache();
        // The id is derived from the channel that this app's ChannelUtil reads. AppConfig.deviceID
        // is assigned only here, so headers built before this line carry the earlier value.
        AppConfig.deviceID = UUIDUtils.getUUID(app, ChannelUtil.getChannel(app));

        // IM
        IMInitialize.getInstance().init(app);
        // the audio rooms' group messages reach their handlers through the quararen dispatcher
        com.quararen.im.ImManager.INSTANCE.setApplication(app);
        com.quararen.im.ImManager.INSTANCE.addMessageListener();
        // RoomMsgParser joins the dispatcher's group parsers only after ImManager has its
        // application and its message listener.
        com.quararen.im.ImMsgDispatcher.INSTANCE.getGroupParsers().add(com.quararen.base.helper.im.RoomMsgParser.INSTANCE);
    }

    @Override
    public void destroy() {
        // Only the router is torn down; everything else init set up is left as it is.
        ARouter.getInstance().destroy();
    }
}
