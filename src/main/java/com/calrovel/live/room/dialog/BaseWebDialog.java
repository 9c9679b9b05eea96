package com.calrovel.live.room.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.calrovel.live.model.WebTransportModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

/**
 * A dialog showing the web page of its WebTransportModel. init() builds mWebView and loads the
 * page; each subclass adds mWebView to its own container and tells listener when it closes.
 */
public abstract class BaseWebDialog extends BaseDialogFragment {

    /** Told when the dialog's page is closed. */
    public interface WebDialogListener {
        void webDismiss();
    }

    protected WebView mWebView;
    protected WebDialogListener listener;
    private WebTransportModel mWebModel;

    public void setWebModel(WebTransportModel model) {
        this.mWebModel = model;
    }

    @Override
    public void init() {
        mWebView = new WebView(requireContext());
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        if (mWebModel != null && mWebModel.url != null) {
            mWebView.loadUrl(mWebModel.url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page's web view is released with the dialog; init builds a new one for a next show.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
