package com.quararen.prouter.permission;

import androidx.fragment.app.FragmentActivity;

import com.quararen.permission.PermissionCallback;
import com.quararen.toast.ToastUtil;

import java.util.Iterator;

/**
 * Where the app plugs in how permissions are requested (setPermissionRequester) and what the user
 * is told when a route's permission was refused (handleDenied).
 */
public class PermissionDispatcher {

    /** Requests permissions for an activity and reports to the callback. */
    public interface PermissionRequester {
        void request(FragmentActivity activity, Iterator<String> permissions, PermissionCallback callback);
    }

    private static final PermissionDispatcher INSTANCE = new PermissionDispatcher();

    private PermissionRequester permissionRequester;

    private PermissionDispatcher() {
    }

    public static PermissionDispatcher getInstance() {
        return INSTANCE;
    }

    public void setPermissionRequester(PermissionRequester requester) {
        this.permissionRequester = requester;
    }

    /** Tells the user which permission the page needs and was refused. */
    public void handleDenied(FragmentActivity activity, String permission) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtil.show(activity, "缺少权限：" + permission + "，请在设置中开启");
    }
}
