/*
 * Holds one WebView built from the application context at class load; getWebView returns that same
 * shared instance to every caller.
 */
package com.calrovel.live.view;

import android.webkit.WebView;

import com.calrovel.live.application.App;

/**
 * 单例模式
 */
public class X5WebView {

    private static WebView webView = new WebView(App.getInstance().getApplicationContext());

    private X5WebView(){

    }

    /**
     * 获取WebView实例
     */
    public static WebView getWebView(){
        return webView;
    }

}
