/*
 * An ARouter interceptor at priority 1 that gates navigation on the @Permission annotation of the
 * destination class. A route continues unchanged if it lacks a FragmentActivity context, a
 * destination, the annotation or any listed permission. Otherwise PermissionHelper requests the
 * permissions on the UI thread. If they are granted, navigation continues; if one is denied, the
 * activity and the refused permission go to PermissionDispatcher and navigation is interrupted
 * with PermissionDeniedException.
 */
package com.quararen.prouter.permission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.quararen.logger.LogUtil;
import com.quararen.permission.PermissionCallback;
import com.quararen.permission.PermissionHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@Interceptor(priority = 1)
public class PermissionInterceptor implements IInterceptor {

    private static final String TAG = "PermissionInterceptor";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The context the navigation started from.
        Context context = postcard == null ? null : postcard.getContext();

        // Without a callback the postcard can be neither continued nor interrupted, so the method
        // just returns.
        if (callback == null) {
            return;
        }

        // A context that is not a FragmentActivity, such as the application context, passes
        // through, because the request below needs a FragmentActivity.
        if (postcard == null || context == null
                || !(context instanceof FragmentActivity)) {
            callback.onContinue(postcard);
            LogUtil.tag(TAG).warning("postcard is empty or context is not Activity");
            return;
        }

        Class destination = postcard.getDestination();
        if (destination == null) {
            callback.onContinue(postcard);
            LogUtil.tag(TAG).warning("destination class is null");
            return;
        }

        //获取权限注解标签
        Permission permission = (Permission)destination.getAnnotation(Permission.class);
        if (permission == null) {
            callback.onContinue(postcard);
            LogUtil.tag(TAG).debug("no permission annotation");
            return;
        }
        //获取注解的权限数组
        String[] values = permission.value();
        if (values.length == 0) {
            callback.onContinue(postcard);
            LogUtil.tag(TAG).warning("permissions is empty");
            return;
        }

        // Duplicate names in the annotation collapse into one request.
        Set<String> permissionSet = new HashSet<>(6);
        permissionSet.addAll(Arrays.asList(values));

        ((FragmentActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //判断是否具有权限，若有，则继续，若没有，则申请
                PermissionHelper helper = new PermissionHelper();
                helper.requestPermissions(context,
                        permissionSet,
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                callback.onContinue(postcard);
                            }

                            @Override
                            public void onDenied(String refusePermission, String message) {
                                // On denial, PermissionDispatcher reacts for the activity first
                                // and navigation is then interrupted, so the destination is never
                                // reached.
                                super.onDenied(refusePermission, message);
                                PermissionDispatcher.getInstance().handleDenied((FragmentActivity) context, refusePermission);
                                callback.onInterrupt(new PermissionDeniedException(refusePermission));
                            }
                        });
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
