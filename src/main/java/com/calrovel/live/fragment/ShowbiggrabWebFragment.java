/*
 * Loads a page from the configured web base URL into a transparent WebView and links it to the app
 * through a JavaScript bridge. startShow stores two show arguments, sets loadState to 2 and
 * reloads the page. When loading finishes, the WebViewClient hands those stored arguments to the
 * page's showStart script. The page can ask to close through the bridge, and a title containing
 * 404 is handled the same way: both hide the WebView and notify the registered CallBack. The
 * webView field is nulled in onDestroy, and the bridge and startShow check for null before
 * touching it.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.view.MyWebView;

import org.json.JSONObject;

public class ShowbiggrabWebFragment extends BaseFragment {

    private MyWebView webView;
    private AppInterface appInterface;
    private CallBack callBack;
    /**
     * Starts at -1 and is set to 2 only by startShow; onPageFinished forwards the stored arguments
     * only when it equals 2, and nothing here resets it, so once set the forward happens on every
     * later page finish.
     */
    private int loadState = -1;
    /**
     * Arguments saved by startShow and read when the page finishes loading.
     */
    private String startParam;
    private String startExtra;
    /**
     * Notified when the page asks to close through the bridge, or when a received title contains
     * 404.
     */
    public interface CallBack {
        void onClose();
    }

    /**
     * Finds the fragment tagged showbiggrabWebFragment and removes it; commitAllowingStateLoss
     * lets the removal go through even after the activity has saved its state.
     */
    private void removeFragment(){
        if(getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag("showbiggrabWebFragment");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    private void loadShowbiggrabUrl(){

        // Fixed page path appended to the configured base URL; the view is made visible again
        // because hideWebView sets it to GONE.
        String url = AppConfig.webBaseUrl+"/webview/showbiggrab";
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Bridge object registered on the WebView in initView under the name appInterface.
     */
    private class AppInterface {

        private Context context;

        private AppInterface(Context context) {
            this.context = context;
        }


        /**
         * Calls the page's own showStart script with the two arguments; the call is posted to the
         * WebView's thread and skipped if the WebView was already destroyed and nulled.
         */
        @JavascriptInterface
        private void showStart(String showParam,String showExtra){

            if (webView != null){
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // quote the arguments so they cannot break out of the JS string literals
                        webView.loadUrl("javascript:showStart(" + JSONObject.quote(showParam) + ","
                                + JSONObject.quote(showExtra) + ")");
                    }
                });
            }
        }

        /**
         * Close request from the page: bridge calls arrive off the UI thread, so hiding the
         * WebView and notifying callBack are posted back to it.
         */
        @JavascriptInterface
        public void closeWebview(){
            if (webView != null){
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideWebView();
                        if (callBack!=null){
                            callBack.onClose();
                        }
                    }
                });
            }
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void initView(View view) {


        // The bridge must exist before setView, whose page-finished handler calls it, and is
        // registered before the first load so page scripts can reach it.
        appInterface = new AppInterface(getContext());
        webView = view.findViewById(R.id.webView);
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        setView();
        webView.addJavascriptInterface(appInterface, "appInterface");
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Starts the first load; if startShow ran before the view existed, loadState is already 2
        // and the stored arguments reach the page once it finishes.
        loadShowbiggrabUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setView() {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        // On API 16 and above, scripts in file URLs get neither universal nor file-URL access;
        // plain file access is also off, while content access stays on.
        if (Build.VERSION.SDK_INT >= 16) {
            WebSettings settings = webView.getSettings();
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // No cache, so every load fetches the page fresh; the transparent background lets the
        // translucent window set in onCreate show through.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // a show was requested through startShow; pass it on once the page has loaded
                if (loadState == 2){
                    appInterface.showStart(startParam,startExtra);
                }
                view.invalidate();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing 404 counts as a failed load: the WebView is hidden and
                // callBack told to close, just as for the page's own close request.
                if(title.contains("404")){
                    hideWebView();
                    if (callBack!=null){
                        callBack.onClose();
                    }
                }
            }
        });
    }

    /**
     * Hides the view and loads about:blank to drop the current page; loadShowbiggrabUrl makes it
     * visible again.
     */
    public void hideWebView(){
        webView.setVisibility(View.GONE);
        webView.loadUrl("about:blank");
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the hosting activity's window: translucent pixel format, and a soft keyboard
        // that resizes the layout and starts hidden.
        if (getActivity() != null) {
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = null;

        // With a null inflater no view is made, initView never runs and webView stays null, so
        // startShow then only stores its arguments.
        if (inflater!=null){
            view = inflater.inflate(R.layout.fragment_webview, container, false);
            initView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops, clears and destroys the WebView, then nulls the field so the bridge methods and
        // startShow skip it afterwards; errors during teardown are only printed.
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending callbacks and messages on the base class handler once the view is
        // gone.
        super.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Example: startShow(p, e) sets loadState to 2, stores p and e, and reloads if the WebView
     * exists; onPageFinished then calls showStart(p, e), which runs showStart in the page with
     * both values quoted.
     */
    public void startShow(String showParam,String showExtra){
        loadState = 2;
        startParam = showParam;
        startExtra = showExtra;
        if (webView != null){
            loadShowbiggrabUrl();
        }

    }
}
