/*
 * Each lifecycle callback is forwarded to an ActivityProxyImpl created at the start of onCreate.
 * The proxy hears onStart, onResume and onPause after super runs, and onStop and onDestroy before
 * it.
 */
package com.galmeto.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galmeto.base.widget.LoadingDialog;
import com.quararen.frame.FinalActivity;

/**
 * Screen without a view model: its theme, image requests and lifecycle streams go through
 * ActivityProxyImpl, and it shows the shared loading dialog.
 */
public abstract class SimpleBaseActivity extends FinalActivity {

    private ActivityProxyImpl activityProxy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The proxy must exist before any later callback, since every one of them dereferences
        // activityProxy; the theme change also runs before super.onCreate.
        activityProxy = new ActivityProxyImpl(this);
        activityProxy.changeTheme();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityProxy.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityProxy.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityProxy.onPause();
    }

    @Override
    protected void onStop() {
        // Stop and destroy reach the proxy before the framework's own handling, mirroring start,
        // resume and pause, where the proxy follows super.
        activityProxy.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        activityProxy.onDestroy();
        super.onDestroy();
    }

    /**
     * Both dialog methods use the single shared LoadingDialog instance, so a later hide closes
     * whatever dialog an earlier show opened.
     */
    public void showLoadDialog(String msg) {
        LoadingDialog.getInstance().showLoadingDialog(this);
    }

    public void hideLoadDialog() {
        LoadingDialog.getInstance().cancelLoadingDialog();
    }
}
