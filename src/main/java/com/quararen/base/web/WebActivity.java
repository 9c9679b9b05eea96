/*
 * Shows a JavaScript-enabled WebView from base_activity_web under the toolbar. start builds and
 * launches the intent, and getUrl supplies the address; subclasses such as AgreementActivity
 * override it to build their own. initViewData loads the page, and Back walks the page history
 * before leaving.
 */
package com.quararen.base.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quararen.base.BaseToolbarActivity;
import com.quararen.base.R;
import com.quararen.base.cons.RouterConstant;

/**
 * A web page under the toolbar: loads the "url" extra and titles itself with the "title" extra.
 */
@Route(path = RouterConstant.BASE.webPath)
public class WebActivity extends BaseToolbarActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting from a non-Activity context needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected WebView webView;

    /** The address this page loads. */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public String getToolBarTitle() {
        String title = getIntent().getStringExtra("title");
        // A missing title gives an empty toolbar title instead of null.
        return title == null ? "" : title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_web;
    }

    @Override
    public void observeLiveData() {
    }

    @Override
    public void initViewData() {
        super.initViewData();
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        String url = getUrl();
        // With no address the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while there is one; only after that does the activity
        // handle it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
