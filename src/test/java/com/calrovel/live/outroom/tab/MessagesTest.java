/*
 * Drives the message tab and the private and group chats between stored users, using the local
 * back end and the IM server. Each test first stores users, notices, groups or messages. It then
 * calls open, which logs a user in and rebuilds the tab menu, destroying the previous user's menu
 * when the test switches users. The helpers reach the one conversation row, build chat activities
 * from recorded intents, and send text through the input's send action. They read a chat's rows as
 * a string of view-type digits. Teardown closes any open audio room, stops the back end and clears
 * the login held by the user manager.
 */
package com.calrovel.live.outroom.tab;

import static backend.AppSetup.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.room.chat.ChatRoomActivity;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.msg.TextMessage;
import com.quararen.base.been.ChatTextModel;
import com.quararen.c2cmsg.ChatPrivateFragment;
import com.quararen.c2cmsg.MsgC2cChatActivity;
import com.quararen.c2cmsg.chat.C2CChatActivity;
import com.quararen.gift.GiftManager;
import com.quararen.living.RoomActivity;
import com.quararen.living.dialog.NewUserCardDialog;
import com.fenrinor.asbroom.audiolive.AudioRoomManager;
import com.quararen.json.JsonUtil;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.AppSetup;
import backend.BackendStore;
import backend.LiveBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The message tab and the private chats of logged-in users, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private LiveBackend backend;
    private BackendStore.User lily;
    private BackendStore.User rose;
    /**
     * The current user's menu. open destroys it before the next login, so only the newest menu is
     * alive within a test.
     */
    private ActivityController<TabMenuActivity> controller;

    @Before
    public void start() throws Exception {
        backend = new LiveBackend().start();
        lily = backend.store().addUser("13800000051", "secret51", "Lily");
        rose = backend.store().addUser("13800000052", "secret52", "Rose");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        // Grants storage and audio recording up front; the first test's picture and voice steps
        // use them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        // The room session exists only in tests that went through rosesCardInAVoiceRoom, so it is
        // closed only when it is present.
        if (AudioRoomManager.INSTANCE.getRoomSession() != null) {
            AudioRoomManager.INSTANCE.closeRoom();
        }
        AppSetup.closeAudioRooms();
        backend.stop();
        UserInfoManager.INSTANCE.onLogout();
    }

    /**
     * A stored user's IM account is the uid behind the zs_ prefix; for example, uid 7 gives zs_7.
     * Tests use this to address the IM server directly.
     */
    private static String im(BackendStore.User user) {
        return "zs_" + user.uid;
    }

    /** The user's app from the tab menu: logged in, with the user's IM login and profile. */
    private TabMenuActivity open(BackendStore.User user) throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppSetup.logIn(backend, user);
        controller = Robolectric.buildActivity(TabMenuActivity.class).setup();
        // Waits for three things: the IM server's logged-in user is this user's account, the user
        // manager holds this uid, and the IM profile carries the stored nickname.
        await(() -> im(user).equals(ImServer.get().loginUser()) && UserInfoManager.INSTANCE.getUserInfo() != null
                && UserInfoManager.INSTANCE.getUserInfo().getUid() == user.uid
                && user.nickname.equals(ImServer.get().profile(im(user)).getNickName()));
        return controller.get();
    }

    /** The message tab's one conversation (after the notices' header). */
    private static View conversationRow(TabMenuActivity menu) throws Exception {
        // tvTabMessage switches to the fragment tagged tab2, and idling lets that fragment
        // transaction run before its view is read.
        menu.findViewById(R.id.tvTabMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = menu.getSupportFragmentManager().findFragmentByTag("tab2").requireView().findViewById(R.id.recyclerview);
        // Exactly two items are expected: the notices' header at 0 and the conversation at 1. A
        // second conversation would make this wait time out.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The row gets a view holder only once it is laid out, so the test scrolls to it and then
        // polls.
        list.scrollToPosition(1);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    private static MsgC2cChatActivity chat(Intent intent) {
        // Drains the main looper right after setup so that the chat's first posted work has run
        // before the caller looks at it.
        MsgC2cChatActivity chat = Robolectric.buildActivity(MsgC2cChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static void send(MsgC2cChatActivity chat, String text) {
        EditText input = chat.findViewById(R.id.inputEt);
        input.setText(text);
        // Sends the way the keyboard's send key does, through the input's editor action rather
        // than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static RecyclerView messages(MsgC2cChatActivity chat) {
        return chat.findViewById(R.id.chatMsgRecycleView);
    }

    /** The view types of the chat's rows: 1 text, 2 picture, 3 voice. */
    private static String types(MsgC2cChatActivity chat) {
        RecyclerView.Adapter<?> adapter = messages(chat).getAdapter();
        StringBuilder types = new StringBuilder();
        // Appends one digit per row in adapter order; for example, two texts, then a picture, then
        // a voice read as 1123.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.append(adapter.getItemViewType(i));
        }
        return types.toString();
    }

    /**
     * Polls for the expected string. On a time-out it asserts again, using the latest toast as the
     * failure message, so a failed send reports what the chat showed instead of only "timed out".
     */
    private static void awaitTypes(MsgC2cChatActivity chat, String expected) throws InterruptedException {
        try {
            await(() -> types(chat).equals(expected));
        } catch (AssertionError e) {
            assertEquals(ShadowToast.getTextOfLatestToast(), expected, types(chat));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void textsAPictureAndAVoiceGoBothWaysAndTheTabShowsThePeerByNickname() throws Exception {
        // Rose writes to Lily from her private chat with Lily
        open(rose);
        // The private chat is opened with the peer's uid as a string under userId and the peer's
        // display name under name.
        MsgC2cChatActivity roseChat = chat(new Intent().putExtra("userId", String.valueOf(lily.uid)).putExtra("name", "Lily"));
        send(roseChat, "hello lily");
        // Waits until the sent text is Rose's single row before switching to Lily's login.
        await(() -> types(roseChat).equals("1"));

        TabMenuActivity menu = open(lily);
        View row = conversationRow(menu);
        await(() -> "Rose".equals(text(row, R.id.tv_name)));
        assertEquals("hello lily", text(row, R.id.tv_content));
        // tv_unread counts the one message Lily has not read yet.
        assertEquals("1", text(row, R.id.tv_unread));
        row.findViewById(R.id.rl_root).performClick();
        // The row's click only records the chat's intent, and chat() builds it from that intent.
        MsgC2cChatActivity lilyChat = chat(shadowOf(menu).getNextStartedActivity());
        assertEquals("Rose", text(lilyChat.getWindow().getDecorView(), R.id.tv_topname));
        await(() -> types(lilyChat).equals("1"));
        await(() -> messages(lilyChat).findViewHolderForAdapterPosition(0) != null);
        assertEquals("hello lily", text(messages(lilyChat).findViewHolderForAdapterPosition(0).itemView, R.id.tvContent));

        // Lily answers with a text, a picture and a voice message
        send(lilyChat, "hi rose");
        // btnMore opens the extra panel, and ivPhotoImg asks for a picture. That request is
        // recorded as a started-for-result intent, which is answered below.
        lilyChat.findViewById(R.id.btnMore).performClick();
        lilyChat.findViewById(R.id.ivPhotoImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(lilyChat).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The picked file holds three arbitrary bytes; the test only checks the type of the row
        // that results.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(lilyChat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // btnSwitch swaps the text input for the hold-to-talk view inputVoice.
        lilyChat.findViewById(R.id.btnSwitch).performClick();
        View talk = lilyChat.findViewById(R.id.inputVoice);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling the looper through two seconds of clock time gives the recording a length before
        // the touch-up below ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the overlay shows a recording under way, not a failed one
        assertEquals("手指上滑，取消发送", text(lilyChat.getWindow().getDecorView(), R.id.voiceRecordView));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // Rose's text, Lily's text, the picture and the voice, in that order.
        awaitTypes(lilyChat, "1123");

        // Rose finds them in her chat
        open(rose);
        // A fresh chat activity for Rose must show the same four rows.
        MsgC2cChatActivity again = chat(new Intent().putExtra("userId", String.valueOf(lily.uid)).putExtra("name", "Lily"));
        awaitTypes(again, "1123");
    }

    @Test
    public void systemAndActivityPagesListTheStoredNotices() throws Exception {
        // Stores two notices of type 1 and one of type 2. The system page is expected to list two
        // rows and the activity page one, with the third notice's text at position 1 of the system
        // page.
        for (String[] notice : new String[][]{{"1", "版本更新"}, {"2", "周末活动"}, {"1", "欢迎来到直播"}}) {
            BackendStore.Notice stored = new BackendStore.Notice();
            stored.type = Integer.parseInt(notice[0]);
            stored.text = notice[1];
            backend.store().notices.add(stored);
        }
        TabMenuActivity menu = open(lily);
        menu.findViewById(R.id.tvTabMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both notice pages open from entries on this tab view (conSystem, then conActivity), each
        // as a FragmentTransparentActivtiy built from the recorded intent.
        View tab = menu.getSupportFragmentManager().findFragmentByTag("tab2").requireView();
        tab.findViewById(R.id.conSystem).performClick();
        FragmentTransparentActivtiy system = Robolectric.buildActivity(FragmentTransparentActivtiy.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView notices = system.findViewById(R.id.recyclerview);
        await(() -> notices.getAdapter().getItemCount() == 2 && notices.findViewHolderForAdapterPosition(1) != null);
        // The row's tvContent id comes from the IM module's R class, not the app's.
        assertEquals("欢迎来到直播", text(notices.findViewHolderForAdapterPosition(1).itemView, com.galmeto.im.R.id.tvContent));
        tab.findViewById(R.id.conActivity).performClick();
        FragmentTransparentActivtiy activity = Robolectric.buildActivity(FragmentTransparentActivtiy.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView events = activity.findViewById(R.id.recyclerview);
        await(() -> events.getAdapter().getItemCount() == 1 && events.findViewHolderForAdapterPosition(0) != null);
        assertEquals("周末活动", text(events.findViewHolderForAdapterPosition(0).itemView, com.galmeto.im.R.id.tvContent));
    }

    @Test
    public void theFansGroupRowOpensTheGroupChatAndATextReachesTheMembers() throws Exception {
        BackendStore.User daisy = backend.store().addUser("13800000053", "secret53", "Daisy");
        // The group id is the owner's IM account plus _fans. It is created directly on the IM
        // server with Lily and Daisy as members.
        String group = im(rose) + "_fans";
        ImServer.get().createGroup(im(rose), group, "Rose的粉丝群");
        ImServer.get().join(im(lily), group);
        ImServer.get().join(im(daisy), group);
        ChatTextModel welcome = new ChatTextModel();
        welcome.setContent("welcome");
        // The welcome is a ChatTextModel turned into JSON and wrapped in a TextMessage, the same
        // shape that is parsed back at the end of the test.
        ImServer.get().send(im(rose), TIMConversationType.Group, group, new TextMessage(JsonUtil.toJson(welcome)).buildTimMsg(), true);

        TabMenuActivity menu = open(lily);
        // The group is Lily's only conversation, so its row is the one at position 1.
        conversationRow(menu).findViewById(R.id.rl_root).performClick();
        // Polls for the started intent instead of reading it straight after the click.
        await(() -> shadowOf(menu).peekNextStartedActivity() != null);
        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = chat.findViewById(R.id.chatMsgRecycleView);
        await(() -> messages.getAdapter().getItemCount() == 1 && messages.findViewHolderForAdapterPosition(0) != null);
        assertEquals("welcome", text(messages.findViewHolderForAdapterPosition(0).itemView, R.id.tvContent));
        EditText input = chat.findViewById(R.id.inputEt);
        input.setText("hello fans");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> messages.getAdapter().getItemCount() == 2);
        // Switches the IM client to Daisy's account before reading the group's last message.
        TIMManager.getInstance().login(im(daisy), "sig", null);
        String received = ((TIMTextElem) ImServer.get().lastMessage(TIMConversationType.Group, group).getElement(0)).getText();
        // The text element holds the JSON of a ChatTextModel, and the content inside must be the
        // typed text.
        assertEquals("hello fans", JsonUtil.fromJson(received, ChatTextModel.class).getContent());
        // The IM server is reached through a static get(), so the group is removed by hand at the
        // end.
        ImServer.get().deleteGroup(group);
    }

    @Test
    public void aPeerWhoBlacklistedTheUserRefusesTheirText() throws Exception {
        ChatTextModel hello = new ChatTextModel();
        hello.setContent("hello");
        // Rose's greeting gives Lily a conversation row. The store then puts Lily into Rose's
        // managed blacklist, keyed by uid with the current time.
        ImServer.get().send(im(rose), TIMConversationType.C2C, im(lily), new TextMessage(JsonUtil.toJson(hello)).buildTimMsg(), true);
        backend.store().managed(rose.uid, "blacklist").put(lily.uid, System.currentTimeMillis());
        TabMenuActivity menu = open(lily);
        conversationRow(menu).findViewById(R.id.rl_root).performClick();
        MsgC2cChatActivity chat = chat(shadowOf(menu).getNextStartedActivity());
        ChatPrivateFragment page = (ChatPrivateFragment) chat.getSupportFragmentManager().getFragments().get(0);
        // Waits until the page's view model holds a black-list value before sending.
        await(() -> page.viewModel.getBlackLiveData().getValue() != null);
        send(chat, "are you there");
        await(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        // The last message with Rose is still Rose's greeting, so Lily's text was not delivered.
        assertEquals(im(rose), ImServer.get().lastMessage(TIMConversationType.C2C, im(rose)).getSender());
    }

    /** Lily opens Rose's card from Rose's seat in a voice room. */
    private NewUserCardDialog rosesCardInAVoiceRoom() throws Exception {
        BackendStore.User host = backend.store().addUser("13800000054", "secret54", "Host");
        BackendStore.Room room = backend.store().addRoom("7301", "Party", host);
        // Rose sits on seat 1 and is also in the audience list of a room hosted by another stored
        // user.
        room.seats.put(1, rose.uid);
        room.audience.add(rose.uid);
        RoomActivity roomScreen = AppSetup.openAudioRoom(open(lily), room);
        ViewGroup seats = roomScreen.getMPresent().findViewById(R.id.mic_seats);
        // Waits for the host info and for the first seat view to show Rose's nickname before
        // clicking that seat.
        await(() -> roomScreen.getHostInfo() != null && seats.getChildCount() > 0
                && "Rose".equals(text(seats.getChildAt(0), R.id.tv_mic_name)));
        seats.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewUserCardDialog card = null;
        // Keeps the last NewUserCardDialog among the room's fragments, and returns null if none
        // was shown.
        for (androidx.fragment.app.Fragment shown : roomScreen.getSupportFragmentManager().getFragments()) {
            card = shown instanceof NewUserCardDialog ? (NewUserCardDialog) shown : card;
        }
        return card;
    }

    @Test
    public void followingFromAVoiceRoomCardSendsTheFollowedAGreeting() throws Exception {
        NewUserCardDialog card = rosesCardInAVoiceRoom();
        View cardView = card.requireView();
        // the follow button acts once the card has loaded the user
        await(() -> "Rose".equals(text(cardView, R.id.user_nick)));
        cardView.findViewById(R.id.follow_someone).performClick();
        // The follow must reach the store's following list for Lily before the greeting is checked
        // on the IM server.
        await(() -> backend.store().following(lily.uid).contains(rose.uid));
        await(() -> ImServer.get().lastMessage(TIMConversationType.C2C, im(rose)) != null);
        assertEquals(im(lily), ImServer.get().lastMessage(TIMConversationType.C2C, im(rose)).getSender());
    }

    @Test
    public void aGiftSentInTheChatPaysThePeerAndShowsAsAGiftMessageButNotPastTheBalance() throws Exception {
        // With 100 coins, the first gift takes 10, leaving 90 and adding 10 to Rose's income. The
        // second gift costs more than the 90 that remain.
        lily.coin = 100;
        // Lily opens Rose's card from her seat in a voice room and writes to her
        NewUserCardDialog card = rosesCardInAVoiceRoom();
        card.requireView().findViewById(R.id.send_msg).performClick();
        // The card's send_msg starts the chat through the application, so its intent is read from
        // the application's shadow rather than the room's.
        C2CChatActivity chat = Robolectric.buildActivity(C2CChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the chat loads the gifts as it opens
        await(() -> GiftManager.getInstance().getPageCount(2) > 0);
        chat.findViewById(R.id.tvGift).performClick();
        View root = chat.getWindow().getDecorView();
        // Lays out the whole window on every poll so the gift pager creates its pages. The wait
        // ends when a page exists, the balance reads 100, and the second gift's row is bound.
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            ViewGroup pages = root.findViewById(R.id.vp_gift);
            return pages != null && pages.getChildCount() > 0 && "100".equals(text(root, R.id.tv_money))
                    && ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(1) != null;
        });
        // The pager's first child is the first page, a RecyclerView of gifts; position 0 is the
        // cheap gift and position 1 is the dearer one.
        RecyclerView gifts = (RecyclerView) ((ViewGroup) root.findViewById(R.id.vp_gift)).getChildAt(0);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        root.findViewById(R.id.tv_send).performClick();
        RecyclerView messages = chat.findViewById(R.id.chatMsgRecycleView);
        await(() -> messages.getAdapter().getItemCount() == 1 && messages.findViewHolderForAdapterPosition(0) != null);
        // View type 11 is the row for a gift the user sent.
        assertEquals(11, messages.getAdapter().getItemViewType(0));
        // The row names the gift and the count sent.
        assertEquals("玫瑰 x1", text(messages.findViewHolderForAdapterPosition(0).itemView, R.id.tv_me_content));
        assertEquals(im(lily), ImServer.get().lastMessage(TIMConversationType.C2C, im(rose)).getSender());
        assertEquals(90, lily.coin);
        assertEquals(10, rose.income);
        assertEquals("90", text(root, R.id.tv_money));

        // the car costs more than is left
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The refused send leaves the balance at 90 and adds no row.
        root.findViewById(R.id.tv_send).performClick();
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(90, lily.coin);
        assertEquals(1, messages.getAdapter().getItemCount());

        // a long press on the gift offers to delete it
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_me).performLongClick();
        // The long press shows a popup window. Its tv_delete removes the row and also the message
        // on the IM server, so no last message with Rose remains.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delete).performClick();
        assertEquals(0, messages.getAdapter().getItemCount());
        assertEquals(null, ImServer.get().lastMessage(TIMConversationType.C2C, im(rose)));
    }
}
