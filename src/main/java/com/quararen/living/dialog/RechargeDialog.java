/*
 * Shows a bottom-sheet dialog that hosts a WebView page for the unlock route of the configured web
 * root and links that page to the app. The WebViewClient records each page URL as it starts, and
 * isMainPage compares that URL's scheme, host and port with the configured root. The bridge
 * methods that return the login token or user id, and the route handlers, act only while that
 * check passes. Payment-scheme links go to installed apps, and http(s) links are reloaded in place
 * with a fixed Referer header. After the first resume, each resume calls back into the page, and
 * dismissal destroys the WebView and reloads user info.
 */
package com.quararen.living.dialog;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrinor.vmannotation.VmType;
import com.fenrinor.vmannotation.vm;
import com.quararen.base.BaseBottomDialog;
import com.quararen.base.commonbz.UserVm;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.ToastUtil;
import com.quararen.base.weigdt.LollipopFixedWebView;
import com.quararen.living.R;
import com.quararen.prouter.PRouter;
import com.quararen.ut.AppUtil;
import com.quararen.ut.ScreenUtil;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class RechargeDialog extends BaseBottomDialog {

    /**
     * Looked up in initViewData; onPause, onResume and onDismiss all assume it is already set.
     */
    private LollipopFixedWebView webView;
    /**
     * False until the first onResume finishes, so the page callback in onResume runs only on later
     * resumes, such as after returning from another activity.
     */
    private boolean resumed = false;
    /**
     * Written on the UI thread by onPageStarted and read by isMainPage from the JavaScript bridge,
     * whose methods run on a WebView background thread; volatile makes the latest write visible
     * there. It stays null until the first page starts.
     */
    private volatile String currentPageUrl;

    /**
     * Activity-scoped view model; onDismiss uses it to reload user info.
     */
    @vm(vmType = VmType.FROM_ACTIVITY)
    public UserVm userVm;

    @Override
    public int getViewLayoutId() {
        return R.layout.chatting_dialog_recharge;
    }

    @Override
    public void initViewData() {
        webView = getView().findViewById(R.id.web_view);
        webView.setBackgroundColor(0); // 设置透明背景
        // This cast holds only while the WebView's parent is a LinearLayout; the height is then
        // forced to the full screen height so the page fills the sheet.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        int height = ScreenUtil.getScreenHeight();
        layoutParams.height = height;
        webView.setLayoutParams(layoutParams);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 可用JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 自动打开窗口
        webSettings.setAllowFileAccess(true); // 设置可以访问文件

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSupportZoom(false); // 禁用缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件
        webSettings.setUseWideViewPort(true); // 扩大视图的范围
        webSettings.setSupportMultipleWindows(true); // 支持多窗口
        webSettings.setLoadWithOverviewMode(true); // 设置缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true); // 设置缓存可用
        webSettings.setDatabaseEnabled(true); // 启用数据库存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);// 启用地理定位

        webSettings.setTextZoom(100); // 设置加载的页面的文字大小
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setPluginState(WebSettings.PluginState.ON); // 设置插件
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        // Mixed content mode exists only from Lollipop; with NEVER_ALLOW an https page cannot load
        // http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // All navigations go through webViewClient below, which filters links and tracks the
        // current URL.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        HashMap<String, String> map = new HashMap<>(1);
        // 重置Referer
        map.put("Referer", "http://app.example");
        // Loads the unlock route of the configured web root with the Referer header; this root is
        // also the origin that isMainPage checks against.
        webView.loadUrl(EnvironmentConfig.getInstance().getDevelopBean().getWeb_main() + "/#/apph5/unlock", map);
        // Downloads are not handled in the WebView; the URL is handed to whatever app handles
        // ACTION_VIEW for it.
        webView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        // Exposed to page scripts as JsObjectFromAndroid; each method runs on a WebView background
        // thread, not the UI thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getToken(String data) {
                // Only a page from the configured origin gets the token; any other page sees null.
                if (!isMainPage()) {
                    return null;
                }
                return UserInfoManager.instance.getLoginToken();
            }

            @JavascriptInterface
            public int getUid(String data) {
                // Returns 0 both for a page from another origin and when no user info is loaded,
                // so the page cannot tell the two apart.
                if (!isMainPage() || UserInfoManager.instance.getUserInfo() == null) {
                    return 0;
                }
                return UserInfoManager.instance.getUserInfo().getUser_id();
            }

            @JavascriptInterface
            public void closeWebView() {
                dismiss();
            }

            @JavascriptInterface
            public void startPayActivity() {
                // Opening the pay screen pauses this fragment; returning to it triggers onResume,
                // which then calls h5ReturnPage in the page.
                PRouter.navigate(getActivity(), "/app/pay");
            }

            @JavascriptInterface
            public void startActivity(String path) {
                // 跳转到指定路由
                if (!isMainPage()) {
                    return;
                }
                // The route path comes straight from the page and reaches ARouter only after the
                // origin check above.
                ARouter.getInstance().build(path).navigation();
            }

            @JavascriptInterface
            public void toast(String info) {
                // 弹出信息提示
                ToastUtil.INSTANCE.showMessage(getContext(), info);
            }

            @JavascriptInterface
            public String getSmsKind() {
                // getString needs the fragment to be attached, so this fails if the page calls it
                // after the dialog has gone.
                return getString(com.quararen.base.R.string.sms_kind);
            }
        }, "JsObjectFromAndroid");
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window animations are set here because the dialog window already exists when the view is
        // created.
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimBottom);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records the URL of the page now loading; the bridge methods and route handling rely
            // on it.
            currentPageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Both interceptRequest overloads hand resource loading to the cache interceptor
            // library; this one serves the request-based callback.
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
        }

        // Always returns true, so the WebView never follows a link on its own. The app routes the
        // link, hands it to an external app, reloads it here, or drops it if the scheme is none of
        // these.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String baseArouterUrl = "xxh://";
            // Custom route links are matched case-insensitively and go to ARouter only from the
            // configured origin; from any other page they are swallowed.
            if (url.toLowerCase().startsWith(baseArouterUrl)) {
                if (isMainPage()) {
                    ARouter.getInstance().build(Uri.parse(url)).navigation();
                }
            } else {
                // For payment links the page's appPayCallBack runs first, even when the payment
                // app turns out to be missing and only a toast is shown.
                if (url.contains("alipays://")) {
                    webView.loadUrl("javascript:appPayCallBack()");
                    if (!isAlipayInstalled()) {
                        ToastUtil.INSTANCE.showToast(getContext(), "您没有安装支付宝客户端");
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.contains("weixin://")) {
                    webView.loadUrl("javascript:appPayCallBack()");
                    if (!AppUtil.isAppInstalled(getActivity(), "com.tencent.mm")) {
                        ToastUtil.INSTANCE.showToast(getContext(), "您没有安装微信客户端");
                        return true;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    HashMap<String, String> map = new HashMap<>(1);
                    // 重置Referer
                    map.put("Referer", "http://app.example");
                    view.loadUrl(url, map);
                }
            }

            return true;
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Older String-based overload, used by WebView on API levels below 21.
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
        }
    };

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The WebView must not be used after destroy. User info is reloaded so the activity's view
        // model reflects whatever the page changed.
        super.onDismiss(dialog);
        webView.destroy();

        userVm.getUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView along with the fragment.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // 首次onResume时不调用js
        if (resumed) {
            // Tells the page it is visible again, for example after the pay screen or an external
            // payment app returns.
            webView.loadUrl("javascript:h5ReturnPage()");
        }
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Dims the content behind the sheet to 70%; the FLAG_DIM_BEHIND flag below is what makes
        // dimAmount take effect.
        layoutParams.dimAmount = 0.7f; // 黑暗度
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private boolean isMainPage() {
        String url = currentPageUrl;
        String main = EnvironmentConfig.getInstance().getDevelopBean().getWeb_main();
        if (url == null || main == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(main);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    private Boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = it.resolveActivity(getContext().getPackageManager());
        return componentName != null;
    }
}
