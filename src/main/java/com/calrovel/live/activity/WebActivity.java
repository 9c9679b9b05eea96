package com.calrovel.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrovel.live.R;
import com.calrovel.live.model.WebTransportModel;
import com.galmeto.base.SimpleBaseActivity;

/**
 * The app's web page: opens the WebTransportModel handed in as a Serializable under "msgBanner",
 * with its title on the bar, or with no bar when the model hides the title.
 */
public class WebActivity extends SimpleBaseActivity {

    /** What a share started from a web page reports. */
    public interface shareResultListener {
        void shareSuccess();

        void shareFailure();
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        WebTransportModel model = getIntent().getExtras() == null ? null
                : (WebTransportModel) getIntent().getExtras().getSerializable("msgBanner");
        if (model == null || TextUtils.isEmpty(model.url)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(model.title)) {
            setTitle(model.title);
            if (getToolbar() != null) getToolbar().setTitle(model.title);
        }
        if (model.hideTitle == 1) {
            hideToolbar();
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(model.url);
    }

    public static void start(Context context, String url, String title) {
        WebTransportModel model = new WebTransportModel();
        model.url = url;
        model.title = title;
        Bundle bundle = new Bundle();
        bundle.putSerializable("msgBanner", model);
        context.startActivity(new Intent(context, WebActivity.class).putExtras(bundle));
    }
}
