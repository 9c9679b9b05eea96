// Stand-in for the IM SDK's TIMManager (see ImServer for why): setup, the session of the one
// identity logged in in this process, message listeners and the conversation list.
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private boolean inited;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        inited = true;
        return true;
    }

    /** Ends the session too. */
    public boolean unInit() {
        inited = false;
        ImServer.get().setLoginUser(null);
        return true;
    }

    public boolean isInited() {
        return inited;
    }

    public String getVersion() {
        return "5.1.62";
    }

    public void setUserConfig(TIMUserConfig config) {
        ImServer.get().readReceiptEnabled = config.readReceipt;
        ImServer.get().statusListener = config.statusListener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        ImServer.get().addMessageListener(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        ImServer.get().removeMessageListener(listener);
    }

    /** The service refuses an empty identifier or userSig; otherwise identifier becomes this process's session. */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            ImServer.fail(callback, ImServer.ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        ImServer.get().setLoginUser(identifier);
        ImServer.succeed(callback);
    }

    public void logout(TIMCallBack callback) {
        if (ImServer.get().loginUser() == null) {
            ImServer.fail(callback, ImServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        ImServer.get().setLoginUser(null);
        ImServer.succeed(callback);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public List<TIMConversation> getConversationList() {
        return ImServer.get().conversationList();
    }

    /** Takes it off the list; its messages stay in the history. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        return ImServer.get().deleteConversation(type, peer, false);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return ImServer.get().deleteConversation(type, peer, true);
    }
}
