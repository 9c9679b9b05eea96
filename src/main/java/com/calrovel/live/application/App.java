/*
 * Application subclass that sets up process-wide state and holds static data shared by the rest of
 * the app. attachBaseContext installs MultiDex first, initSDKOnMainProcess then sets up files,
 * stickers, image loading, sharing, the default time zone and a logout callback, and onCreate
 * registers a local receiver for the "EXIT_APP" action. That receiver shows a dialog on the
 * current activity: OK logs back into IM if a user is logged in, and otherwise or on cancel it
 * runs the logout cleanup. Logout clears user and IM state, package gifts, search data and beauty
 * preferences, then finishes every activity.
 */
package com.calrovel.live.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quararen.beautify.StickSendManager;
import com.quararen.lib_multi_share.IcedShare;
import com.quararen.lib_multi_share.IcedShareConfiguration;
import com.quararen.ut.helper.ActivityManager;
import com.calrovel.live.R;
import com.calrovel.live.utils.ChannelUtil;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.SearchUtils;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.UserinfoProvider;
import com.galmeto.im.call.ImLoginListener;
import com.galmeto.im.manager.IMInitialize;
import com.galmeto.imengine.ImEngine;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

/**
 * The public static fields form a global store that other screens read and write directly; gift
 * lists, room flags and balances live here for the life of the process.
 */
public class App extends BaseApplication {

    private LocalBroadcastManager mLocalBroadcatManager;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Resolved once when the class loads, so every derived path below is fixed from then on.
     */
    private static String SDCARD_ROOT = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    private static final String FILEPATH_ROOT = SDCARD_ROOT + File.separator + "qiyu";
    public static final String FILEPATH_CAMERA = FILEPATH_ROOT + File.separator + "camera";
    public static final String FILEPATH_UPAPK = FILEPATH_ROOT + File.separator + "upapk";
    public static final String FILEPATHHTTP = FILEPATH_ROOT + File.separator + "http";

    /**
     * Null until initSDKOnMainProcess runs.
     */
    public static DisplayMetrics screenDpx;

    /**
     * Plain static lists with no copying, so callers share and change the same instances.
     */
    public static List<String> repostItem = new ArrayList<>();
    public static List<String> repostList = new ArrayList<>();
    public static List<String> listReport = new ArrayList<>();
    public static List<String> listMore = new ArrayList<>();
    public static List<String> listShare = new ArrayList<>();
    public static List<String> listnospeaking = new ArrayList<>();
    public static List<String> listnoliving = new ArrayList<>();
    public static List<String> listAnnounce = new ArrayList<>();

    //缓存礼物图片
    public static HashMap<Integer, Bitmap> bitmapHashMap = new HashMap<>();

    //礼物特效
    public static ArrayList<GiftAnimationModel> giftList = new ArrayList<GiftAnimationModel>();//礼物特效
    public static LinkedList<GiftAnimationModel> giftList2 = new LinkedList<>();//礼物特效

    /**
     * The complete gift list; the lists below hold subsets by category, and onTerminate clears
     * only this one.
     */
    public static ArrayList<GiftModel> giftModels = new ArrayList<>();//全部礼物
    public static ArrayList<GiftModel> luxuriouslist = new ArrayList<>();//豪华礼物
    public static ArrayList<GiftModel> pklist = new ArrayList<>();//PK礼物
    public static ArrayList<GiftModel> speciallist = new ArrayList<>();//特效礼物
    public static ArrayList<GiftModel> lucklist = new ArrayList<>();//幸运礼物
    public static ArrayList<GiftModel> memberlist = new ArrayList<>();//贵族礼物
    /**
     * Gifts held in the user's package; cleared on logout so the next account does not see them.
     */
    public static ArrayList<GiftModel> packbacklists = new ArrayList<GiftModel>();//包裹礼物
    public static ArrayList<String> multiLick = new ArrayList<String>();//连送礼物集合
    public static ArrayList<String> specialmultiLick = new ArrayList<String>();//连送礼物集合
    public static ArrayList<String> nobGift = new ArrayList<String>();//贵族礼物集合


    public static String cash;//余额
    public static String transferCoin;
    public static String barrageCoin;
    public static String broadcastCoin;
    public static String medalImg;//直播间房管的勋章

    public static int statusBarHeight;//状态栏高度

    public static int newshell = 0;//礼物单位决定是否显示紫钻小图标


    //0:破壳前   1:破壳后
    public static int goodnum_type = 0;
    public static String secretPsd = "";//开房密码
    public static int cryptCode = 0;//开房码
    public static long roomalrWatchTime = 0L;
    public static boolean isPotential = false;
    public static boolean isUnionHost = false;
    public static String havesendgrab;
    public static int PK_TOP_MARGIN = 130;//pk top距离房间顶部的高度
    public static int is_new_pk = 0;//标记为开启了春娇志明模式的PK  0:老PK 1:春娇志明

