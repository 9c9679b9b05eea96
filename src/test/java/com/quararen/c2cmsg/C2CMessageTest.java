/*
 * Follows a received private message through ImManager's dispatcher and the C2C parser to a
 * listener that stands in the list's place. The test sets up the app cache, the IM develop config
 * and ImManager's message listener, and logs in as zs_100002. A peer, zs_100003, then sends a text
 * through ImServer. The main looper is idled until the listener gets a C2CMsg, which is checked as
 * a text item whose parsed content and sender match.
 */
package com.quararen.c2cmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.helper.im.MsgUtils;
import com.quararen.im.ImCallback;
import com.quararen.im.ImManager;
import com.quararen.im.been.C2CMsg;
import com.quararen.im.parser.C2CimMsgListener;
import com.quararen.ut.AppCache;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A private message through the quararen IM pipeline: dispatcher, the C2C parser, the list's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class C2CMessageTest {

    /** Stands where the conversation list registers itself (MsgChatListFragment). */
    static class ConversationListListener implements C2CimMsgListener {
        /**
         * Collects each message the dispatcher delivers, in arrival order.
         */
        final List<C2CMsg> received = new ArrayList<>();

        @Override
        public boolean onMessage(C2CMsg msg) {
            received.add(msg);
            return true;
        }

        @Override
        public void addListener() {
            // The overrides delegate to the Kotlin interface's DefaultImpls, so the default
            // registration logic applies to this object.
            C2CimMsgListener.DefaultImpls.addListener(this);
        }

        @Override
        public void removeListener() {
            C2CimMsgListener.DefaultImpls.removeListener(this);
        }

        @Override
        public void detach() {
            C2CimMsgListener.DefaultImpls.detach(this);
        }

        @Override
        public void onUpdate() {
            C2CimMsgListener.DefaultImpls.onUpdate(this);
        }
    }

    @Test
    public void receivedTextReachesTheListParsedAsAChatItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCache.init(app);
        // A default IMDevelopBean is saved before ImManager is used.
        EnvironmentConfig.getInstance().saveDevelopBean(new IMDevelopBean());
        ImManager.INSTANCE.application = app;
        // Registered before login, so messages arriving after the session starts go through the
        // dispatcher.
        ImManager.INSTANCE.addMessageListener();
        // Built only for what its constructor does; the instance is not kept.
        new C2CMsgVm(app, null);
        ConversationListListener list = new ConversationListListener();
        list.onUpdate();

        List<String> loggedIn = new ArrayList<>();
        ImManager.INSTANCE.login("zs_100002", "sig_100002", new ImCallback() {
            @Override
            public void onSuccess() {
                loggedIn.add("ok");
            }

            @Override
            public void onFail(int code, String msg) {
                loggedIn.add("failed " + code);
            }
        });
        // Up to 300 idles with no sleep before the login result is read.
        for (int i = 0; i < 300 && loggedIn.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ok", loggedIn.get(0));

        // a peer writes to the user (the user's own messages are dispatched by ImSender, not by the echo)
        TIMTextElem text = new TIMTextElem();
        text.setText("hi there");
        TIMMessage message = new TIMMessage();
        message.addElement(text);
        ImServer.get().send("zs_100003", TIMConversationType.C2C, "zs_100002", message, true);
        // Up to 300 rounds of 5 ms for the message to be parsed and delivered.
        for (int i = 0; i < 300 && list.received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        C2CMsg item = list.received.get(0);
        assertEquals(C2CMsg.Text, item.msgType);
        assertEquals("hi there", MsgUtils.INSTANCE.parseC2CMessage(item.getTimMessage()).getTxtContent());
        // The sender comes back as "100003", the id without the zs_ prefix used on the server.
        assertEquals("100003", MsgUtils.INSTANCE.parseC2CMessage(item.getTimMessage()).getSender());
    }
}
