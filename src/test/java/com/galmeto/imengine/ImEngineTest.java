/*
 * Drives ImEngine over the IM server in com.tencent.imsdk, with ImServer injecting traffic from
 * other members. The three tests cover a login with an empty signature, a room where only another
 * member's line reaches the listener, and a private message that later shows up as unread for the
 * peer. Callbacks are delivered on the main looper, so waitFor idles it between short sleeps.
 * Results go into lists (the shared events field or locals) and are asserted afterwards.
 */
package com.galmeto.imengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.im.call.ImLoginListener;
import com.galmeto.im.call.JoinGroupListener;
import com.quararen.ut.AppCache;
import com.galmeto.im.ElemOption;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The IM facade over the IM stand-in: login, room messages, private messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImEngineTest {

    /**
     * Filled by the listeners in order; JUnit's new instance per test starts each test with an
     * empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppCache.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * At most 300 rounds of 10 ms, about 3 seconds; on timeout it returns quietly and the caller's
     * assertion or get(0) reports the failure.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String login(String uid, String sig) throws InterruptedException {
        List<String> result = new ArrayList<>();
        // The plain uid gets TCUtils's IM prefix, so the id used by the server is not the bare
        // number.
        ImEngine.getInstance().login(TCUtils.addImPrefix(uid), sig, new ImLoginListener() {
            @Override
            public void onImLoginSuccess() {
                result.add("ok");
            }

            @Override
            public void onImLoginError(int code, String error) {
                result.add("error " + code);
            }
        });
        waitFor(() -> !result.isEmpty());
        // Either "ok" or "error <code>"; if neither callback ran, get(0) throws.
        return result.get(0);
    }

    @Test
    public void loginWithoutSignatureFails() throws Exception {
        assertTrue(login("100001", "").startsWith("error"));
    }

    @Test
    public void roomTextReachesTheRoomListenerParsed() throws Exception {
        assertEquals("ok", login("100001", "sig_100001"));
        ImEngine.getInstance().joinGroup("room_1", new JoinGroupListener() {
            @Override
            public void onJoinGroupSuccess(String groupId) {
                events.add("joined " + groupId);
            }

            @Override
            public void onJoinGroupError(int code, String error, String groupId) {
                events.add("join error " + code);
            }
        });
        // Waits for the join result before registering the listener, so events[0] is the join
        // outcome.
        waitFor(() -> !events.isEmpty());
        assertEquals("joined room_1", events.get(0));
        ImEngine.getInstance().setMessageListener("room_1", new RoomMessageListener() {
            @Override
            public void receiveRoomGroupMsg(int type, String data, TIMUserProfile sendUser, String openId) {
                events.add(type + " " + openId + " " + data);
            }

            @Override
            public void receiveGroupSystemMsg(String msgText, String openId) {
                events.add("system " + msgText);
            }
        });
        UserInfoModel me = new UserInfoModel();
        me.setUid(100001);
        me.setNickname("Me");
        // Sets the current user to 100001 before the sends below.
        UserInfoManager.INSTANCE.updateUserInfo(me);
        // the room shows its own lines as it sends them: they are not handed back
        ImEngine.getInstance().sendWelcomeMsg("100002", "Mine", null);
        // another member's line reaches the listener
        ImServer.get().join("zs_100002", "room_1");
        // The element is built with ElemOption: userAction 260 and msg "Nick" go into the payload
        // that the listener later receives as type and data.
        TIMMessage line = new TIMMessage();
        line.addElement(new ElemOption().addData("userAction", 260).addData("msg", "Nick").buildElem());
        ImServer.get().send("zs_100002", TIMConversationType.Group, "room_1", line, true);
        // Waits for more than one event, then requires exactly two: the join and the other
        // member's line, so the welcome sent by this user was not delivered back.
        waitFor(() -> events.size() > 1);
        assertEquals(2, events.size());
        // The type comes from userAction and the openId is the group id, room_1; the message text
        // in the assert makes a failure readable.
        assertTrue(events.get(1), events.get(1).startsWith("260 room_1 "));
        assertTrue(events.get(1), events.get(1).contains("Nick"));
    }

    @Test
    public void privateMessageAppearsInThePeersConversation() throws Exception {
        assertEquals("ok", login("100001", "sig_100001"));
        // 300002 is passed as the type argument, and onSucceed hands the same value back.
        ImEngine.getInstance().sendMessage(300002, "100002", "hello", new SendMsgListener() {
            @Override
            public void onSucceed(int type) {
                events.add("sent " + type);
            }

            @Override
            public void onFail(int type) {
                events.add("failed " + type);
            }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("sent 300002", events.get(0));

        // Logging in as 100002 switches the session, and the conversation with 100001 then counts
        // the one message sent above as unread.
        assertEquals("ok", login("100002", "sig_100002"));
        TIMConversation conversation =
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, TCUtils.addImPrefix("100001"));
        assertEquals(1, conversation.getUnreadMessageNum());
    }
}
