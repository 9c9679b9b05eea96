/*
 * Runs the voice room's features end to end under Robolectric against a LiveBackend started for
 * each test. Each test seeds users, gifts, red packets, guards or PKs in the backend's store,
 * opens the room through AppSetup as one user, and taps the real views. It then checks both the
 * store's balances and records and what the screens show. Helpers find views depth first and find
 * fragments after flushing the main looper. They also lay out RecyclerViews so their rows exist to
 * be tapped, and wrap the tap sequences for the gift panel and the more menu. Results that arrive
 * later are polled with AppSetup.await rather than asserted at once.
 */
package com.quararen.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.activity.PayActivity;
import com.calrovel.live.application.AppConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.quararen.base.been.GiftItemBean;
import com.quararen.gift.adapter.GiftAdapter;
import com.quararen.gift.fragment.GiftFragment;
import com.quararen.guard.GuardActivity;
import com.quararen.guard.GuardWeekRankActivity;
import com.quararen.living.create.CreateRoomActivity;
import com.quararen.living.dialog.ChattingMoreOperateNewDialog;
import com.quararen.living.dialog.GiftDialog;
import com.quararen.living.dialog.MusicDialog;
import com.quararen.living.music.MusicActivity;
import com.quararen.living.music.MusicFragment;
import com.quararen.living.music.MusicManager;
import com.quararen.living.dialog.GoldEggNewDialog;
import com.quararen.living.dialog.HammerBuyDialog;
import com.quararen.living.dialog.RedPacketDialog;
import com.quararen.living.dialog.RedPacketListDialog;
import com.quararen.living.dialog.RedPacketLuckRankDialog;
import com.quararen.living.fragment.SmashEggHomeFragment;
import com.quararen.living.dialog.RoomRankDialog;
import com.quararen.living.dialog.RoomTopicDialog;
import com.quararen.living.fragment.HeartPkRankFragment;
import com.quararen.living.fragment.HeartPkRankListFragment;
import com.quararen.living.pk.HeartPkRankDialog;
import com.quararen.living.pk.PkMvpDialog;
import com.quararen.living.pk.PkOvertimeSureDialog;
import com.quararen.living.pk.PkResultDialog;
import com.quararen.living.pk.PkSettingDialog;
import com.quararen.living.view.PkProgressBar;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.AppSetup;
import backend.BackendStore;
import backend.LiveBackend;
import backend.VoiceFeatureApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The voice room's features, each opened from the room as a user opens it (home, hall, room). */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomFeaturesTest {

    /**
     * Started fresh in logIn and stopped in stop, so no store state carries over between tests.
     */
    private LiveBackend backend;
    /**
     * Owner of the room; its income is credited when the host is among a gift's receivers.
     */
    private BackendStore.User host;
    /**
     * Seated on seat 1 before every test, which is the seat most gift tests send to.
     */
    private BackendStore.User singer;
    /**
     * The usual viewer; tests set its coin balance before opening the room and assert on it
     * afterwards.
     */
    private BackendStore.User me;
    /**
     * Room "7301", owned by host; tests change its type through the store's extra record before
     * opening it.
     */
    private BackendStore.Room room;
    /**
     * Set by openRoom so that stop can leave whichever room a test opened, even when the test
     * keeps its own local copy.
     */
    private RoomActivity activity;

    /**
     * Runs before every test; the seat assignment and the AppSetup.app wiring both happen before
     * any room is opened.
     */
    @Before
    public void logIn() throws Exception {
        // start() returns the backend itself, so the started instance is what the field holds.
        backend = new LiveBackend().start();
        host = backend.store().addUser("13800000041", "secret41", "Host");
        singer = backend.store().addUser("13800000042", "secret42", "Singer");
        me = backend.store().addUser("13800000043", "secret43", "Fan");
        room = backend.store().addRoom("7301", "Party", host);
        room.seats.put(1, singer.uid);
        // Points the Robolectric application at this test's backend so the app's requests reach
        // the seeded store.
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
    }

    /**
     * Tear-down order matters: leave the room first, then close audio rooms, then stop the
     * backend, and finally log out.
     */
    @After
    public void stop() {
        // leaves the room, which the audio room manager would keep for the next test
        if (activity != null) {
            activity.onBackPressed();
            // Flushes the main looper so the leave triggered by back press completes before the
            // audio rooms are closed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppSetup.closeAudioRooms();
        backend.stop();
        // Clears the logged-in user singleton so the next test's login does not see this test's
        // user.
        UserInfoManager.INSTANCE.onLogout();
    }

    /** The room as the user opens it after logging in. */
    private RoomActivity openRoom(BackendStore.User user) throws Exception {
        // Logs the user in through the app's menu and opens the room from it, so the room is
        // reached the way a user reaches it.
        activity = AppSetup.openAudioRoom(AppSetup.menu(backend, user), room);
        // getHostInfo is filled once the room's info has loaded; tests tap the room's buttons only
        // after this.
        AppSetup.await(() -> activity.getHostInfo() != null);
        return activity;
    }

    /** The views under root that are of the type, depth first. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        // Pre-order walk: the root itself is checked before its children, so a match on the root
        // comes first in the list.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Finds the first attached fragment of the type. Shows triggered by a click are committed
     * asynchronously, so the looper is idled and pending transactions run before searching. It
     * throws AssertionError when none is found, which lets callers inside await treat absence as
     * "not yet".
     */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        manager.executePendingTransactions();
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The index-th fragment of the type in the manager. */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager manager, Class<T> type, int index) {
        // Called for its idle-and-flush and its check that at least one exists. An index past the
        // number of matches fails with ArrayIndexOutOfBoundsException.
        fragment(manager, type);
        // Matches are counted in the manager's fragment order; for example, index 2 is the third
        // HeartPkRankFragment attached.
        return type.cast(manager.getFragments().stream().filter(type::isInstance).toArray()[index]);
    }

    /** Taps the gift of that name on the gift panel's shown page. */
    private static void pickGift(View panel, String name) {
        // Several gift RecyclerViews can exist in the panel; only a shown one with a GiftAdapter
        // is searched, so the tap lands on the visible page.
        for (RecyclerView page : views(panel, RecyclerView.class)) {
            if (page.getAdapter() instanceof GiftAdapter && page.isShown()) {
                // Robolectric does not lay views out by itself, and a RecyclerView binds no view
                // holders until it is measured and laid out. Without this step,
                // findViewHolderForAdapterPosition would return null.
                page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                page.layout(0, 0, 1080, 1920);
                List<GiftItemBean> gifts = ((GiftAdapter) page.getAdapter()).getItems();
                for (int i = 0; i < gifts.size(); i++) {
                    if (gifts.get(i).getName().equals(name)) {
                        // A gift outside the rows bound in the 1080×1920 window would have no view
                        // holder and fail here with a NullPointerException.
                        page.findViewHolderForAdapterPosition(i).itemView.performClick();
                        return;
                    }
                }
            }
        }
        // Thrown as AssertionError, not another exception, because pickWhenListed catches exactly
        // this type to keep polling.
        throw new AssertionError("no gift " + name);
    }

    /**
     * In the room made a radio room, sends the named gift to seat 1 from the panel's tab of that
     * title, once its page lists it; returns the page.
     */
    private View sendOnRadioTab(String tab, Class<? extends Fragment> page, String gift) throws Exception {
        // Must be set before openRoom, since the room reads its type when it loads; 2 is the
        // radio-room type this class's tests rely on.
        backend.store().extra(room).roomType = 2;
        RoomActivity activity = openRoom(me);
        // Waits for the house owner's info, which the gift panel needs to list the owner among its
        // receivers.
        AppSetup.await(() -> activity.getRoomVm().getHouseOwnerInfoLiveData().getValue() != null);
        activity.findViewById(R.id.gift_btn).performClick();
        GiftFragment gifts = fragment(activity.getSupportFragmentManager(), GiftDialog.class).getGiftFragment();
        // Tab titles are TextViews under the tab strip; the one whose text equals tab is tapped,
        // and get() fails if no tab has that title.
        views(gifts.requireView().findViewById(R.id.title_git_type), TextView.class).stream()
                .filter(title -> tab.equals(title.getText().toString())).findFirst().get().performClick();
        // The receiver is picked before the page's list is searched; the gift is picked after,
        // once it is listed, and send is tapped last.
        tapSeat(gifts.requireView(), "1");
        View list = fragment(gifts.getChildFragmentManager(), page).requireView();
        pickWhenListed(list, gift);
        gifts.requireView().findViewById(R.id.tv_send).performClick();
        return list;
    }

    /** Taps the gift once the page lists it (a tab's list arrives after the panel opens). */
    private static void pickWhenListed(View page, String name) throws Exception {
        // Retries pickGift until the tab's gift list has arrived and contains the name; any other
        // exception ends the wait.
        AppSetup.await(() -> {
            try {
                pickGift(page, name);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    /** Taps the item of that name in the room's more menu. */
    private static void moreMenu(RoomActivity activity, String item) {
        // Opens the more menu; its dialog is then found through the support fragment manager.
        activity.findViewById(R.id.more_btn).performClick();
        View menu = fragment(activity.getSupportFragmentManager(), ChattingMoreOperateNewDialog.class).requireView();
        // Assumes the menu's first RecyclerView is the item grid.
        RecyclerView list = views(menu, RecyclerView.class).get(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A cell matches if any TextView inside it has exactly the item's text; the cell itself is
        // clicked, not the label.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View cell = list.findViewHolderForAdapterPosition(i).itemView;
            for (TextView text : views(cell, TextView.class)) {
                if (item.equals(text.getText().toString())) {
                    cell.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void theHostRenamesTheRoomFromItsSettingsAndTheRoomShowsTheNewName() throws Exception {
        // Only the host is used here, since the settings entry is tested from the owner's menu.
        RoomActivity activity = openRoom(host);
        moreMenu(activity, "房间设置");
        // The room starts the settings page for a result, so the intent is taken from the
        // result-started queue and later answered with receiveResult.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The settings activity is built by hand from the captured intent, because Robolectric
        // does not launch started activities.
        ActivityController<CreateRoomActivity> settingsPage = Robolectric.buildActivity(CreateRoomActivity.class, settings).setup();
        // the topic picker comes back when the system recreates the page
        settingsPage.get().findViewById(R.id.room_topic_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() simulates the system rebuilding the page; the assertion that follows checks
        // that the topic dialog is restored with it.
        CreateRoomActivity page = settingsPage.recreate().get();
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(shown -> shown instanceof RoomTopicDialog));
        EditText name = page.findViewById(R.id.chat_name_et);
        // The name field is filled later with the room's current name, so the test waits for
        // "Party" before replacing it.
        AppSetup.await(() -> "Party".equals(name.getText().toString()));
        name.setText("Night party");
        page.findViewById(R.id.create_chat).performClick();
        // The page finishes itself once the save succeeds; only then is the store's room name
        // checked.
        AppSetup.await(page::isFinishing);
        assertEquals("Night party", room.name);
        // Hands RESULT_OK back to the room, which then reloads and shows the new name in its
        // title.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        AppSetup.await(() -> "Night party".equals(((TextView) activity.findViewById(R.id.room_name_tv)).getText().toString()));
    }

    /** Opens the room's gift panel and sends the gift to every seated user and the host. */
    private View sendToAll(RoomActivity activity, String gift) throws Exception {
        // The owner must be loaded first so that select-all includes the host among the receivers.
        AppSetup.await(() -> activity.getRoomVm().getHouseOwnerInfoLiveData().getValue() != null);
        activity.findViewById(R.id.gift_btn).performClick();
        GiftDialog dialog = fragment(activity.getSupportFragmentManager(), GiftDialog.class);
        View panel = dialog.getGiftFragment().requireView();
        // Waits for the panel's balance to show the user's seeded coins before selecting, so the
        // send uses the loaded balance.
        AppSetup.await(() -> ((TextView) panel.findViewById(R.id.tv_money)).getText().toString().startsWith(String.valueOf(me.coin)));
        // Selects every receiver the panel lists; in this room's setup that is the host and the
        // singer on seat 1.
        panel.findViewById(R.id.iv_all_selected).performClick();
        pickGift(panel, gift);
        panel.findViewById(R.id.tv_send).performClick();
        return panel;
    }

    @Test
    public void aGiftToTheSeatedDebitsTheSenderCreditsThemAndShowsItsCharmAndAnimation() throws Exception {
        // Sending the 520-coin gift to the host and the singer costs 2 × 520 = 1040, leaving 2000
        // − 1040 = 960.
        me.coin = 2000;
        RoomActivity activity = openRoom(me);
        View panel = sendToAll(activity, "跑车");
        // The singer's credit is awaited first; by then the host's credit and the sender's debit
        // are expected to be recorded too.
        AppSetup.await(() -> singer.income == 520);
        assertEquals(520, host.income);
        assertEquals(2000 - 2 * 520, me.coin);
        // The panel's balance label updates to 960 after the send.
        AppSetup.await(() -> "960".equals(((TextView) panel.findViewById(R.id.tv_money)).getText().toString()));
        AppSetup.await(() -> "520".equals(((TextView) activity.findViewById(R.id.host_charm_tv)).getText().toString()));
        // Takes the first SVGAImageView in the room's window; the assertions below expect it to
        // play the sent gift.
        SVGAImageView animation = views(activity.getWindow().getDecorView(), SVGAImageView.class).get(0);
        assertEquals("跑车", animation.getContentDescription());
        assertTrue(animation.isAnimating());
    }

    @Test
    public void aGiftAboveTheBalanceOffersTheUnpaidRechargePage() throws Exception {
        // 600 coins is below the 1040 needed to send the 520-coin gift to both receivers, so the
        // send is refused.
        me.coin = 600;
        RoomActivity activity = openRoom(me);
        sendToAll(activity, "跑车");
        AppSetup.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the insufficient-balance prompt shown alongside the toast; its
        // confirm button leads to recharge.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btnConfirm).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page is built from the captured intent, and its WebView is expected to load
        // AppConfig.rechargeUrl.
        PayActivity page = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals(AppConfig.rechargeUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Balances stay untouched: nothing is debited from the sender and nothing is credited to
        // the singer.
        assertEquals(600, me.coin);
        assertEquals(0, singer.income);
    }

    /** A gift the stand-in recorded in the room. */
    private void gave(BackendStore.User from, BackendStore.User to, long amount) {
        // Writes the gift straight into the store's room gifts, so the rank endpoints see it
        // without any send through the app.
        BackendStore.RoomGift gift = new BackendStore.RoomGift();
        gift.roomId = room.id;
        gift.from = from.uid;
        gift.to = to.uid;
        gift.amount = amount;
        backend.store().roomGifts.add(gift);
    }

    @Test
    public void theRoomRankListsCharmAndContributionByTheGiftsSentInTheRoom() throws Exception {
        // Charm sums what each user received and contribution sums what each user gave: Singer 100
        // + 300 = 400, Host 500, Fan 100 + 500 = 600, Host 300.
        gave(me, singer, 100);
        gave(host, singer, 300);
        gave(me, host, 500);
        RoomActivity activity = openRoom(me);
        activity.findViewById(R.id.rank_btn).performClick();
        // The rank dialog is a fragment, so its view is read through the support fragment manager.
        View ranks = fragment(activity.getSupportFragmentManager(), RoomRankDialog.class).requireView();
        // charm: Host 500 before Singer 400; contribution: Fan 600 before Host 300
        AppSetup.await(() -> names(ranks, R.id.tvAudioRankName1).equals(Arrays.asList("Host", "Fan"))
                && names(ranks, R.id.tvAudioRankName2).equals(Arrays.asList("Singer", "Host")));
    }

    /** The texts of the views with the id under root, in order. */
    private static List<String> names(View root, int id) {
        // Views are collected in depth-first order, so texts come out row by row in the order the
        // list lays them out.
        List<String> names = new ArrayList<>();
        for (TextView text : views(root, TextView.class)) {
            if (text.getId() == id) {
                names.add(text.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void openingAGuardDebitsItsPriceAndListsTheUserAmongTheGuardsAndInTheWeekRank() throws Exception {
        // The expected balance of 1000 afterwards means the second guard kind costs 6000 − 1000 =
        // 5000.
        me.coin = 6000;
        RoomActivity activity = openRoom(me);
        activity.findViewById(R.id.guard_btn).performClick();
        // The guard page is started through the application, not the room activity, so the
        // application's shadow holds its intent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GuardActivity guard = Robolectric.buildActivity(GuardActivity.class, page).setup().get();
        // The guard page shows the room owner's name in tv_master once it loads; the open button
        // is tapped only after that.
        AppSetup.await(() -> "Host".equals(((TextView) guard.findViewById(R.id.tv_master)).getText().toString()));
        guard.findViewById(R.id.tv_open).performClick();
        // the dialog offers the guard kinds with the second picked
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        // The state label switching shows the purchase went through; the debit and the guard list
        // are checked after it.
        AppSetup.await(() -> "已守护".equals(((TextView) guard.findViewById(R.id.tv_guard_state)).getText().toString()));
        assertEquals(1000, me.coin);
        RecyclerView guards = guard.findViewById(R.id.rv_rank);
        // The fan is the only guard, so the list holds exactly one entry.
        assertEquals(1, guards.getAdapter().getItemCount());
        guard.findViewById(R.id.tv_week_rank).performClick();
        // The week-rank page is started from the guard activity, so its intent is read from that
        // activity's shadow.
        GuardWeekRankActivity week = Robolectric.buildActivity(GuardWeekRankActivity.class,
                shadowOf(guard).getNextStartedActivity()).setup().get();
        RecyclerView rank = week.findViewById(R.id.rv_rank);
        AppSetup.await(() -> rank.getAdapter().getItemCount() == 1);
        // Laid out so row 0 gets a view holder whose texts can be read.
        rank.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rank.layout(0, 0, 1080, 1920);
        assertTrue(views(rank.findViewHolderForAdapterPosition(0).itemView, TextView.class).stream()
                .anyMatch(text -> "Fan".equals(text.getText().toString())));
    }

    /**
     * Shares the 1080×1920 sizing used elsewhere and returns the list so a row lookup can be
     * chained onto it.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aRedPacketOfTheHostIsGrabbedAndItsGrabListShowsIt() throws Exception {
        host.coin = 300;
        // Two packets of the host: 300 and 600 coins, each split into 3 shares.
        backend.store().addRedPacket(room, host, 300, 3, false);
        // Only the 600-coin packet is kept, since the grab is asserted against it.
        BackendStore.RedPacket packet = backend.store().addRedPacket(room, host, 600, 3, false);
        RoomActivity activity = openRoom(me);
        activity.findViewById(R.id.red_packet_btn).performClick();
        View list = fragment(activity.getSupportFragmentManager(), RedPacketListDialog.class).requireView();
        RecyclerView packets = list.findViewById(R.id.red_packet_rl);
        // Both packets must be listed before row 1 is tapped, otherwise that row would not exist.
        AppSetup.await(() -> packets.getAdapter().getItemCount() == 2);
        // the second of the two packets is the one tapped and grabbed
        laidOut(packets).findViewHolderForAdapterPosition(1).itemView.performClick();
        View opened = fragment(activity.getSupportFragmentManager(), RedPacketDialog.class).requireView();
        // 600 coins in 3 shares gives 200 per grab, which the label, the fan's balance and the
        // packet's grab record all show.
        AppSetup.await(() -> "200钻石".equals(((TextView) opened.findViewById(R.id.win_diamond_tv)).getText().toString()));
        assertEquals(200, me.coin);
        assertEquals(Long.valueOf(200), packet.grabs.get(me.uid));
        // Opens the list of who grabbed this packet; the fan's grab makes it one entry.
        opened.findViewById(R.id.look_other_tv).performClick();
        RecyclerView grabs = fragment(activity.getSupportFragmentManager(), RedPacketLuckRankDialog.class).requireView().findViewById(R.id.rank_rv);
        AppSetup.await(() -> grabs.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSmashUsesABoughtHammerAndRecordsItsPrizeInTheBackpack() throws Exception {
        // 100 hammers at 20 coins each cost 2000, leaving 5000 − 2000 = 3000.
        me.coin = 5000;
        RoomActivity activity = openRoom(me);
        activity.findViewById(R.id.egg_btn).performClick();
        GoldEggNewDialog eggs = fragment(activity.getSupportFragmentManager(), GoldEggNewDialog.class);
        // The egg dialog hosts its pages as child fragments, so the home page and the buy dialog
        // are found in its child manager.
        View home = fragment(eggs.getChildFragmentManager(), SmashEggHomeFragment.class).requireView();
        TextView hammers = home.findViewById(R.id.hammer_num_tv);
        // The label ends with the hammer count after a full-width colon; 0 is awaited before
        // buying so later counts are read as changes.
        AppSetup.await(() -> hammers.getText().toString().endsWith("：0"));
        home.findViewById(R.id.buy_tv).performClick();
        View buy = fragment(eggs.getChildFragmentManager(), HammerBuyDialog.class).requireView();
        // The buy dialog's own buy button shares its id with the home page's, but it is looked up
        // inside the dialog's view.
        buy.findViewById(R.id.buy_tv).performClick();
        AppSetup.await(() -> hammers.getText().toString().endsWith("：100"));
        assertEquals(5000 - 100 * 20, me.coin);
        home.findViewById(R.id.smash_one_bt).performClick();
        // One smash uses one hammer: 100 becomes 99.
        AppSetup.await(() -> hammers.getText().toString().endsWith("：99"));
        assertEquals(1, backend.store().eggRecords.size());
        BackendStore.Gift prize = backend.store().eggRecords.get(0).gift;
        // The prize recorded by the single egg draw is added once to the fan's backpack under the
        // gift's id.
        assertEquals(Integer.valueOf(1), backend.store().backpack(me.uid).get(prize.id));
    }

    @Test
    public void theHostAddsALibrarySongToThePlayListAndPlaysItInTheRoom() throws Exception {
        // The song's file is served from the backend's own URL so playback can fetch it.
        backend.store().addSong("Moon River", "Andy", backend.url() + "/music/moon.mp3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RoomActivity activity = openRoom(host);
        moreMenu(activity, "音乐库");
        View playList = fragment(activity.getSupportFragmentManager(), MusicDialog.class).requireView();
        playList.findViewById(R.id.tv_add_music).performClick();
        // The library activity is built from the intent started by the play-list dialog's add
        // button.
        MusicActivity library = Robolectric.buildActivity(MusicActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The second MusicFragment in the library's manager is the one whose list is used.
        MusicFragment hot = fragment(library.getSupportFragmentManager(), MusicFragment.class, 1);
        RecyclerView songs = hot.requireView().findViewById(R.id.music_list);
        // the list's refresh header and load-more footer around the songs
        AppSetup.await(() -> songs.getAdapter().getItemCount() > 2);
        // Position 1 is the first song, after the header; its add icon puts the song on the host's
        // play list.
        laidOut(songs).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_add_music).performClick();
        // getOrDefault keeps the check from failing while the host has no play list yet.
        AppSetup.await(() -> !backend.store().playLists.getOrDefault(host.uid, new ArrayList<>()).isEmpty());
        library.finish();
        // The play list is refreshed to load the song just added.
        playList.findViewById(R.id.refresh_btn).performClick();
        RecyclerView mine = playList.findViewById(R.id.music_list);
        // the list's refresh header and load-more footer around the songs
        AppSetup.await(() -> mine.getAdapter().getItemCount() == 3);
        // Tapping the row's content plays the song; the title label and the MusicManager singleton
        // then reflect it.
        laidOut(mine).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_content).performClick();
        AppSetup.await(() -> "Moon River".equals(((TextView) playList.findViewById(R.id.tv_music_title)).getText().toString()));
        assertTrue(MusicManager.Companion.getInstance().isPlaying());
    }

    /** The name at the head of a heart PK rank page. */
    private static String rankHead(Fragment page) {
        // Returns "" when the page has no head row yet, so the caller's await keeps polling
        // instead of throwing.
        return names(laidOut(views(page.requireView(), RecyclerView.class).get(0)), R.id.tvPkFirstName).stream().findFirst().orElse("");
    }

    /** Taps the row of the receiver on that seat in the gift panel's list of receivers. */
    private static void tapSeat(View panel, String seat) {
        // Receiver rows are told apart by the seat number shown as one of their texts; the first
        // row matching the number is tapped.
        RecyclerView users = laidOut(panel.findViewById(R.id.rv_user));
        for (int i = 0; i < users.getAdapter().getItemCount(); i++) {
            View row = users.findViewHolderForAdapterPosition(i).itemView;
            if (views(row, TextView.class).stream().anyMatch(text -> seat.equals(text.getText().toString()))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no seat " + seat);
    }

    /** The host opens the guild room and starts a ten-minute heart PK (punishment 学猫叫) from its more menu. */
    private RoomActivity startPk() throws Exception {
        // a guild room, whose host the menu offers the heart PK
        backend.store().extra(room).roomType = 1;
        // Must be the host: the starter's own screen is what later receives the overtime offer.
        RoomActivity activity = openRoom(host);
        moreMenu(activity, "团战设置");
        View settings = fragment(activity.getSupportFragmentManager(), PkSettingDialog.class).requireView();
        RecyclerView times = settings.findViewById(R.id.rv_pk_limittime);
        // Waits for the three time options to load; position 1 is the ten-minute option this test
        // relies on.
        AppSetup.await(() -> times.getAdapter().getItemCount() == 3);
        laidOut(times).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 of the punishment list is the punishment the label below is expected to show.
        laidOut(settings.findViewById(R.id.rv_pk_punish)).findViewHolderForAdapterPosition(1).itemView.performClick();
        settings.findViewById(R.id.tvStartPk).performClick();
        TextView punishment = activity.findViewById(R.id.tv_pk_punishment);
        // The label appears once the PK has started, so later steps can rely on a running PK.
        AppSetup.await(() -> "本场惩罚: 学猫叫".equals(punishment.getText().toString()));
        return activity;
    }

    @Test
    public void theHostStartsAHeartPkWhoseGiftsScoreForTheTeamsAndItsEndShowsTheWinner() throws Exception {
        // 2000 covers the sports car (520) and the rose (10).
        host.coin = 2000;
        // A second seated user, so gifts can go to a seat on the other team.
        room.seats.put(3, me.uid);
        RoomActivity activity = startPk();
        // the singer sits on seat 1 (red), the fan on seat 3 (blue)
        activity.findViewById(R.id.gift_btn).performClick();
        View panel = fragment(activity.getSupportFragmentManager(), GiftDialog.class).getGiftFragment().requireView();
        // The receivers and gifts are picked only once the panel shows the host's balance.
        AppSetup.await(() -> ((TextView) panel.findViewById(R.id.tv_money)).getText().toString().startsWith("2000"));
        tapSeat(panel, "1");
        pickGift(panel, "跑车");
        panel.findViewById(R.id.tv_send).performClick();
        PkProgressBar red = activity.findViewById(R.id.iv_red_progress);
        // The red bar's score equals the gift's value: one 520-coin gift gives "520".
        AppSetup.await(() -> "520".equals(red.getProcessText()));
        // Tapping seat 1 again and then seat 3 changes the receivers; red staying at 520 after the
        // second send shows it reached seat 3 alone.
        tapSeat(panel, "1");
        tapSeat(panel, "3");
        pickGift(panel, "玫瑰");
        panel.findViewById(R.id.tv_send).performClick();
        PkProgressBar blue = activity.findViewById(R.id.iv_blue_progress);
        AppSetup.await(() -> "10".equals(blue.getProcessText()));
        assertEquals("520", red.getProcessText());
        // the PK's ranks: the red team's best is the singer, the one who gave most (for love) the host
        activity.findViewById(R.id.ivPkRank).performClick();
        HeartPkRankDialog ranks = fragment(activity.getSupportFragmentManager(), HeartPkRankDialog.class);
        // The rank pages sit two fragment managers deep: the dialog's child list fragment holds
        // them in its own child manager.
        FragmentManager pages = fragment(ranks.getChildFragmentManager(), HeartPkRankListFragment.class).getChildFragmentManager();
        // Pages 0 and 2 are read by index; each must have a head row before the await succeeds.
        AppSetup.await(() -> "Singer".equals(rankHead(fragment(pages, HeartPkRankFragment.class, 0)))
                && "Host".equals(rankHead(fragment(pages, HeartPkRankFragment.class, 2))));
        ranks.dismiss();
        // the ten minutes run out on the room's clock: red won, the singer its MVP (each dialog closes when its animation ends)
        List<Fragment> shown = new ArrayList<>();
        // Records every fragment resumed from now on, since the result and MVP dialogs close
        // themselves and may be gone when checked.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                shown.add(fragment);
            }
        }, false);
        // Advances the main looper's clock past the ten-minute PK, so its end fires without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        AppSetup.await(() -> shown.stream().anyMatch(PkMvpDialog.class::isInstance));
        // The result dialog's value is read from the first one recorded while the dialogs were
        // shown.
        assertEquals(0, shown.stream().filter(PkResultDialog.class::isInstance).map(PkResultDialog.class::cast).findFirst().get().getPkResult());
        assertEquals("Singer", shown.stream().filter(PkMvpDialog.class::isInstance).map(PkMvpDialog.class::cast).findFirst().get().getMvpBean().getNickname());
        assertEquals(2, backend.store().pks.get(room.id).status);
    }

    /** The server offers the room's PK overtime; the dialog the screen then shows. */
    private PkOvertimeSureDialog offerOvertime(RoomActivity activity) {
        // Pushes the overtime notice from the backend as the server would.
        VoiceFeatureApi.pkOvertimeNotice(backend.store(), room);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown asynchronously; idling and flushing attach it before it is looked
        // up.
        activity.getSupportFragmentManager().executePendingTransactions();
        // findFirst().get() throws NoSuchElementException when the screen shows no overtime
        // dialog.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(PkOvertimeSureDialog.class::isInstance).map(PkOvertimeSureDialog.class::cast).findFirst().get();
    }

    @Test
    public void aPkOvertimeOfferAsksTheStarterAndTakingItMakesThePkLonger() throws Exception {
        RoomActivity activity = startPk();
        BackendStore.Pk pk = backend.store().pks.get(room.id);
        // The end time before any overtime, in milliseconds, kept to compare against after cancel
        // and confirm.
        long endsAt = pk.endsAt;
        // offered to another starter, the host is asked nothing
        pk.startUid = me.uid;
        VoiceFeatureApi.pkOvertimeNotice(backend.store(), room);
        shadowOf(Looper.getMainLooper()).idle();
        // With the fan recorded as starter, the host's screen must show no overtime dialog.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(PkOvertimeSureDialog.class::isInstance));
        pk.startUid = host.uid;
        offerOvertime(activity).requireView().findViewById(R.id.btnCancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must leave the end time unchanged.
        assertEquals(endsAt, pk.endsAt);
        offerOvertime(activity).requireView().findViewById(R.id.btnConfirm).performClick();
        // pkOvertimeSeconds is multiplied by 1000 because endsAt is in milliseconds.
        AppSetup.await(() -> pk.endsAt == endsAt + backend.store().pkOvertimeSeconds * 1000L);
        // ten minutes and two more: the room's countdown runs past 10:00
        TextView countdown = activity.findViewById(R.id.tv_pk_time);
        // The comparison is on "mm:ss" text; zero-padded two-digit minutes sort by time, so a
        // value above "11:00" is past eleven minutes.
        AppSetup.await(() -> countdown.getText().toString().compareTo("11:00") > 0);
    }

    @Test
    public void theOvertimeTheStarterTakesMovesTheOtherUsersCountdown() throws Exception {
        backend.store().extra(room).roomType = 1;
        room.seats.put(3, me.uid);
        // The fan opens the room, so the countdown checked is another user's, not the starter's.
        RoomActivity activity = openRoom(me);
        // The host's token and uid let the test call the PK endpoints as the host without opening
        // a second room.
        String starter = "token=" + backend.store().issueToken(host) + "&room_uid=" + host.uid;
        AppSetup.post(backend, "/apit/voice/pk/startPk", starter + "&time_option=10&punishment=学猫叫");
        TextView countdown = activity.findViewById(R.id.tv_pk_time);
        // Right after a ten-minute start the countdown reads 09:5x, which shows the start reached
        // the fan's screen.
        AppSetup.await(() -> countdown.getText().toString().startsWith("09:5"));
        // Requests overtime for the same PK with the host's credentials.
        AppSetup.post(backend, "/apit/voice/pk/addPkTime", starter);
        // ten minutes and two more
        AppSetup.await(() -> countdown.getText().toString().compareTo("11:00") > 0);
        // at the old end the PK still runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // After ten minutes of looper time the stored PK status is still 1, so the overtime moved
        // the end.
        assertEquals(1, backend.store().pks.get(room.id).status);
    }

    @Test
    public void aChestOpenedForTheSingerGivesThePrizeItsDrawPicks() throws Exception {
        me.coin = 1000;
        RoomActivity activity = openRoom(me);
        // The house owner must be loaded before the panel can list its receivers.
        AppSetup.await(() -> activity.getRoomVm().getHouseOwnerInfoLiveData().getValue() != null);
        activity.findViewById(R.id.gift_btn).performClick();
        View panel = fragment(activity.getSupportFragmentManager(), GiftDialog.class).getGiftFragment().requireView();
        AppSetup.await(() -> ((TextView) panel.findViewById(R.id.tv_money)).getText().toString().startsWith("1000"));
        views(panel.findViewById(R.id.title_git_type), TextView.class).stream()
                .filter(tab -> "宝箱".equals(tab.getText().toString())).findFirst().get().performClick();
        tapSeat(panel, "1");
        pickGift(panel, "幸运宝箱");
        panel.findViewById(R.id.tv_send).performClick();
        AppSetup.await(() -> singer.income > 0);
        // The chest costs 100: 1000 − 100 = 900.
        assertEquals(900, me.coin);
        // the chest's prizes are the rose (10) and the sports car (520); the public screen names the one drawn
        String prize = singer.income == 520 ? "跑车" : "玫瑰";
        // Pins the income to exactly 520 or 10, failing on any other value.
        assertEquals(prize.equals("跑车") ? 520 : 10, singer.income);
        RecyclerView words = activity.findViewById(R.id.word_rv);
        // The public screen's list is laid out each poll so newly added messages get views whose
        // text can be searched.
        AppSetup.await(() -> views(laidOut(words), TextView.class).stream()
                .anyMatch(text -> text.getText().toString().contains("开出") && text.getText().toString().contains(prize)));
    }

    @Test
    public void aLuckyGiftInARadioRoomCostsLuckyCoinsAndPaysBackItsDrawnMultiple() throws Exception {
        // Set before the room opens.
        backend.store().extra(room).roomType = 2;
        // every send draws five times its cost
        backend.store().luckyMultiples.remove(0);
        // The fan pays with lucky coins only, seeded at 100 with no regular coins.
        backend.store().luckCoins.put(me.uid, 100L);
        RoomActivity activity = openRoom(me);
        AppSetup.await(() -> activity.getRoomVm().getHouseOwnerInfoLiveData().getValue() != null);
        // the panel's first opening asks for the lucky list; opened again, its first tab lists it
        activity.findViewById(R.id.gift_btn).performClick();
        GiftDialog dialog = fragment(activity.getSupportFragmentManager(), GiftDialog.class);
        // Page count 1 greater than 0 means the lucky list has arrived in GiftManager.
        AppSetup.await(() -> com.quararen.gift.GiftManager.getInstance().getPageCount(1) > 0);
        dialog.dismiss();
        // Flushes the dismissal so the next tap opens a new panel.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.gift_btn).performClick();
        View panel = fragment(activity.getSupportFragmentManager(), GiftDialog.class).getGiftFragment().requireView();
        tapSeat(panel, "1");
        pickGift(panel, "幸运草");
        panel.findViewById(R.id.tv_send).performClick();
        AppSetup.await(() -> singer.income == 10);
        // The gift costs 10 and pays back 5 × 10: 100 − 10 + 50 = 140.
        assertEquals(140L, (long) backend.store().luckCoins.get(me.uid));
        AppSetup.await(() -> "140".equals(((TextView) panel.findViewById(R.id.tv_money)).getText().toString()));
        // the lucky countdown button then sends the same gift again
        panel.findViewById(R.id.ivClickSend).performClick();
        AppSetup.await(() -> singer.income == 20);
        // The resend costs and pays back the same: 140 − 10 + 50 = 180.
        assertEquals(180L, (long) backend.store().luckCoins.get(me.uid));
    }

    @Test
    public void aRadioRoomsBackpackGiftLeavesTheBackpackForTheSeatedUser() throws Exception {
        // Gift id 1 with three held; one send leaves 3 − 1 = 2.
        backend.store().backpack(me.uid).put(1, 3);
        View pack = sendOnRadioTab("背包", com.quararen.gift.fragment.PackGiftFragment.class, "玫瑰");
        AppSetup.await(() -> singer.income == 10);
        assertEquals(Integer.valueOf(2), backend.store().backpack(me.uid).get(1));
        // The pack page's gift adapter; its first item's count must follow the store down to 2.
        GiftAdapter held = (GiftAdapter) views(pack, RecyclerView.class).stream()
                .filter(page -> page.getAdapter() instanceof GiftAdapter).findFirst().get().getAdapter();
        AppSetup.await(() -> held.getItems().get(0).getNumber() == 2);
    }

    @Test
    public void aGuardSendsARadioRoomsGuardGiftToTheSeatedUser() throws Exception {
        BackendStore.Guard guard = new BackendStore.Guard();
        guard.uid = me.uid;
        // Expires a day after now (86,400,000 ms), so the guard is current during the test.
        guard.expires = System.currentTimeMillis() + 86_400_000L;
        // computeIfAbsent creates the room's guard list when the store has none yet.
        backend.store().guards.computeIfAbsent(room.id, id -> new ArrayList<>()).add(guard);
        me.coin = 500;
        sendOnRadioTab("守护", com.quararen.gift.fragment.GuardGiftFragment.class, "守护之心");
        AppSetup.await(() -> singer.income == 100);
        // The guard gift costs 100: 500 − 100 = 400.
        assertEquals(400, me.coin);
    }

    @Test
    public void theNobleTabListsTheNobleGiftsAndANonNobleCannotSendThem() throws Exception {
        me.coin = 1000;
        // The fan holds no noble rank, so the send ends with the toast instead of a debit.
        sendOnRadioTab("贵族", com.quararen.gift.fragment.NobleGiftFragment.class, "王者之冠");
        AppSetup.await(() -> "开通贵族才能赠送哦～".equals(ShadowToast.getTextOfLatestToast()));
        // Balances are unchanged: the fan is not debited and the singer is not credited.
        assertEquals(1000, me.coin);
        assertEquals(0, singer.income);
    }

    @Test
    public void theGiftPanelsBalanceOpensTheRechargePageAndNothingIsPaid() throws Exception {
        me.coin = 300;
        RoomActivity activity = openRoom(me);
        activity.findViewById(R.id.gift_btn).performClick();
        View panel = fragment(activity.getSupportFragmentManager(), GiftDialog.class).getGiftFragment().requireView();
        // The balance label is tapped once it shows the 300 coins.
        AppSetup.await(() -> ((TextView) panel.findViewById(R.id.tv_money)).getText().toString().startsWith("300"));
        panel.findViewById(R.id.tv_money).performClick();
        // The recharge page is started through the application, so its intent is read from the
        // application's shadow.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.quararen.base.web.WebActivity recharge = Robolectric.buildActivity(com.quararen.base.web.WebActivity.class, page).setup().get();
        // This path loads the backend's recharge page in WebActivity, unlike the PayActivity path
        // of the balance prompt.
        assertEquals(backend.url() + "/func/rechargePage", shadowOf((WebView) recharge.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opening the recharge page alone debits nothing.
        assertEquals(300, me.coin);
    }
}