    public static int is_open_wisper = 0;//房间是否开启私信

    public static int is_new_message = 0;//未读消息

    /**
     * Assigned only in initSDKOnMainProcess, so getInstance returns null before that call has run.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex is touched.
        MultiDex.install(this);
    }

    @NotNull
    @Override
    public String getChanic() {
        return ChannelUtil.getChannel(this);
    }

    @Override
    public int getAppId() {
        // Fixed id reported to the base application.
        return 73;
    }

    @Override
    public void initSDKOnMainProcess() {
        // Set first so that code run by the calls below can already reach the instance.
        instance = this;
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        List<String> list = new ArrayList<>();
        list.add(FILEPATH_CAMERA);
        list.add(FILEPATH_UPAPK);

        StickSendManager.INSTANCE.initStickers(this);

        // mAppInterface is an instance field initializer, so it is already built during
        // construction, before this method runs.
        mAppInterface.initFileDirs(list);
        mAppInterface.init(getApplicationContext());
        //Fresco初始化
        Fresco.initialize(App.this);

        screenDpx = getResources().getDisplayMetrics();
        // Falls back to the given default channel when none can be read from the package.
        AppConfig.channel = ChannelUtil.getChannelOrDefault(getApplicationContext(), "AAASO000");
        IcedShare.init(this,
                IcedShareConfiguration.builder()
                        .configureWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")

                        .configureQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
                        .build());

        // Replaces the JVM-wide default zone, so date formatting and parsing anywhere in the
        // process use GMT+8 whatever the device setting is.
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);

        // Lets base-library code trigger the same logout cleanup defined here.
        EnvironmentConfig.setLogOut(this::onAPPLogOut);

    }

    private AppInterface mAppInterface = new AppInterfaceImpl();

    // Suppresses the Android P hidden API warning dialog via reflection
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(new Class[]{String.class});
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        closeAndroidPDialog();

        mLocalBroadcatManager = LocalBroadcastManager.getInstance(this);
        // Checks for a null intent or action before comparing, so a bare broadcast is ignored
        // instead of throwing.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                if (intent.getAction().equals("EXIT_APP")) {
                    Activity activity = ActivityManager.getInstance().getCurrentActivity();
                    onReceiveExitMsg(activity);
                }
            }
        };

        // Uses LocalBroadcastManager, so only broadcasts sent through it inside this process reach
        // the receiver.
        mLocalBroadcatManager.registerReceiver(
                broadcastReceiver, new IntentFilter("EXIT_APP"));

    }

    /**
     * Cancel always logs out. OK re-logs into IM only when a user session exists, using the stored
     * user id and signature, and logs out otherwise. Success and error on the IM login do nothing
     * further, so the dialog just closes either way.
     */
    public void onReceiveExitMsg(Activity activity) {
        new CommDialog().CommDialog(activity,
                null, R.color.color_ff9600, new CommDialog.Callback() {
                    @Override
                    public void onCancel() {
                        onAPPLogOut(true);
                    }

                    @Override
                    public void onOK() {
                        if (UserInfoManager.INSTANCE.hasLogin()) {
                            ImEngine.getInstance().login(UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getLoginInfo().getSig(), new ImLoginListener() {
                                @Override
                                public void onImLoginSuccess() {

                                }

                                @Override
                                public void onImLoginError(int code, String error) {

                                }
                            });
                        } else {
                            onAPPLogOut(true);
                        }
                    }
                });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mAppInterface.destroy();
        giftModels.clear();
        mLocalBroadcatManager.unregisterReceiver(broadcastReceiver);
    }



    /**
     * Ends the user session, resets the IM user-info provider to its default, logs out of IM,
     * clears package gifts, stored search data and "beauty" preferences, then finishes all tracked
     * activities. Activities go last so they close after the state is cleared.
     */
    public void onAPPLogOut(){
        UserInfoManager.INSTANCE.onLogout();
        IMInitialize.getInstance().setUserinfoProvider(UserinfoProvider.DEFAULT);
        ImEngine.getInstance().logout(null);
        packbacklists.clear();
        // clear global search data
        SearchUtils.clearSearchData(this);
        // clear beauty
        SharedPreferencesTool.clear(this, "beauty");
        ActivityManager.getInstance().finishAllActivities();
    }

    /**
     * Runs the same steps in the same order as the no-argument version; the dialog callbacks call
     * this overload with true.
     */
    public void onAPPLogOut(boolean isJump){
        UserInfoManager.INSTANCE.onLogout();
        IMInitialize.getInstance().setUserinfoProvider(UserinfoProvider.DEFAULT);
        ImEngine.getInstance().logout(null);
        packbacklists.clear();
        // clear global search data
        SearchUtils.clearSearchData(this);
        // clear beauty
        SharedPreferencesTool.clear(this, "beauty");
        ActivityManager.getInstance().finishAllActivities();
    }


}
