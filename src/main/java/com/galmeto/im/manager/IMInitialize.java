/*
 * Sets up the IM SDK and logs the user in. It holds the user info provider and a set of callbacks
 * that hear each login outcome. init() attaches the message and receipt dispatchers, then either
 * logs in at once when the SDK is already initialised, or initialises it, applies a user config
 * with read receipts and a status listener, and logs in when the provider has a uid. imLogin
 * prefixes the id, calls the SDK login and forwards success or error to every registered callback.
 * The provider and callbacks should be set before init() so the automatic login uses them.
 */
package com.galmeto.im.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.im.SdkConfig;
import com.galmeto.im.UserinfoProvider;
import com.galmeto.im.dispatcher.MessageReceiptReceiver;
import com.galmeto.im.dispatcher.MessageReceiver;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupSettings;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.session.SessionWrapper;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class IMInitialize {
    private static IMInitialize instance = new IMInitialize();

    /**
     * A set, so registering a callback twice still notifies it once per outcome.
     */
    private Set<TIMCallBack> mTCLoginCallbackList = new HashSet<>();

    /**
     * Read each time init() runs and on signature expiry. A uid that is empty under the default
     * provider means no automatic login.
     */
    private UserinfoProvider userinfoProvider = UserinfoProvider.DEFAULT;
    private String TAG = IMInitialize.class.getSimpleName();
    private SdkConfig sdkConfig = SdkConfig.DEFAULT;

    private IMInitialize() {

    }

    public static IMInitialize getInstance() {
        return instance;
    }


    public UserinfoProvider getUserinfoProvider() {
        return userinfoProvider;
    }

    public void imLogin(@NonNull String id, @NonNull String userSig) {
        // The SDK login uses the prefixed id, while the log line shows the raw one.
        final String userId = TCUtils.addImPrefix(id);
        LogUtil.tag("IMLOG: ").log("identify" + id);
        TIMManager.getInstance().login(
                userId, //用户帐号
                userSig, //用户sig
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.tag("IMLOG:  ").log("onimLoginError " + " code=" + code + "  msg=" + desc);
                        // On 6208 the SDK is torn down and initialised again without a login, and
                        // EXIT_APP is broadcast, whose prompt lets the user log in again. Callbacks
                        // get a re-login prompt instead of the SDK text.
                        if (code == 6208) {
                            TIMManager.getInstance().unInit();
                            // Swaps in the default provider for the duration of init(), so that
                            // init's own uid check finds nothing and does not start a second
                            // login. The real provider is restored right after.
                            UserinfoProvider provider = userinfoProvider;
                            userinfoProvider = UserinfoProvider.DEFAULT;
                            getInstance().init(AppCache.getContext());
                            userinfoProvider = provider;
                            LocalBroadcastManager.getInstance(AppCache.getContext()).sendBroadcast(new Intent("EXIT_APP"));
                            desc = "账号已被他人踢下线，请重新登录";
                        }

                        if (mTCLoginCallbackList != null) {
                            // Iterates a copy, so a callback may register or unregister itself
                            // from inside onError.
                            for (Iterator iterator = new HashSet<>(mTCLoginCallbackList).iterator(); iterator.hasNext(); ) {
                                TIMCallBack item = (TIMCallBack) iterator.next();
                                item.onError(code, desc);
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.tag("IMLOG:  ").log("onimLoginSuccess");

                        // Callbacks are notified from a copy of the set, so a callback may register
                        // or unregister during this loop.
                        try {
                            if (mTCLoginCallbackList != null) {
                                for (Iterator iterator = new HashSet<>(mTCLoginCallbackList).iterator(); iterator.hasNext(); ) {
                                    TIMCallBack item = (TIMCallBack) iterator.next();
                                    item.onSuccess();
                                }
                            }
                        } catch (ConcurrentModificationException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Dispatcher init runs on every call, before the SDK state is checked, so re-running init()
     * after unInit re-attaches them.
     */
    public void init(final Context context) {
        MessageReceiver.getInstance().init();
        MessageReceiptReceiver.getInstance().init();

        // An SDK that is already initialised skips the config below and only logs in again when a
        // uid exists.
        if (TIMManager.getInstance().isInited()) {
            if (!TextUtils.isEmpty(userinfoProvider.getUid())) {
                imLogin(userinfoProvider.getUid(), userinfoProvider.getSign());
            }
            return;
        }

        // Only the main process initialises the SDK; other processes still go on to build and set
        // the user config.
        if (SessionWrapper.isMainProcess(context.getApplicationContext())) {
            //初始化IMSDK
            TIMSdkConfig config = new TIMSdkConfig(EnvironmentConfig.IMSDK_APPID)
                    .enableLogPrint(false)
                    .setLogLevel(3);
            TIMManager.getInstance().init(context, config);
        }

        //获取当前sdk版本号

        LogUtil.logFormat("IMTAG version--->" + TIMManager.getInstance().getVersion());

        // 设置用户配置
        TIMUserConfig userConfig = new TIMUserConfig();
        //设置群组资料拉取字段
        TIMGroupSettings timGroupSettings = new TIMGroupSettings();
        userConfig.setGroupSettings(timGroupSettings);
        userConfig.disableAutoReport(true);

        // 开启消息已读回执
        userConfig.setReadReceiptEnabled(true);

        // 支持消息已读消息监听
        userConfig.enableReadReceipt(true);

        // Forced-offline broadcasts EXIT_APP through the context given to init(). Signature expiry
        // logs in again with whatever uid and sign the provider returns at that moment.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("EXIT_APP"));
            }

            @Override
            public void onUserSigExpired() {
                if (!TextUtils.isEmpty(userinfoProvider.getUid())) {
                    imLogin(userinfoProvider.getUid(), userinfoProvider.getSign());
                }
            }
        });
        TIMManager.getInstance().setUserConfig(userConfig);
        // An empty uid means no login is attempted, and the callbacks are not notified.
        if (!TextUtils.isEmpty(userinfoProvider.getUid())) {
            imLogin(userinfoProvider.getUid(), userinfoProvider.getSign());
        }
    }

    /**
     * isRegist true adds the callback and false removes it; removing one that is absent does
     * nothing.
     */
    public void registTCLoginCallback(TIMCallBack callback, boolean isRegist) {
        if (isRegist) {
            mTCLoginCallbackList.add(callback);
        } else {
            mTCLoginCallbackList.remove(callback);
        }
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public void setUserinfoProvider(UserinfoProvider userinfoProvider) {
        this.userinfoProvider = userinfoProvider;
    }
}
