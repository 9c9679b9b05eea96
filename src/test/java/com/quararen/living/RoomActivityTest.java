/*
 * Runs the voice room screen end to end under Robolectric, against an in-process LiveBackend and
 * IM server whose store the tests seed and inspect directly. start() seeds three users and a room
 * with a notice and a singer on seat 1; each test logs a user in through the tab menu, walks home
 * to hall to room, and then taps views and waits on both the screen and the store. await polls the
 * main looper, so network and IM callbacks land before the assertions. Every screen opened goes
 * into the opened list; stop() destroys those screens, closes any room session, stops the backend
 * and logs out, in that order.
 */
package com.quararen.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.activity.ContextActivity;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.fenrinor.asbroom.RoomStatus;
import com.fenrinor.asbroom.audiolive.AudioRoomManager;
import com.galmeto.base.helper.UserInfoManager;
import com.quararen.base.been.UserInfo;
import com.quararen.base.been.im.MsgBean;
import com.quararen.im.been.ActionMsgBean;
import com.quararen.living.adapter.WordListAdapter;
import com.quararen.emoji.EmojiDialog;
import com.quararen.emoji.EmojiFragment;
import com.quararen.base.been.im.EmojiItemMsg;
import com.quararen.living.dialog.ChattingMoreOperateNewDialog;
import com.quararen.living.dialog.InputDialog;
import com.quararen.living.dialog.NewUserCardDialog;
import com.quararen.living.dialog.PasswordDialog;
import com.quararen.living.dialog.UserMoreOperateDialog;
import com.quararen.living.view.MicView;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The voice room screen, opened as a user does: home ivVoice, the hall, a tap on a room. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    private LiveBackend backend;
    private BackendStore.User me;
    private BackendStore.User host;
    private BackendStore.User singer;
    /**
     * The server side of the room; tests change its password, seats, audience and history directly
     * to set what the screen will load.
     */
    private BackendStore.Room room;
    /**
     * The tab screen set by logIn; the hall walk and the floating-room test start from it.
     */
    private ActivityController<TabMenuActivity> menu;
    /** The screens a test opened; destroyed after it, as they leave the room's monitors and IM. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = new LiveBackend().start();
        me = backend.store().addUser("13800000031", "secret31", "Lily");
        host = backend.store().addUser("13800000032", "secret32", "Host");
        singer = backend.store().addUser("13800000033", "secret33", "Singer");
        // Room 7201 named "Party" and hosted by host; tests wait for that name to know the room
        // has loaded.
        room = backend.store().addRoom("7201", "Party", host);
        room.notice = "welcome all";
        // Seats are keyed from 1, so the singer on seat 1 shows at index 0 of the screen's seats.
        room.seats.put(1, singer.uid);
        // The singer also counts as audience, as the server lists its members from this set.
        room.audience.add(singer.uid);
        // The app is set up for this backend before any test logs in.
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
    }

    @After
    public void stop() {
        // Screens go first, as the opened field's comment says, and only then the room session
        // they used.
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        // AudioRoomManager is a Kotlin object, so an open session would carry over into the next
        // test; it is closed only when one exists.
        if (AudioRoomManager.INSTANCE.getRoomSession() != null) {
            AudioRoomManager.INSTANCE.closeRoom();
        }
        backend.stop();
        // Clears the logged-in user kept in the UserInfoManager object.
        UserInfoManager.INSTANCE.onLogout();
    }

    private void logIn(BackendStore.User user) throws Exception {
        // Gives the user a session on the backend; the tab menu opened next loads the profile, and
        // a non-null nickname shows that the load is done.
        AppSetup.logIn(backend, user);
        menu = open(TabMenuActivity.class, null);
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen;
    }

    /**
     * At most 2000 rounds of 10 ms, about twenty seconds; each round idles the main looper so
     * posted callbacks run, and the condition is checked once more at the end so a late success
     * still passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The hall's room at the position (after its header), tapped; the room screen it starts. */
    private RoomActivity openRoomFromHall(int position) throws Exception {
        // tab0 is the home fragment; its ivVoice tap starts the hall, and Robolectric only records
        // that start, so the next line builds the hall from the recorded intent.
        menu.get().getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(com.calrovel.live.R.id.ivVoice).performClick();
        ContextActivity hall = open(ContextActivity.class, shadowOf(menu.get()).getNextStartedActivity()).get();
        RecyclerView list = hall.findViewById(com.calrovel.live.R.id.recyclerview);
        // Position 1 is the first room after the header, so the adapter must hold more items than
        // the position before the tap.
        await(() -> list.getAdapter().getItemCount() > position);
        // Without a measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return started(hall);
    }

    private RoomActivity started(android.app.Activity from) throws InterruptedException {
        // the router runs its interceptors off the main thread, so the start may come a moment later
        Intent[] next = {null};
        // getNextStartedActivity hands each recorded intent out only once, so the intent found is
        // kept in the array and not read again on the next polls.
        await(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(RoomActivity.class.getName(), next[0].getComponent().getClassName());
        return open(RoomActivity.class, next[0]).get();
    }

    private RoomActivity joinedRoom() throws Exception {
        RoomActivity activity = openRoomFromHall(1);
        // The room name shows only after the room details have loaded.
        await(() -> text(activity, R.id.room_name_tv).equals("Party"));
        return activity;
    }

    private static String text(RoomActivity activity, int id) {
        // The room's views are found under getMPresent(), not under the activity's own content.
        return ((TextView) activity.getMPresent().findViewById(id)).getText().toString();
    }

    private static List<ActionMsgBean> publicScreen(RoomActivity activity) {
        RecyclerView words = activity.getMPresent().findViewById(R.id.word_rv);
        // The adapter's data is the public screen's message list, in display order.
        return ((WordListAdapter) words.getAdapter()).getData();
    }

    private static List<Integer> seated(RoomActivity activity) {
        List<Integer> uids = new ArrayList<>();
        // The mic list has an entry for every seat, empty ones included, so index i stands for
        // seat i + 1.
        for (UserInfo user : ((MicView) activity.getMPresent().findViewById(R.id.mic_rv)).getMicList()) {
            uids.add(user.getUser_id());
        }
        return uids;
    }

    private static int engineState() {
        // Read from the RTC engine of the room manager object; tests compare it with its value
        // while in a room and after leaving.
        return AudioRoomManager.INSTANCE.getMKdRtcEngine().getConnectionState();
    }

    @Test
    public void enterShowsTheRoomAndLeavingTakesTheUserOut() throws Exception {
        logIn(me);
        RoomActivity activity = joinedRoom();
        await(() -> text(activity, R.id.host_name_tv).equals("Host") && seated(activity).contains(singer.uid));
        // All 8 seats are listed, the empty ones too.
        assertEquals(8, seated(activity).size());
        await(() -> !publicScreen(activity).isEmpty());
        // The first public screen entry is the room notice set in start().
        assertEquals("welcome all", ((MsgBean) publicScreen(activity).get(0)).getMsg().getContent());
        assertTrue(room.audience.contains(me.uid));
        assertEquals(3, engineState());

        // For a listener the close button leaves at once, and the server drops the user from the
        // audience.
        activity.getMPresent().findViewById(R.id.close_btn).performClick();
        await(() -> !room.audience.contains(me.uid));
        assertTrue(activity.isFinishing());
        assertEquals(1, engineState());
    }

    /** The leave request reads the room before the screen clears it, so no leave is lost to the race. */
    @Test
    public void enteringAndLeavingFiveTimesTakesTheUserOutEachTime() throws Exception {
        logIn(me);
        for (int i = 0; i < 5; i++) {
            RoomActivity activity = joinedRoom();
            await(() -> room.audience.contains(me.uid));
            activity.getMPresent().findViewById(R.id.close_btn).performClick();
            await(() -> !room.audience.contains(me.uid));
            // the left screen goes as the system destroys it, with its room listeners
            assertTrue(activity.isFinishing());
            // The room screen is the last one opened; taking it off the list and running pause,
            // stop and destroy now releases its room listeners before the next entry, and stop()
            // then does not destroy it again.
            opened.remove(opened.size() - 1).pause().stop().destroy();
        }
    }

    @Test
    public void aLockedRoomAsksItsPasswordAndRefusesAWrongOne() throws Exception {
        // The password is set on the server, so entering the room asks for it first.
        room.password = "1234";
        logIn(me);
        RoomActivity activity = openRoomFromHall(1);
        await(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.chat_password_et)).setText("9999");
        dialog.findViewById(R.id.tv_right).performClick();
        // A wrong password is refused with the server's toast and the user does not join the
        // audience.
        await(() -> ShadowToast.showedToast("房间密码错误"));
        assertFalse(room.audience.contains(me.uid));

        // the password dialog that shows now, asked again or kept
        await(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.chat_password_et)).setText("1234");
        again.findViewById(R.id.tv_right).performClick();
        await(() -> text(activity, R.id.room_name_tv).equals("Party"));
        assertTrue(room.audience.contains(me.uid));
        // A right password joins the room and closes the dialog.
        assertFalse(again.isShowing());
    }

    @Test
    public void minimisingKeepsTheRoomFloatingOverTheTabs() throws Exception {
        logIn(me);
        RoomActivity activity = joinedRoom();
        // Minimising finishes the screen but keeps the room: the status becomes the minimised
        // window and the engine keeps its in-room state.
        activity.getMPresent().findViewById(R.id.min_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(RoomStatus.status_min_window, AudioRoomManager.INSTANCE.getRoomStatus());
        assertEquals(3, engineState());

        // Pausing and resuming the tab screen makes it show the floating room view with the room
        // name.
        menu.pause().resume();
        TextView floating = menu.get().findViewById(com.calrovel.live.R.id.tvRoomFloat);
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertEquals("Party", floating.getText().toString());
        floating.performClick();
        // Tapping the floating view starts the room screen again, and started() waits for that
        // intent.
        RoomActivity again = started(menu.get());
        await(() -> text(again, R.id.room_name_tv).equals("Party"));
        assertEquals(RoomStatus.status_in_Room, AudioRoomManager.INSTANCE.getRoomStatus());
        assertTrue(room.audience.contains(me.uid));
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        T shown = null;
        for (Fragment fragment : manager.getFragments()) {
            // The loop keeps the last added fragment of the type, so a later instance wins over an
            // earlier one.
            shown = type.isInstance(fragment) && fragment.isAdded() ? type.cast(fragment) : shown;
        }
        if (shown == null) {
            // With none added the test fails naming the fragment class.
            throw new AssertionError(type.getSimpleName() + " is not shown");
        }
        return shown;
    }

    private static View seat(RoomActivity activity, int index) {
        // Children of mic_seats are the seats in order, child 0 being seat 1.
        return ((ViewGroup) activity.getMPresent().findViewById(R.id.mic_seats)).getChildAt(index);
    }

    private static String seatName(RoomActivity activity, int index) {
        return ((TextView) seat(activity, index).findViewById(R.id.tv_mic_name)).getText().toString();
    }

    /** The row of a list that shows the text, laid out and tapped. */
    private static void tapRow(RecyclerView list, String text) {
        tapRow(list, text, R.id.user_nick);
    }

    private static void tapRow(RecyclerView list, String text, int labelId) {
        // Only laid-out children are searched, so the row must fit in the 1080 by 1920 layout to
        // be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(labelId);
            // Children without the label view are skipped; contentEquals compares the CharSequence
            // the TextView holds.
            if (name != null && text.contentEquals(name.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** The user list opened from the room, as the host sees it. */
    private RoomUsersActivity userList(RoomActivity activity) {
        // The online count opens the user list; its start is recorded and built on the next line.
        activity.getMPresent().findViewById(R.id.online_tv).performClick();
        return open(RoomUsersActivity.class, shadowOf(activity).getNextStartedActivity()).get();
    }

    /** The user's card from the user list, its more menu, and the item chosen. */
    private void moderate(RoomUsersActivity users, String name, String item) throws Exception {
        RecyclerView list = users.findViewById(R.id.room_user_list);
        // The check at the end of the card test expects one row more than the audience, so a count
        // above one means users have loaded.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        tapRow(list, name);
        // Idling commits the card dialog's fragment transaction, so shown() can find it.
        shadowOf(Looper.getMainLooper()).idle();
        com.quararen.living.dialog.PersonUserCardDialog card = shown(users.getSupportFragmentManager(), com.quararen.living.dialog.PersonUserCardDialog.class);
        View more = card.requireView().findViewById(R.id.btnMore_click);
        // the more button acts once the card has loaded the user
        await(() -> name.contentEquals(((TextView) card.requireView().findViewById(R.id.strName)).getText()) && more.getVisibility() == View.VISIBLE);
        // The dialogs shown before the tap are kept so that the menu dialog is told apart by being
        // new.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        more.performClick();
        ListView[] shown = new ListView[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                shown[0] = !before.contains(dialog) && dialog.findViewById(R.id.dialogList) != null ? dialog.findViewById(R.id.dialogList) : shown[0];
            }
            return shown[0] != null;
        });
        ListView menu = shown[0];
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Menu entries are compared with the label through the adapter's items; the first
            // match is clicked by position, and an absent label fails the test.
            if (item.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(menu.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    @Test
    public void seatedUsersShowAndAFreeSeatIsTakenButATakenOneIsRefused() throws Exception {
        BackendStore.User other = backend.store().addUser("13800000034", "secret34", "Other");
        // The host on seat 2 shows at index 1, so index 2, seat 3, stays free.
        room.seats.put(2, host.uid);
        logIn(me);
        RoomActivity activity = joinedRoom();
        await(() -> seated(activity).contains(host.uid));
        assertEquals("Singer", seatName(activity, 0));
        assertEquals("Host", seatName(activity, 1));

        // Tapping the free seat at index 2 puts the user on seat 3 on both the server and the
        // screen.
        seat(activity, 2).performClick();
        await(() -> seated(activity).get(2) == me.uid);
        assertEquals(Integer.valueOf(me.uid), room.seats.get(3));
        assertEquals("Lily", seatName(activity, 2));

        // seat 4 is taken meanwhile, while the screen still shows it free
        room.seats.put(4, other.uid);
        seat(activity, 3).performClick();
        // The tap on seat 4 is refused with the server's toast, and the user stays on seat 3.
        await(() -> ShadowToast.showedToast("该麦位已有人"));
        assertEquals(Integer.valueOf(me.uid), room.seats.get(3));
    }

    @Test
    public void theHostLocksMutesAndClearsASeatAndApprovesAnApplication() throws Exception {
        // Each test starts a new backend, so this phone number does not clash with the same one
        // used in other tests.
        BackendStore.User fan = backend.store().addUser("13800000034", "secret34", "Fan");
        room.audience.add(fan.uid);
        logIn(host);
        RoomActivity activity = joinedRoom();
        await(() -> seated(activity).contains(singer.uid));

        RoomUsersActivity users = userList(activity);
        // The same user list is used for each action; each await checks the server's voice state
        // rather than the screen.
        moderate(users, "Singer", "禁麦");
        await(() -> backend.store().voice(room.id).seatStatus.getOrDefault(1, 0) == 2);
        moderate(users, "Singer", "禁言");
        await(() -> backend.store().voice(room.id).muted.contains(singer.uid));
        moderate(users, "Singer", "解除禁言");
        await(() -> !backend.store().voice(room.id).muted.contains(singer.uid));
        moderate(users, "Singer", "下麦");
        await(() -> !room.seats.containsValue(singer.uid));
        // Once the list screen closes, the room screen drops the singer from its seats as well.
        users.finish();
        await(() -> !seated(activity).contains(singer.uid));

        // the fan applies from their phone: the server keeps the application, the room's group hears it
        backend.store().voice(room.id).applies.add(fan.uid);
        // sendFromPhone puts the action code into the message's userAction; the content is empty
        // here.
        sendFromPhone(fan, 60003, "");
        View notice = activity.getMPresent().findViewById(R.id.station_setting_notice);
        await(() -> notice.getVisibility() == View.VISIBLE);
        notice.performClick();
        // Idling commits the application list dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView applies = shown(activity.getSupportFragmentManager(), com.quararen.living.dialog.ApplyListDialog.class).requireView().findViewById(R.id.apply_rv);
        await(() -> applies.getAdapter().getItemCount() == 1);
        // Laid out so that row 0 exists for its agree button.
        applies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        applies.layout(0, 0, 1080, 1920);
        applies.getChildAt(0).findViewById(R.id.agree_btn).performClick();
        // Approval seats the fan on the server and on the screen and removes the application.
        await(() -> room.seats.containsValue(fan.uid) && seated(activity).contains(fan.uid));
        assertTrue(backend.store().voice(room.id).applies.isEmpty());
    }

    private static List<String> screenTexts(RoomActivity activity) {
        List<String> texts = new ArrayList<>();
        for (ActionMsgBean bean : publicScreen(activity)) {
            // Only message entries with a message body count, so the emoji entries are left out.
            if (bean instanceof MsgBean && ((MsgBean) bean).getMsg() != null) {
                texts.add(((MsgBean) bean).getMsg().getContent());
            }
        }
        return texts;
    }

    /** A message the user sends from their own phone into the room's group (MsgUtils' form). */
    private void sendFromPhone(BackendStore.User user, int action, String content) {
        // The room's IM group id is built from the room id with this prefix.
        String group = "zs_yy_" + room.id;
        // The sender joins the group first, so the send reaches its members.
        ImServer.get().join("zs_" + user.uid, group);
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        // Content and nickname are spliced in as they are, so callers pass plain text without
        // quotes or backslashes.
        text.setText("{\"userAction\":" + action + ",\"msg\":{\"chatId\":\"" + room.id + "\",\"content\":\"" + content
                + "\",\"fromUserInfo\":{\"uid\":" + user.uid + ",\"nickname\":\"" + user.nickname + "\"}}}");
        message.addElement(text);
        ImServer.get().send("zs_" + user.uid, TIMConversationType.Group, group, message, true);
    }

    @Test
    public void textsAndADiceReachTheRoomsGroupAndItsPublicScreen() throws Exception {
        logIn(me);
        RoomActivity activity = joinedRoom();
        activity.getMPresent().findViewById(R.id.input_tv).performClick();
        InputDialog input = shown(activity.getSupportFragmentManager(), InputDialog.class);
        // Idling lets the input dialog create its view before its text field is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) input.requireView().findViewById(R.id.word_chat_btn)).setText("hello room");
        input.requireView().findViewById(R.id.send_btn).performClick();
        await(() -> screenTexts(activity).contains("hello room"));
        shadowOf(Looper.getMainLooper()).idle();
        // After a further idle exactly one copy must show, so the local echo and the group message
        // do not both appear.
        assertEquals(1, java.util.Collections.frequency(screenTexts(activity), "hello room"));
        // The IM server's last group message carries the text that was sent.
        TIMTextElem sent = (TIMTextElem) ImServer.get().lastMessage(TIMConversationType.Group, "zs_yy_" + room.id).getElement(0);
        assertTrue(sent.getText().contains("hello room"));

        // the singer writes from their phone: it shows on this screen too
        sendFromPhone(singer, 260, "hi there");
        await(() -> screenTexts(activity).contains("hi there"));

        activity.getMPresent().findViewById(R.id.emoji_btn).performClick();
        EmojiDialog emoji = shown(activity.getSupportFragmentManager(), EmojiDialog.class);
        // The emoji dialog adds its pages as child fragments after it shows.
        await(() -> !emoji.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView dice = shown(emoji.getChildFragmentManager(), EmojiFragment.class).requireView().findViewById(R.id.emoji_rv);
        dice.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        dice.layout(0, 0, 1080, 1920);
        // Child 0 of the first page is the dice, whose emoji id is 1 and whose result falls from 0
        // to 5.
        dice.getChildAt(0).performClick();
        await(() -> publicScreen(activity).get(publicScreen(activity).size() - 1) instanceof EmojiItemMsg);
        EmojiItemMsg thrown = (EmojiItemMsg) publicScreen(activity).get(publicScreen(activity).size() - 1);
        assertEquals(1, thrown.getEmojiBean().getEmoji_id());
        assertTrue(thrown.getEmojiBean().getEmoji_result() >= 0 && thrown.getEmojiBean().getEmoji_result() < 6);
        RecyclerView words = activity.getMPresent().findViewById(R.id.word_rv);
        // Laid out so the holder for the last message is bound and its text can be read.
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 1080, 1920);
        TextView row = words.findViewHolderForAdapterPosition(publicScreen(activity).size() - 1).itemView.findViewById(R.id.msg_content_tv);
        assertEquals("摇出了(Img)", row.getText().toString());
    }

    @Test
    public void aTappedUsersCardShowsThemAndTheHostModeratesFromIt() throws Exception {
        BackendStore.User fan = backend.store().addUser("13800000034", "secret34", "Fan");
        BackendStore.User troll = backend.store().addUser("13800000035", "secret35", "Troll");
        room.audience.add(fan.uid);
        room.audience.add(troll.uid);
        logIn(host);
        RoomActivity activity = joinedRoom();
        await(() -> seated(activity).contains(singer.uid));
        // Index 0 is seat 1, the singer.
        seat(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewUserCardDialog card = shown(activity.getSupportFragmentManager(), NewUserCardDialog.class);
        TextView gifts = card.requireView().findViewById(R.id.gift_num_tv);
        // The gift count text shows once the card has loaded the user.
        await(() -> gifts.getText().toString().equals("共点亮了0款礼物"));
        assertEquals("Singer", ((TextView) card.requireView().findViewById(R.id.user_nick)).getText().toString());
        // the card's more menu: the first entry (onSetManager) makes the singer a manager
        card.requireView().findViewById(R.id.other_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(card.getChildFragmentManager(), UserMoreOperateDialog.class).requireView().findViewById(R.id.invite_to_mic).performClick();
        await(() -> backend.store().voice(room.id).managers.contains(singer.uid));

        RoomUsersActivity users = userList(activity);
        // A kick removes the fan from the audience on the server.
        moderate(users, "Fan", "踢出");
        await(() -> !room.audience.contains(fan.uid));
        moderate(users, "Troll", "加入黑名单");
        // Blacklisting both records the troll and takes them out of the audience.
        await(() -> backend.store().voice(room.id).blacklist.contains(troll.uid) && !room.audience.contains(troll.uid));
        // opened again, the list shows who is left
        users.finish();
        RecyclerView list = userList(activity).findViewById(R.id.room_user_list);
        // The reopened list holds one row more than the remaining audience.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + room.audience.size());
    }

    @Test
    public void aCardsHomepageShowsTheUserAndTheirFollowsAndFansTabs() throws Exception {
        // The singer follows the host and the user follows the singer, so the singer's first tab
        // lists Host and the second lists Lily.
        backend.store().follow(singer.uid, host.uid, true);
        backend.store().follow(me.uid, singer.uid, true);
        me.avatar = "/files/lily.png";
        // The user's spend on the singer is what the check on the first rank head then expects to
        // show.
        backend.store().recordSpend(me, singer, 30);
        logIn(me);
        RoomActivity activity = joinedRoom();
        await(() -> seated(activity).contains(singer.uid));
        seat(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(activity.getSupportFragmentManager(), NewUserCardDialog.class).requireView().findViewById(R.id.visit_homepage).performClick();
        com.calrovel.live.outroom.follow.FollowAndFansActivity page = open(com.calrovel.live.outroom.follow.FollowAndFansActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        RecyclerView list = page.findViewById(com.calrovel.live.R.id.recyclerview);
        com.calrovel.live.activity.follow.FollowAndFansAdapter people = (com.calrovel.live.activity.follow.FollowAndFansAdapter) list.getAdapter();
        await(() -> "Singer".contentEquals(((TextView) page.findViewById(com.calrovel.live.R.id.nickname)).getText())
                && people.getData().size() == 1);
        assertEquals("ID " + singer.uid, ((TextView) page.findViewById(com.calrovel.live.R.id.userId)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(com.calrovel.live.R.id.rank_head_1).getVisibility());
        assertEquals("Host", ((com.galmeto.base.bean.CpncernModel) people.getData().get(0)).getNickname());
        // tab_2 switches the page to the other list, whose first entry becomes Lily.
        page.findViewById(com.calrovel.live.R.id.tab_2).performClick();
        await(() -> "Lily".equals(((com.galmeto.base.bean.CpncernModel) people.getData().get(0)).getNickname()));
    }

    /** The host's more menu, opened and its item with the label tapped. */
    private static void more(RoomActivity activity, String label) {
        activity.getMPresent().findViewById(R.id.more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChattingMoreOperateNewDialog menu = shown(activity.getSupportFragmentManager(), ChattingMoreOperateNewDialog.class);
        // The menu's rows carry their labels in operate_tv rather than the default user_nick.
        tapRow(menu.requireView().findViewById(R.id.operate_rl), label, R.id.operate_tv);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHostClearsAndClosesThePublicScreenAndClosingTheRoomShowsTheOthers() throws Exception {
        // A second room, owned by the singer, is the one the closing screen lists at the end.
        backend.store().addRoom("7202", "Night chat", singer);
        // One history entry gives the public screen something to show before it is cleared.
        room.history.add(new java.util.HashMap<>());
        logIn(host);
        RoomActivity activity = joinedRoom();
        await(() -> !publicScreen(activity).isEmpty());

        more(activity, "清公屏");
        // Clearing empties the server history and leaves the screen with the single clear-chat
        // message.
        await(() -> room.history.isEmpty() && publicScreen(activity).size() == 1
                && publicScreen(activity).get(0).getAction() == com.quararen.base.been.im.MsgType.CLEAR_CHAT.getValue());
        more(activity, "关公屏");
        // Closing the public screen sets the server flag and adds a second screen entry.
        await(() -> backend.store().voice(room.id).closeChat == 1 && publicScreen(activity).size() == 2);

        activity.getMPresent().findViewById(R.id.close_btn).performClick();
        // As host the close button asks for confirmation first, and confirming closes the room.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Peeking leaves the recorded intent in place, so the later getNextStartedActivity still
        // returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The store no longer has the room, and the engine is back to its value after leaving.
        assertEquals(null, backend.store().room(room.id));
        assertEquals(1, engineState());
        Intent closing = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomClosingActivity.class.getName(), closing.getComponent().getClassName());
        RoomClosingActivity others = open(RoomClosingActivity.class, closing).get();
        RecyclerView rooms = others.findViewById(R.id.room_rv);
        // The closing screen lists the one other room, 7202.
        await(() -> rooms.getAdapter().getItemCount() == 1);
    }
}
