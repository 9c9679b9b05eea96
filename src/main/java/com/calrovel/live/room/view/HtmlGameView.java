package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.galmeto.base.helper.UserInfoManager;

/**
 * The room's H5 game panel (smash egg, dog game). showGame opens a game page for this user and
 * room; a tap on the panel's close button hides it and tells the room which game closed.
 */
public class HtmlGameView extends FrameLayout {

    public interface OnGameDismissListener {
        void onGameDismiss(int gameType);
    }

    private String agentId;
    private int gameType;
    private WebView webView;
    private OnGameDismissListener dismissListener;

    public HtmlGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** The room whose games are played. */
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setOnGameDismissListener(OnGameDismissListener listener) {
        this.dismissListener = listener;
    }

    public void showGame(String url, int gameType) {
        this.gameType = gameType;
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            addView(webView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View close = findViewById(com.calrovel.live.R.id.ivCloseGame);
            if (close != null) close.setOnClickListener(v -> dismiss());
        }
        webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "uid=" + UserInfoManager.INSTANCE.getUserIdtoString() + "&auid=" + agentId);
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
        if (dismissListener != null) dismissListener.onGameDismiss(gameType);
    }
}
