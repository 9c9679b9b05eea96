/*
 * Wraps Tencent IM profile calls and keeps a process-wide cache of UserinfoBean entries keyed by
 * user identifier. getUserInfo answers from the cache while the soft reference is live. Otherwise
 * it fetches the profile, builds a bean from the identifier, face URL, nickname and Onuse field,
 * stores it and returns it through the callback. The static map is created by the private
 * constructor during class initialization of the eager singleton. Because the field has no
 * initializer, that assignment is kept, so the static getUserInfo can use the map before
 * getInstance is ever called.
 */
package com.quararen.c2cmsg;

import com.quararen.logger.LogUtil;
import com.galmeto.base.bean.UserinfoBean;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对应用户信息类
 */
public class TCUserInfoManage {
    private String className = TCUserInfoManage.class.getName();
    private static TCUserInfoManage instance = new TCUserInfoManage();
    /**
     * Soft references let the garbage collector drop entries under memory pressure, and every
     * reader treats a cleared reference as a miss.
     */
    private static Map<String, SoftReference<UserinfoBean>> userInfoCache;     //用户基本信息缓存

    private TCUserInfoManage() {
        userInfoCache = new HashMap();
    }

    public static TCUserInfoManage getInstance() {
        return instance;
    }





    /**
     * 获取登录用户资料
     */
    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        // Forwards both outcomes unchanged; a null callback is allowed and just discards the
        // result.
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
                if (null != callback) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                if (null != callback) {
                    callback.onSuccess(timUserProfile);
                }
            }

        });
    }


    /**
     * 登录用户更新自己的资料
     */
    public void updateSelfProfile(String nickname, String faceUrl) {
        // 创建资料Map
        HashMap<String, Object> profile = new HashMap<String, Object>();
        // A null argument leaves its key out of the request map entirely.
        if (null != nickname) {
            profile.put("Tag_Profile_IM_Nick", nickname);
        }
        if (null != faceUrl) {
            profile.put("Tag_Profile_IM_Image", faceUrl);
        }
        // 修改资料
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            // Both outcomes are ignored, so callers get no signal of success or failure.
            @Override
            public void onError(int code, String desc) {
                // 更新失败
            }

            @Override
            public void onSuccess() {
                // 更新成功
            }
        });

    }


    public static void getUserInfo(final String identifier, final TIMValueCallBack<UserinfoBean> callback) {
        SoftReference<UserinfoBean> cache = userInfoCache.get(identifier);
        // An entry whose referent was collected counts as a miss and falls through to a network
        // fetch.
        if (cache != null && cache.get() != null) {
            LogUtil.d("im--缓存获取用户信息 ");
            if(callback != null){
                callback.onSuccess(cache.get());
            }
            return;
        }
        // Requests a single-item list, so only element 0 of the result is read.
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(identifier), true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("getUsersProfile failed: " + code + " desc" + desc);
                if(callback != null){
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // Caching happens inside this null check, so a call without a callback fetches but
                // stores nothing.
                if(callback != null){
                    if (!timUserProfiles.isEmpty()) {
                        TIMUserProfile profile = timUserProfiles.get(0);
                        String faceurl= profile.getFaceUrl();
                        // Defaults to empty when the profile has no custom info or no Onuse key.
                        // The bytes are decoded with the platform default charset.
                        String onusingtime = "";
                        if (profile.getCustomInfo() != null) {
                            byte[] customOnuse = profile.getCustomInfo().get("Onuse");
                            if (customOnuse != null) {
                                onusingtime = new String(customOnuse);
                            }
                        }
                        LogUtil.d("im--获取用户信息 "+profile.getNickName()+" --- "+profile.getIdentifier());
                        UserinfoBean bean = new UserinfoBean(profile.getIdentifier(), faceurl,
                                profile.getNickName(), onusingtime);

                        // Keyed by the requested identifier rather than profile.getIdentifier(),
                        // so a later call with the same argument hits.
                        userInfoCache.put(identifier,new SoftReference<>(bean));
                        callback.onSuccess(bean);
                    } else {
                        // An empty result is reported as error code -1 and nothing is cached.
                        callback.onError(-1, "UsersProfile fetch error");
                        LogUtil.e("getUsersProfile failed:timUserProfiles.isEmpty()");
                    }

                }
            }
        });
    }

    /**
     * Stores the caller's reference directly, replacing any earlier entry for userId.
     */
    public void cacheUserInfo(String userId, SoftReference<UserinfoBean> userInfoBean) {
        userInfoCache.put(userId,userInfoBean);
    }

    /**
     * Returns null both when userId was never cached and when its soft reference has been cleared.
     */
    public UserinfoBean getCachedUserInfo(String userId) {
        SoftReference<UserinfoBean> cache = userInfoCache.get(userId);
        if(cache != null && cache.get()!= null){
            return cache.get();
        }
        return null;
    }


    /**
     * A value starting with http and containing com/ keeps only what follows the first com/, so
     * host text then com/img/a.png becomes baseUrl + "/img/a.png". A value "/img/a.png" also
     * becomes baseUrl + "/img/a.png", and anything else is returned unchanged. A null faceurl
     * throws.
     */
    public static String resolveFaceUrl(String faceurl, String baseUrl) {

        if(faceurl.startsWith("http") && faceurl.contains("com/")){
            faceurl = baseUrl+"/"+faceurl.split("com/", 2)[1];
        }else if(faceurl.startsWith("/")){
            faceurl = baseUrl+faceurl;
        }
        return faceurl;
    }

}
