/*
 * Drives the logged-in main tabs and the screens they open under Robolectric, against a
 * LiveBackend started fresh for each test. Setup only starts the backend, adds one user and sets
 * the app up; each test seeds the store and then logs in, in most tests through AppSetup.menu,
 * which returns an open tab menu. Tests move between screens by building each next activity from
 * the intent the last one recorded, and they find lists through child fragment managers. Because
 * Robolectric runs no layout passes, laidOut and voiceHall measure and lay out lists at 1080 by
 * 1920 pixels, so rows exist before any count is read.
 */
package com.calrovel.live.outroom.menu;

import static backend.AppSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.VideoContextActivity;
import com.calrovel.live.outroom.tab.TabRecommedFragemnt;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.InviteCodeDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.ImServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main tabs of a logged-in user and the hubs they open, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private LiveBackend backend;
    /**
     * The user each test logs in as; tests that need a tourist add one and log that in instead.
     */
    private BackendStore.User user;

    @Before
    public void start() throws Exception {
        backend = new LiveBackend().start();
        user = backend.store().addUser("13800000021", "secret21", "Lily");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
    }

    @After
    public void stop() {
        backend.stop();
        // UserInfoManager.INSTANCE is a singleton shared across tests, so its login is cleared
        // with the backend.
        UserInfoManager.INSTANCE.onLogout();
    }

    /**
     * Adds an anchor and starts a live room for them, the anchor's uid as text passed as the first
     * argument; the address is set on the returned room, which the hot list shows once it loads
     * the room.
     */
    private BackendStore.LiveRoom live(String account, String nickname, String address) {
        BackendStore.User anchor = backend.store().addUser(account, "pw", nickname);
        BackendStore.LiveRoom room = backend.store().startLive(String.valueOf(anchor.uid), anchor, nickname + "'s room");
        room.address = address;
        return room;
    }

    private static Fragment child(Fragment parent, Class<?> type) {
        // findFirst().get() throws NoSuchElementException when the parent has no child fragment of
        // that type yet.
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The hot list's two head rooms, opened from the home tab's video hub. */
    private static RecyclerView hotHead(VideoContextActivity hub) throws InterruptedException {
        // The home fragment holds a recommend fragment, whose first child fragment is the hot
        // list.
        Fragment home = hub.getSupportFragmentManager().findFragmentById(R.id.fcvVideoHall);
        Fragment recommend = child(home, TabRecommedFragemnt.class);
        Fragment hot = recommend.getChildFragmentManager().getFragments().get(0);
        // Waits until the head list exists and shows two rows, so the tests that call this seed
        // exactly two live rooms.
        await(() -> hot.requireView().findViewById(R.id.headRecycler) != null
                && ((RecyclerView) hot.requireView().findViewById(R.id.headRecycler)).getChildCount() == 2);
        return hot.requireView().findViewById(R.id.headRecycler);
    }

    private static void enterWithPassword(RecyclerView head, int position, String password) {
        head.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentManager.findFragment walks up from the head list to the hot fragment that owns
        // it, whose child manager holds the password dialog tagged "dialog".
        Fragment hot = androidx.fragment.app.FragmentManager.findFragment(head);
        Fragment dialog = hot.getChildFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.requireView().findViewById(R.id.secret_pwd)).setText(password);
        // Confirming sends the typed password; the caller waits for the result.
        dialog.requireView().findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void theVideoHubsHotListEntersItsRoomsAndALockedRoomOnlyWithItsPassword() throws Exception {
        BackendStore.LiveRoom open = live("13800000022", "Rose", "杭州");
        // The locked room has an empty address, and its password is set before the menu opens, so
        // the hot list loads it locked.
        BackendStore.LiveRoom locked = live("13800000023", "Iris", "");
        locked.password = "1234";
        TabMenuActivity menu = AppSetup.menu(backend, user);
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivVideo).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(VideoContextActivity.class.getName(), next.getComponent().getClassName());
        VideoContextActivity hub = Robolectric.buildActivity(VideoContextActivity.class, next).setup().get();

        RecyclerView head = hotHead(hub);
        // The open room, started first, is row 0 and shows its address.
        assertEquals("杭州", ((TextView) head.getChildAt(0).findViewById(R.id.strAddress)).getText().toString());
        head.getChildAt(0).performClick();
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent room = shadowOf(hub).getNextStartedActivity();
        assertEquals(ViewerLiveActivity.class.getName(), room.getComponent().getClassName());
        // The room screen is ViewerLiveActivity, and the LiveModel in its "chatRoomMsg" extra
        // names the open room.
        assertEquals(open.id, ((LiveModel) room.getParcelableExtra("chatRoomMsg")).getAvRoomId());

        // A wrong password "0000" gives the wrong-password toast, and no room screen is started.
        enterWithPassword(head, 1, "0000");
        await(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(hub).peekNextStartedActivity());
        // The right password "1234" opens the locked room and adds the user to its audience.
        enterWithPassword(head, 1, "1234");
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(locked.id, ((LiveModel) shadowOf(hub).getNextStartedActivity().getParcelableExtra("chatRoomMsg")).getAvRoomId());
        assertTrue(locked.audience.contains(user.uid));
    }

    /** The rooms a list of the hub shows once its tab is clicked. */
    private static java.util.List<String> listed(Fragment host, int tab) throws InterruptedException {
        host.requireView().findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The follow tab's list is a TabNewFollowFragemnt child of the host; every other tab puts
        // its list into flContent.
        Fragment list = tab == R.id.tvFollow
                ? child(host, com.calrovel.live.outroom.tab.TabNewFollowFragemnt.class)
                : host.getChildFragmentManager().findFragmentById(R.id.flContent);
        RecyclerView view = list.requireView().findViewById(R.id.recyclerview);
        // Waits until the adapter holds data, so a list that stays empty fails the wait instead of
        // returning an empty result.
        await(() -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) view.getAdapter()).getData().isEmpty());
        java.util.List<String> rooms = new java.util.ArrayList<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) view.getAdapter()).getData()) {
            rooms.add(((LiveModel) item).getAvRoomId());
        }
        return rooms;
    }

    @Test
    public void theVideoHubsFollowingNewPkChatAndTalentListsShowTheirRooms() throws Exception {
        BackendStore.LiveRoom followed = live("13800000024", "Rose", "");
        BackendStore.LiveRoom pk = live("13800000025", "Iris", "");
        // The second room gets a pkUid, the followed room's host, which puts it in the PK list.
        pk.pkUid = followed.hostUid;
        BackendStore.LiveRoom chat = live("13800000026", "Daisy", "");
        // Category "lt" puts a room into the chat list and "cy" into the talent list.
        chat.category = "lt";
        BackendStore.LiveRoom talent = live("13800000027", "Lotus", "");
        talent.category = "cy";
        // The user follows only the first room's host, so only that room is on the follow list.
        backend.store().follow(user.uid, followed.hostUid, true);
        TabMenuActivity menu = AppSetup.menu(backend, user);
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivVideo).performClick();
        VideoContextActivity hub = Robolectric.buildActivity(VideoContextActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        Fragment home = hub.getSupportFragmentManager().findFragmentById(R.id.fcvVideoHall);
        Fragment recommend = child(home, TabRecommedFragemnt.class);

        assertEquals(java.util.Collections.singletonList(followed.id), listed(home, R.id.tvFollow));
        // All four live rooms appear in the new-start list.
        assertEquals(4, listed(recommend, R.id.tvNewStart).size());
        assertEquals(java.util.Collections.singletonList(pk.id), listed(recommend, R.id.tvPK));
        // a room with no PK level still shows its host's nickname
        RecyclerView pkList = recommend.getChildFragmentManager().findFragmentById(R.id.flContent).requireView().findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, laidOut(pkList).findViewById(R.id.nickname).getVisibility());
        assertEquals(java.util.Collections.singletonList(chat.id), listed(recommend, R.id.tvChat));
        assertEquals(java.util.Collections.singletonList(talent.id), listed(recommend, R.id.tvTalent));
    }

    /** The voice hall (ContextActivity) the home tab's ivVoice opens, its header laid out. */
    private static com.calrovel.live.activity.ContextActivity voiceHall(TabMenuActivity menu) throws InterruptedException {
        // Opens the voice hall through the home tab and waits until its header's favourites entry
        // exists.
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivVoice).performClick();
        com.calrovel.live.activity.ContextActivity hall = Robolectric.buildActivity(
                com.calrovel.live.activity.ContextActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView list = hall.findViewById(R.id.recyclerview);
        await(() -> {
            // Each poll measures and lays the list out at 1080 by 1920, because without a layout
            // pass the RecyclerView creates no rows and rlAudioCollect never appears.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return hall.findViewById(R.id.rlAudioCollect) != null;
        });
        return hall;
    }

    /**
     * Lays the list out at 1080 by 1920 and returns it, so children can be counted in the same
     * expression; only the rows that fit that height exist.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theVoiceHallsFavouritesListTheCollectedRoomsAndATapOpensOne() throws Exception {
        BackendStore.User host = backend.store().addUser("13800000028", "pw", "Host");
        backend.store().addRoom("7201", "Party", host);
        backend.store().addRoom("7202", "Night chat", host);
        // Only room 7202 is stored among the user's collected rooms, so the favourites list must
        // show that one and not 7201.
        backend.store().collectedRooms.put(user.uid, new java.util.LinkedHashSet<>(java.util.Collections.singleton("7202")));
        com.calrovel.live.activity.ContextActivity hall = voiceHall(AppSetup.menu(backend, user));
        hall.findViewById(R.id.rlAudioCollect).performClick();
        Intent next = shadowOf(hall).getNextStartedActivity();
        com.calrovel.live.activity.FragmentTransparentActivtiy page =
                Robolectric.buildActivity(com.calrovel.live.activity.FragmentTransparentActivtiy.class, next).setup().get();
        RecyclerView list = page.findViewById(R.id.commonRecycler);
        // One collected room gives one row.
        await(() -> laidOut(list).getChildCount() == 1);
        assertEquals("Night chat", ((TextView) list.getChildAt(0).findViewById(R.id.nickname)).getText().toString());
        list.getChildAt(0).performClick();
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(com.quararen.living.RoomActivity.class.getName(), room.getComponent().getClassName());
        // Tapping the row opens RoomActivity with the room id "7202" in its "curRoomInfo" extra.
        assertEquals("7202", room.getStringExtra("curRoomInfo"));
    }

    @Test
    public void theBroadcastSquareShowsTheStoredFriendAndGiftBroadcasts() throws Exception {
        BackendStore.User rose = backend.store().addUser("13800000029", "pw", "Rose");
        BackendStore.User iris = backend.store().addUser("13800000030", "pw", "Iris");
        // The friend broadcast sets only the uid and content; the gift broadcast sets type 2 and a
        // sender, receiver, gift, count and room.
        BackendStore.Broadcast friend = new BackendStore.Broadcast();
        friend.uid = rose.uid;
        friend.content = "一起聊天吗";
        BackendStore.Broadcast gift = new BackendStore.Broadcast();
        gift.type = 2;
        gift.uid = rose.uid;
        gift.toUid = iris.uid;
        gift.giftId = 2;
        gift.giftNum = 3;
        gift.roomId = "7201";
        backend.store().broadcasts.add(friend);
        backend.store().broadcasts.add(gift);
        com.calrovel.live.activity.ContextActivity hall = voiceHall(AppSetup.menu(backend, user));
        hall.findViewById(R.id.rlMessage).performClick();
        com.calrovel.live.outroom.tab.BroadCastActivity square = Robolectric.buildActivity(
                com.calrovel.live.outroom.tab.BroadCastActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        // Running the looper commits the fragment tagged "BroadcastFragment", which the next line
        // looks up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment broadcasts = square.getSupportFragmentManager().findFragmentByTag("BroadcastFragment");
        RecyclerView friends = child(broadcasts, com.quararen.c2cmsg.BroadcastFriendFragment.class).requireView().findViewById(R.id.common_msg_rl);
        await(() -> laidOut(friends).getChildCount() == 1);
        // A friend row reads the sender's nickname, a colon and a space, then the content.
        assertEquals("Rose: 一起聊天吗", ((TextView) friends.getChildAt(0)).getText().toString());
        RecyclerView gifts = child(broadcasts, com.calrovel.live.outroom.tab.BroadcastGiftFragment.class).requireView().findViewById(R.id.recyclerview);
        await(() -> laidOut(gifts).getChildCount() == 1);
        assertEquals("Rose", ((TextView) gifts.getChildAt(0).findViewById(R.id.tvSendName)).getText().toString());
        assertEquals("Iris", ((TextView) gifts.getChildAt(0).findViewById(R.id.tvGetName)).getText().toString());
        // A gift row shows sender and receiver nicknames and the count after an "x": giftNum 3
        // shows "x3".
        assertEquals("x3", ((TextView) gifts.getChildAt(0).findViewById(R.id.tvGiftNum)).getText().toString());
    }

    /** The Me tab's follow or fans list (strFollow, strFans) of the user. */
    private RecyclerView peopleOf(TabMenuActivity menu, int entry) throws InterruptedException {
        menu.findViewById(R.id.tvTabMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu.getSupportFragmentManager().findFragmentByTag("tab3").requireView().findViewById(entry).performClick();
        com.galmeto.base.activity.FragmentTransparentActivtiy page = Robolectric.buildActivity(
                com.galmeto.base.activity.FragmentTransparentActivtiy.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        await(() -> laidOut(list).getChildCount() > 0);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void theMeTabsFollowAndFansListsShowWhomTheUserFollowsAndWhoFollowsThem() throws Exception {
        BackendStore.User rose = backend.store().addUser("13800000031", "pw", "Rose");
        BackendStore.User iris = backend.store().addUser("13800000032", "pw", "Iris");
        // The user follows Rose and Iris follows the user, so each list holds exactly one person.
        backend.store().follow(user.uid, rose.uid, true);
        backend.store().follow(iris.uid, user.uid, true);
        TabMenuActivity menu = AppSetup.menu(backend, user);
        RecyclerView follows = peopleOf(menu, R.id.strFollow);
        assertEquals(1, follows.getChildCount());
        assertEquals("Rose", name(follows, 0));
        RecyclerView fans = peopleOf(menu, R.id.strFans);
        assertEquals(1, fans.getChildCount());
        assertEquals("Iris", name(fans, 0));
        // The user does not follow Iris back, so her button shows the same label the detail page
        // shows after an unfollow.
        assertEquals("关注", ((TextView) fans.getChildAt(0).findViewById(R.id.btnFollow)).getText().toString());
    }

    @Test
    public void aUsersDetailPageShowsThemAndItsButtonUnfollowsAndFollowsAgain() throws Exception {
        BackendStore.User rose = backend.store().addUser("13800000033", "pw", "Rose");
        // Sex "2" is shown on the detail page as the label asserted below.
        rose.sex = "2";
        backend.store().follow(user.uid, rose.uid, true);
        TabMenuActivity menu = AppSetup.menu(backend, user);
        RecyclerView follows = peopleOf(menu, R.id.strFollow);
        follows.getChildAt(0).performClick();
        // The row's context is the list page's activity, which recorded the start of the detail
        // screen.
        Intent next = shadowOf((android.app.Activity) follows.getContext()).getNextStartedActivity();
        com.galmeto.base.activity.UserDetailActivity detail =
                Robolectric.buildActivity(com.galmeto.base.activity.UserDetailActivity.class, next).setup().get();
        TextView button = detail.findViewById(R.id.btnFollow);
        await(() -> "Rose".contentEquals(((TextView) detail.findViewById(R.id.tvUserName)).getText()));
        assertEquals(String.valueOf(rose.uid), ((TextView) detail.findViewById(R.id.tvUserID)).getText().toString());
        assertEquals("女", ((TextView) detail.findViewById(R.id.tvSex)).getText().toString());
        assertEquals("已关注", button.getText().toString());
        // The button toggles: one tap unfollows, which empties the user's follow set in the store,
        // and a second tap follows Rose again.
        button.performClick();
        await(() -> "关注".contentEquals(button.getText()));
        assertTrue(backend.store().following(user.uid).isEmpty());
        button.performClick();
        await(() -> "已关注".contentEquals(button.getText()));
        assertTrue(backend.store().following(user.uid).contains(rose.uid));
    }

    @Test
    public void aTouristBindsAPhoneWithTheSmsCodeAndAWrongCodeIsRefused() throws Exception {
        // A tourist account, so the home tab shows the tourist tip that leads to phone binding.
        BackendStore.User tourist = backend.store().addTourist();
        TabMenuActivity menu = AppSetup.menu(backend, tourist);
        Fragment home = menu.getSupportFragmentManager().findFragmentByTag("tab0");
        TextView tip = home.requireView().findViewById(R.id.tvTouristTip);
        await(() -> tip.getVisibility() == View.VISIBLE);
        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The binding dialog is tagged "TouristBindingDialog" in the home fragment's child
        // manager.
        View dialog = home.getChildFragmentManager().findFragmentByTag("TouristBindingDialog").requireView();
        ((EditText) dialog.findViewById(R.id.etInputPhone)).setText("13900000009");
        TextView send = dialog.findViewById(R.id.tvSendCode);
        send.performClick();
        // A countdown label ending as asserted shows that the backend has taken the code request.
        await(() -> send.getText().toString().endsWith("s后重发"));
        // The first stored SMS holds the right code, read back here to type later.
        String code = backend.store().smsSent.get(0).code;
        ((EditText) dialog.findViewById(R.id.etInputCode)).setText(code.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.btnBindPhone).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused code the account is still a tourist.
        assertTrue(tourist.tourist);
        ((EditText) dialog.findViewById(R.id.etInputCode)).setText(code);
        dialog.findViewById(R.id.btnBindPhone).performClick();
        await(() -> tip.getVisibility() == View.GONE);
        // After the right code, the phone number becomes the account and the tourist flag is
        // cleared.
        assertEquals("13900000009", tourist.account);
        assertFalse(tourist.tourist);
    }

    @Test
    public void withTheInviteSwitchOnTheCodeEnteredIsRecordedAndItsAnswerShown() throws Exception {
        BackendStore.User inviter = backend.store().addUser("13800000034", "pw", "Rose");
        backend.store().setSwitch("spInvitationCode", true);
        // The menu is built directly rather than through AppSetup.menu, so the test keeps a
        // controller it can recreate.
        AppSetup.logIn(backend, user);
        ActivityController<TabMenuActivity> screen = Robolectric.buildActivity(TabMenuActivity.class).setup();
        await(() -> screen.get().getSupportFragmentManager().findFragmentByTag("InviteCodeDialog") != null);
        ((EditText) screen.get().getSupportFragmentManager().findFragmentByTag("InviteCodeDialog").requireView()
                .findViewById(R.id.etInputCode)).setText(String.valueOf(inviter.uid));
        // the screen turns while the code is typed: one dialog comes back, with the code in it
        screen.recreate();
        TabMenuActivity menu = screen.get();
        await(() -> menu.getSupportFragmentManager().findFragmentByTag("InviteCodeDialog") != null);
        // Running the looper first lets any second copy of the dialog be added before the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, menu.getSupportFragmentManager().getFragments().stream().filter(shown -> shown instanceof InviteCodeDialog).count());
        View dialog = menu.getSupportFragmentManager().findFragmentByTag("InviteCodeDialog").requireView();
        assertEquals(String.valueOf(inviter.uid), ((EditText) dialog.findViewById(R.id.etInputCode)).getText().toString());
        dialog.findViewById(R.id.tvConfirm).performClick();
        await(() -> ("已填写邀请码 " + inviter.uid).equals(ShadowToast.getTextOfLatestToast()));
        // The store records the typed code, the inviter's uid as text, under the user's uid.
        assertEquals(String.valueOf(inviter.uid), backend.store().inviteCodes.get(user.uid));
    }

    @Test
    public void newerGameArchivesAreDownloadedUnpackedAndTheirVersionsRecorded() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // An in-memory zip with one entry, bee/index.html, holding the 16-byte page
        // "<html>bee</html>".
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("bee/index.html"));
            out.write("<html>bee</html>".getBytes(StandardCharsets.UTF_8));
        }
        BackendStore.Resource bee = new BackendStore.Resource();
        // Version 2 of the resource stored as "littleBeeNew" is newer than any the app has
        // recorded.
        bee.version = 2;
        // an archive that doesn't unpack leaves its version unrecorded, so the next start fetches it again
        bee.url = backend.serveFile("bee.zip", "not a zip".getBytes(StandardCharsets.UTF_8));
        backend.store().resources.put("littleBeeNew", bee);
        TabMenuActivity first = AppSetup.menu(backend, user);
        // The first download is the 9 bytes of "not a zip", saved as gameBee.zip in the external
        // cache directory.
        await(() -> new File(first.getExternalCacheDir(), "gameBee.zip").length() == 9);
        // The bad archive did not unpack, so the recorded gameBee version reads 0.
        assertEquals(0, SharedPreferencesTool.getInt(first, "LOCALGAME", "gameBee"));
        // The same file name is now served with the real archive, which the next start fetches
        // again.
        backend.serveFile("bee.zip", zip.toByteArray());
        TabMenuActivity menu = AppSetup.menu(backend, user);
        File page = new File(menu.getExternalCacheDir(), "gameBee/bee/index.html");
        // The unpacked page is 16 bytes, the length of "<html>bee</html>".
        await(() -> page.length() == 16);
        assertEquals("<html>bee</html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
        // After a good unpack, LOCALGAME records version 2 under gameBee.
        assertEquals(2, SharedPreferencesTool.getInt(menu, "LOCALGAME", "gameBee"));
    }

    @Test
    public void aLoginOfTheSameUserElsewhereShowsTheForcedOfflineDialog() throws Exception {
        AppSetup.menu(backend, user);
        String identifier = "zs_" + user.uid;
        // The IM login must finish before another login can push it out.
        await(() -> identifier.equals(ImServer.get().loginUser()));
        // Another login of the same identifier takes the session, which must raise the
        // forced-offline alert and leave no IM user logged in.
        ImServer.get().loginElsewhere(identifier);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(ImServer.get().loginUser());
    }
}
