/*
 * Callers set the layout id and web model before showing. When the view exists, init builds a new
 * WebView, adds it to the container and loads the model's url if there is one. onStart then puts
 * the window at the bottom, cancelable. On dismissal every child of the container is removed and
 * any WebView among them is stopped and destroyed.
 */
package com.galmeto.base.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quararen.base.been.WebTransportModel;
import com.galmeto.base.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

/**
 * A bottom sheet showing the web page of its WebTransportModel. The layout given to setLayout must
 * hold the container layou, into which the web view is added.
 */
public class WebBottomFragmentDialog2 extends BaseDialogFragment {

    private int mLayoutId;
    private WebTransportModel mWebModel;
    private LinearLayout layout;

    @Override
    public int getViewLayoutId() {
        // setLayout must run before the view is inflated.
        return mLayoutId;
    }

    @Override
    public void init() {
        // If the inflated layout lacks R.id.layou this is null, and addView below fails.
        layout = getView().findViewById(R.id.layou);
        WebView webView = new WebView(requireContext());
        // JavaScript is enabled for the page; setting a WebViewClient makes links load inside this
        // view instead of an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // With no model or no url, the sheet shows an empty web view.
        if (mWebModel != null && mWebModel.url != null) {
            webView.loadUrl(mWebModel.url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the base onStart, so Bottom is the gravity applied every time the dialog
        // starts.
        applyGravityStyle(GravityEnum.Bottom);
        applyCancelable(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (layout != null) {
            // Walking from the last index down keeps the indices of children not yet visited valid
            // while removing.
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                View child = layout.getChildAt(i);
                layout.removeViewAt(i);
                // Each WebView is detached from its parent before destroy, the order WebView
                // requires.
                if (child instanceof WebView) {
                    ((WebView) child).stopLoading();
                    ((WebView) child).destroy();
                }
            }
        }
    }

    public void setLayout(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public void setWebModel(WebTransportModel model) {
        this.mWebModel = model;
    }
}
