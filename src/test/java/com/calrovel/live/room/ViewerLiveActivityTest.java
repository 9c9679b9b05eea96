/*
 * Drives the real screens with Robolectric, from the viewer's main tabs into an anchor's room,
 * against a local LiveBackend and the in-process ImServer. Each test starts with a live anchor and
 * a viewer in the store. It then goes through the UI as a user would: search, tap a result, open
 * panels, send. HTTP answers and IM group notices arrive on the main looper, so steps wait with
 * AppSetup.await or idle the looper before asserting. Results are checked both on screen (texts,
 * visibility, toasts, dialogs found by tag) and in the backend's store (coins, income, audience,
 * follows, reports).
 */
package com.calrovel.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.VideoContextActivity;
import com.calrovel.live.adapter.ChatMsgOhterAdapter;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.outroom.search.SearchActivity;
import com.calrovel.live.outroom.start.StartActivity;
import com.calrovel.live.outroom.tab.TabRecommedFragemnt;
import com.fenrinor.player.video.transparent.TranspVideoPlayer;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.ImServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A viewer in an anchor's video room, entered from the main tabs, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ViewerLiveActivityTest {

    private LiveBackend backend;
    private BackendStore.User anchor;
    private BackendStore.User viewer;
    private TabMenuActivity menu;

    @Before
    public void storeALiveAnchorAndAViewer() throws Exception {
        backend = new LiveBackend().start();
        anchor = backend.store().addUser("13800000061", "secret61", "Rosemary");
        // The room id is the anchor's uid; the IM group, liveRoomOf and serverNotice all use that
        // same key.
        backend.store().startLive(String.valueOf(anchor.uid), anchor, "今晚");
        viewer = backend.store().addUser("13800000062", "secret62", "Lily");
        // Nobody logs in here; the viewer's login happens only in openTheMenu, through
        // AppSetup.menu.
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
    }

    @After
    public void stop() {
        backend.stop();
        // UserInfoManager.INSTANCE lives for the whole process, so the login is cleared to keep it
        // from leaking into the next test.
        UserInfoManager.INSTANCE.onLogout();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        AppSetup.await(condition);
    }

    /** The main tabs of the viewer, after the login a real one leaves, logged in to the IM. */
    private void openTheMenu() throws Exception {
        menu = AppSetup.menu(backend, viewer);
        // The viewer's IM id is "zs_" plus the uid. Waiting for that login means later group joins
        // and pushes reach this viewer.
        await(() -> ("zs_" + viewer.uid).equals(ImServer.get().loginUser()));
    }

    private ViewerLiveActivity openRoom() throws Exception {
        return openRoom(false);
    }

    /** The room the viewer entered from another screen, once its IM group is joined. */
    private ViewerLiveActivity enter(Intent next) throws Exception {
        // Fails early if the tap started any screen other than the room.
        assertEquals(ViewerLiveActivity.class.getName(), next.getComponent().getClassName());
        ViewerLiveActivity room = Robolectric.buildActivity(ViewerLiveActivity.class, next).setup().get();
        // The IM group to join is the chat room id carried by the LiveModel in the "chatRoomMsg"
        // extra.
        String roomId = ((LiveModel) next.getParcelableExtra("chatRoomMsg")).getChatRoomId();
        // Group system messages sent before the viewer is a member would be missed, so every room
        // test waits for membership first.
        await(() -> ImServer.get().group(roomId) != null && ImServer.get().group(roomId).members.contains("zs_" + viewer.uid));
        return room;
    }

    /** Searches the anchor from the home tab and taps the result, as a user enters a room (which may end meanwhile). */
    private ViewerLiveActivity openRoom(boolean endedMeanwhile) throws Exception {
        openTheMenu();
        // tab0 is the home tab. Its search button starts SearchActivity, which is built from the
        // intent the menu recorded.
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivSearch).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        EditText edit = search.findViewById(R.id.edit);
        edit.setText("rose");
        // The query "rose" matches the anchor's nickname "Rosemary".
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // the header, then the anchor
        await(() -> list.getChildCount() > 1);
        // Ending the live after the result is listed but before the tap makes the list still show
        // the room while entering it finds the room ended.
        if (endedMeanwhile) {
            backend.store().endLive(String.valueOf(anchor.uid));
        }
        // Position 0 is the header, so position 1 is the anchor's row.
        list.getChildAt(1).performClick();
        await(() -> shadowOf(search).peekNextStartedActivity() != null);
        ViewerLiveActivity room = enter(shadowOf(search).getNextStartedActivity());
        // The anchor's name appears only after the room info has loaded, so callers start from a
        // filled-in room.
        await(() -> text(room, R.id.tvAnchorName).equals("Rosemary"));
        return room;
    }

    private static String text(ViewerLiveActivity room, int id) {
        // Room controls live in viewerLiveFragment's view, not directly in the activity's layout.
        return ((TextView) room.viewerLiveFragment.requireView().findViewById(id)).getText().toString();
    }

    private static void tap(ViewerLiveActivity room, int id) {
        room.viewerLiveFragment.requireView().findViewById(id).performClick();
        // Idling runs the work the click posted, such as showing a dialog, before the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dialog the room page opened, by its tag. */
    private static Fragment dialog(ViewerLiveActivity room, String tag) {
        // Room dialogs are child fragments of viewerLiveFragment. This returns null while the
        // dialog is not shown.
        return room.viewerLiveFragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The lines of the room's chat line, oldest first. */
    private static List<String> chatLines(ViewerLiveActivity room) {
        RecyclerView lines = room.viewerLiveFragment.requireView().findViewById(R.id.rcvChatLine);
        List<String> texts = new ArrayList<>();
        // Reads the adapter's data rather than the views on screen, so rows scrolled off still
        // count, in adapter order.
        for (ChatLineModel line : ((ChatMsgOhterAdapter) lines.getAdapter()).getDatas()) {
            texts.add(line.normal_Msg);
        }
        return texts;
    }

    private static void say(ViewerLiveActivity room, String line, boolean danmaku) {
        // Opens the message dialog, sets the danmaku box and the text, then sends; danmaku true
        // sends a paid line through the danmaku channel.
        tap(room, R.id.btnChat);
        View input = dialog(room, "EditMessageFragmentDialog").requireView();
        ((CheckBox) input.findViewById(R.id.cbDanmu)).setChecked(danmaku);
        ((EditText) input.findViewById(R.id.etMessage)).setText(line);
        input.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneSwipeFromTheFirstRoomOfTheHotListEntersTheSecond() throws Exception {
        // A second live anchor gives the hot list two rooms, which the wait on headRecycler's
        // child count relies on.
        BackendStore.User daisy = backend.store().addUser("13800000067", "secret67", "Daisy");
        backend.store().startLive(String.valueOf(daisy.uid), daisy, "晚安");
        openTheMenu();
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivVideo).performClick();
        VideoContextActivity hub = Robolectric.buildActivity(VideoContextActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // The recommend tab is picked by type among the children of the hall container. Its first
        // child fragment is taken as the hot page.
        Fragment recommend = hub.getSupportFragmentManager().findFragmentById(R.id.fcvVideoHall).getChildFragmentManager().getFragments()
                .stream().filter(TabRecommedFragemnt.class::isInstance).findFirst().get();
        View hot = recommend.getChildFragmentManager().getFragments().get(0).requireView();
        await(() -> hot.findViewById(R.id.headRecycler) != null && ((RecyclerView) hot.findViewById(R.id.headRecycler)).getChildCount() == 2);
        ((RecyclerView) hot.findViewById(R.id.headRecycler)).getChildAt(0).performClick();
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent next = shadowOf(hub).getNextStartedActivity();
        // The anchors' names are read from the list handed to the room, so the test does not
        // depend on the hot list's order.
        ArrayList<LiveModel> listed = next.getParcelableArrayListExtra("roomList");
        ViewerLiveActivity room = enter(next);
        await(() -> text(room, R.id.tvAnchorName).equals(listed.get(0).getHost().getUsername()));
        // a page is one room high: a swipe to the next page moves to the next listed room, its anchor and stream
        // (made again while the pager still rests on the first page once it stops)
        RecyclerView pages = room.findViewById(R.id.rv_viewpage);
        LinearLayoutManager pager = (LinearLayoutManager) pages.getLayoutManager();
        int firstPage = pager.findFirstCompletelyVisibleItemPosition();
        await(() -> {
            if (pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && pager.findFirstCompletelyVisibleItemPosition() == firstPage) {
                pages.smoothScrollToPosition(firstPage + 1);
            }
            // Each pass moves the clock one 16 ms frame so the smooth scroll animates and settles.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Both must hold: the second anchor's name is shown and the player is playing again
            // after the switch.
            return text(room, R.id.tvAnchorName).equals(listed.get(1).getHost().getUsername()) && room.getLifcycleplayer().isPlaying();
        });
        BackendStore.LiveRoom second = backend.store().liveRoomOf(Integer.parseInt(listed.get(1).getHost().getUid()));
        await(() -> second.audience.contains(viewer.uid));
        // Switching rooms also removes the viewer from the first room's audience, leaving it
        // empty.
        assertTrue(backend.store().liveRoomOf(Integer.parseInt(listed.get(0).getHost().getUid())).audience.isEmpty());
    }

    @Test
    public void aRoomEndedMeanwhileShowsTheOfflineCoverAndTheEndedToast() throws Exception {
        ViewerLiveActivity room = openRoom(true);
        // Waits for the toast that the room has ended; the cover is then checked as shown.
        await(() -> "主播已下播".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, room.findViewById(R.id.flOffLineCover).getVisibility());
    }

    @Test
    public void aLiveRoomPlaysWithoutTheOfflineCover() throws Exception {
        ViewerLiveActivity room = openRoom();
        await(() -> room.getLifcycleplayer().isPlaying());
        assertEquals(View.GONE, room.findViewById(R.id.flOffLineCover).getVisibility());
        // Entering a live room adds the viewer to that room's audience in the store.
        assertTrue(backend.store().liveRoomOf(anchor.uid).audience.contains(viewer.uid));
    }

    @Test
    public void aVipsEntranceIntoTheRoomPlaysItsEffect() throws Exception {
        // Set in the store before entering, so the room info the app loads reports this level.
        viewer.vipLevel = "3";
        ViewerLiveActivity room = openRoom();
        // the entrance effect of its level was drawn
        await(() -> dialog(room, "entrance") != null
                && ((SVGAImageView) dialog(room, "entrance").requireView().findViewById(R.id.svgaImageView)).getDrawable() instanceof SVGADrawable);
    }

    @Test
    public void typedLinesShowInOrderAndABlankLineIsNotSent() throws Exception {
        ViewerLiveActivity room = openRoom();
        say(room, "hello", false);
        say(room, "world", false);
        // A line of only spaces; since the last two lines are still "hello" and "world", it added
        // nothing.
        say(room, "   ", false);
        List<String> lines = chatLines(room);
        // Only the last two lines are compared, because the chat line also holds lines the room
        // adds itself, such as the entry line.
        assertEquals(Arrays.asList("hello", "world"), lines.subList(lines.size() - 2, lines.size()));
        // a line shows as typed, also where it reads like markup
        say(room, "5<b and b>3", false);
        RecyclerView rows = room.viewerLiveFragment.requireView().findViewById(R.id.rcvChatLine);
        TextView[] last = new TextView[1];
        await(() -> {
            // The view holder of the last position can be null until the list lays it out, so the
            // lookup is retried inside await.
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1);
            last[0] = row == null ? null : row.itemView.findViewById(R.id.tv_content_msg_img);
            return last[0] != null && last[0].getText().length() > 0;
        });
        // Checked with endsWith so any prefix the row puts before the message does not matter.
        assertTrue(last[0].getText().toString(), last[0].getText().toString().endsWith("5<b and b>3"));
    }

    @Test
    public void aQqVisitorIsWelcomedAndATapOnTheViewersEntryLineOpensTheirPage() throws Exception {
        ViewerLiveActivity room = openRoom();
        RecyclerView rows = room.viewerLiveFragment.requireView().findViewById(R.id.rcvChatLine);
        // Sent as raw, unencoded bytes in pipe-separated form to the room's group, unlike the
        // Base64 JSON notices of serverNotice.
        ImServer.get().sendGroupSystem(String.valueOf(anchor.uid), "welcome|qq|Daisy".getBytes());
        await(() -> {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1);
            return row != null && row.itemView.findViewById(R.id.tipsLayout).getVisibility() == View.VISIBLE;
        });
        TextView welcome = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.strAction);
        assertEquals("游客 Daisy 从QQ进来了", welcome.getText().toString());

        // The index in chatLines equals the adapter position, because both come from the same
        // adapter data in the same order.
        int entry = chatLines(room).indexOf("进入了直播间");
        rows.findViewHolderForAdapterPosition(entry).itemView.findViewById(R.id.tv_content_msg_img).performClick();
        // Tapping the viewer's own entry line starts a screen with the viewer's uid in the
        // "userinfo" extra.
        assertEquals(String.valueOf(viewer.uid), shadowOf(room).getNextStartedActivity().getStringExtra("userinfo"));
    }

    @Test
    public void aDanmakuIsPaidToTheAnchorAndRunsAcrossTheScreen() throws Exception {
        viewer.coin = 100;
        ViewerLiveActivity room = openRoom();
        // the lines that run through the danmaku channel
        List<String> shown = new ArrayList<>();
        ((android.view.ViewGroup) room.viewerLiveFragment.requireView().findViewById(R.id.danmu)).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        say(room, "加油", true);
        await(() -> shown.size() == 1);
        assertEquals("Lily：加油", shown.get(0));
        // Worked numbers: 100 coins drop to 50, and the anchor's income rises by 50, so one
        // danmaku line costs 50.
        assertEquals(50, viewer.coin);
        assertEquals(50, anchor.income);
    }

    @Test
    public void aGiftFromThePanelDebitsTheViewerCreditsTheAnchorAndShowsInTheRoomItsEffectLeavingWhenItEnds() throws Exception {
        viewer.coin = 600;
        // the device can play the sports car's effect video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/files/effect/2.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ViewerLiveActivity room = openRoom();
        tap(room, R.id.btnGift);
        RecyclerView gifts = room.viewerLiveFragment.requireView().findViewById(R.id.giftRecycler);
        // The panel lists two gifts, and the balance label has loaded the viewer's 600 coins.
        await(() -> gifts.getChildCount() == 2 && text(room, R.id.tvMyCoin).equals("余额: 600"));
        // Position 1 is the gift whose effect video was registered above.
        gifts.getChildAt(1).performClick();
        tap(room, R.id.btnSendGift);
        await(() -> text(room, R.id.tvMyCoin).equals("余额: 80"));
        // Worked numbers: 600 - 80 = 520, the price of one of this gift, all of it credited to the
        // anchor.
        assertEquals(520, anchor.income);
        android.view.ViewGroup feed = room.viewerLiveFragment.requireView().findViewById(R.id.mgiftInfoChatLineView);
        assertEquals("Lily 送出 跑车 x1", ((TextView) feed.getChildAt(feed.getChildCount() - 1)).getText().toString());
        // and its animation track and effect video
        android.view.ViewGroup animation = room.viewerLiveFragment.requireView().findViewById(R.id.giftAnimView);
        // The track's first child holds the text at index 1, and the effect player is the
        // container's last child.
        android.view.ViewGroup track = (android.view.ViewGroup) animation.getChildAt(0);
        await(() -> track.getVisibility() == View.VISIBLE);
        assertEquals("Lily 送出 跑车 x1", ((TextView) track.getChildAt(1)).getText().toString());
        TranspVideoPlayer effect = (TranspVideoPlayer) animation.getChildAt(animation.getChildCount() - 1);
        await(effect::isPlaying);
        assertEquals(backend.url() + "/files/effect/2.mp4", effect.getCurrentUrl().toString());
        // the ended effect leaves the room; the next gift's plays again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, effect.getVisibility());
        // Brings the balance back to 600, so a second gift of 520 can be afforded and leaves 80
        // again.
        viewer.coin += 520;
        tap(room, R.id.btnSendGift);
        await(() -> effect.isPlaying() && effect.getVisibility() == View.VISIBLE);
        await(() -> viewer.coin == 80);
        // a third one is more than is left
        tap(room, R.id.btnSendGift);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(80, viewer.coin);
    }

    @Test
    public void aPkWonByTheRoomsAnchorShowsTheViewerAWin() throws Exception {
        BackendStore.User rival = backend.store().addUser("13800000063", "secret63", "Rival");
        backend.store().startLive(String.valueOf(rival.uid), rival, "对手");
        // PKs in the store last two seconds, so the result comes within the await limit.
        backend.store().pkSeconds = 2;
        viewer.coin = 1000;
        ViewerLiveActivity room = openRoom();
        // the anchors' apps start a PK, and a gift to this room's anchor wins it
        AppSetup.post(backend, "/pk/sendPKRequest", "uid=" + anchor.uid + "&ouid=" + rival.uid);
        AppSetup.post(backend, "/pk/responsePK", "pk_id=1&uid=" + rival.uid + "&userid=0&is_accept=1");
        AppSetup.post(backend, "/pk/sureToMix", "pk_id=1&uid=" + anchor.uid);
        await(() -> room.viewerLiveFragment.requireView().findViewById(R.id.tvPKProgress) != null);
        TextView score = room.viewerLiveFragment.requireView().findViewById(R.id.tvPKProgress);
        // The gift is posted over HTTP as the viewer; the room learns the new score only through
        // what the backend pushes.
        AppSetup.post(backend, "/live/getBuygrab", "uid=" + viewer.uid + "&auid=" + anchor.uid + "&giftid=2&num=1");
        // Waits for the score label to switch to the result text the test expects.
        await(() -> score.getText().toString().startsWith("胜利"));
    }

    @Test
    public void aComboGiftIsSentAgainFromTheComboButton() throws Exception {
        viewer.coin = 100;
        ViewerLiveActivity room = openRoom();
        tap(room, R.id.btnGift);
        RecyclerView gifts = room.viewerLiveFragment.requireView().findViewById(R.id.giftRecycler);
        await(() -> gifts.getChildCount() == 2);
        // the rose is sent in combos
        gifts.getChildAt(0).performClick();
        tap(room, R.id.btnSendGift);
        View combo = room.viewerLiveFragment.requireView().findViewById(R.id.doubleHitView);
        // Worked numbers: the first rose takes 100 to 90, and the combo button appears.
        await(() -> viewer.coin == 90 && combo.getVisibility() == View.VISIBLE);
        combo.findViewById(R.id.ivBg1).performClick();
        // A tap on the combo button sends the same rose again, taking 90 to 80, so the anchor's
        // income is 20.
        await(() -> viewer.coin == 80);
        assertEquals(20, anchor.income);
    }

    @Test
    public void aGiftFromTheBackpackUsesOneUp() throws Exception {
        // The viewer holds two of gift id 1 in the backpack.
        backend.store().backpack(viewer.uid).put(1, 2);
        ViewerLiveActivity room = openRoom();
        tap(room, R.id.btnGift);
        tap(room, R.id.tvPackTab);
        // the backpack's page replaces the gift pages
        await(() -> dialog(room, "pack") != null && ((RecyclerView) dialog(room, "pack").requireView().findViewById(R.id.giftRecycler)).getChildCount() == 1);
        ((RecyclerView) dialog(room, "pack").requireView().findViewById(R.id.giftRecycler)).getChildAt(0).performClick();
        tap(room, R.id.btnSendGift);
        // Sending from the backpack uses up one of the two held and costs no coins; the anchor is
        // still credited that gift's 10.
        await(() -> backend.store().backpack(viewer.uid).get(1) == 1);
        assertEquals(10, anchor.income);
        assertEquals(0, viewer.coin);
    }

    @Test
    public void reportingTheAnchorStoresTheReasonPicked() throws Exception {
        // the start screen loads the reasons with the host config
        Robolectric.buildActivity(StartActivity.class).setup();
        await(() -> !com.calrovel.live.application.App.listReport.isEmpty());
        ViewerLiveActivity room = openRoom();
        tap(room, R.id.btnReport);
        AlertDialog reasons = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 is the reason that is picked and then expected in the stored report.
        assertEquals("政治敏感", reasons.getListView().getAdapter().getItem(1));
        shadowOf(reasons).clickOnItem(1);
        await(() -> backend.store().reports.size() == 1);
        assertEquals("政治敏感", backend.store().reports.get(0).reason);
        assertEquals(anchor.uid, backend.store().reports.get(0).to);
    }

    @Test
    public void followingTheAnchorFromTheRoomStays() throws Exception {
        ViewerLiveActivity room = openRoom();
        tap(room, R.id.btnFollow);
        await(() -> backend.store().following(viewer.uid).contains(anchor.uid));
        assertEquals(View.GONE, room.viewerLiveFragment.requireView().findViewById(R.id.btnFollow).getVisibility());
    }

    @Test
    public void theAudienceListsTheViewersInTheRoom() throws Exception {
        BackendStore.User other = backend.store().addUser("13800000063", "secret63", "Daisy");
        backend.store().liveRoomOf(anchor.uid).audience.add(other.uid);
        ViewerLiveActivity room = openRoom();
        await(() -> text(room, R.id.tvOnLineNum).equals("2"));
        tap(room, R.id.tvOnLineNum);
        RecyclerView members = dialog(room, "NewMemberListFragmengDailog").requireView().findViewById(R.id.x_recycler);
        // one row a viewer, then the load-more footer
        await(() -> members.getChildCount() == 3);
        assertEquals("Daisy", ((TextView) members.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Lily", ((TextView) members.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void theRankListsTheGiversToThisAnchorByTheirGifts() throws Exception {
        BackendStore.User daisy = backend.store().addUser("13800000064", "secret64", "Daisy");
        BackendStore.User other = backend.store().addUser("13800000065", "secret65", "Iris");
        backend.store().recordSpend(viewer, anchor, 10);
        backend.store().recordSpend(daisy, anchor, 520);
        backend.store().recordSpend(other, daisy, 999);
        ViewerLiveActivity room = openRoom();
        tap(room, R.id.tvRank);
        Fragment rank = dialog(room, "RoomRankDialog").getChildFragmentManager().findFragmentByTag("roomrank");
        // the daily page
        View daily = rank.getChildFragmentManager().getFragments().get(0).requireView();
        await(() -> ((TextView) daily.findViewById(R.id.tvNameTop1)).getText().toString().equals("Daisy"));
        assertEquals("Lily", ((TextView) daily.findViewById(R.id.tvNameTop2)).getText().toString());
        assertEquals("虚位以待", ((TextView) daily.findViewById(R.id.tvNameTop3)).getText().toString());
    }

    /** A notice of the app's server to the room, as it pushes them through the IM service. */
    private void serverNotice(String type, String body) {
        // msgBody is the body quoted as a JSON string inside the outer JSON, and the whole notice
        // is Base64-encoded without line breaks before it goes to the room's group.
        String notice = "{\"type\":\"" + type + "\",\"msgBody\":" + org.json.JSONObject.quote(body) + "}";
        ImServer.get().sendGroupSystem(String.valueOf(anchor.uid), android.util.Base64.encode(notice.getBytes(), android.util.Base64.NO_WRAP));
    }

    @Test
    public void collectingPollenWhileWatchingCountsItOnceAMinute() throws Exception {
        ViewerLiveActivity room = openRoom();
        tap(room, R.id.llPollenNum);
        // The first tap collects one unit of pollen for the viewer.
        await(() -> backend.store().pollen.getOrDefault(viewer.uid, 0) == 1);
        tap(room, R.id.llPollenNum);
        // A second tap within the minute only shows the toast; the count stays at 1.
        await(() -> "还不能领取花粉".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) backend.store().pollen.get(viewer.uid));
    }

    @Test
    public void aRedEnvelopeSentByAnotherViewerIsOpenedForItsShare() throws Exception {
        BackendStore.User daisy = backend.store().addUser("13800000066", "secret66", "Daisy");
        daisy.coin = 100;
        backend.store().liveRoomOf(anchor.uid).audience.add(daisy.uid);
        ViewerLiveActivity room = openRoom();
        // Daisy's 100 coins are split into 2 envelopes, so the viewer's share is 50 and Daisy is
        // left with 0.
        backend.store().sendRedEnvelope(daisy, String.valueOf(anchor.uid), 100, 2);
        // The notice makes the room show the envelope button in the "right" dialog; the envelope
        // itself is already in the store.
        serverNotice("normal_BigRedPackets", "{\"nickname\":\"Daisy\"}");
        Fragment right = dialog(room, "right");
        await(() -> right.requireView().findViewById(R.id.flRedEnvelope).getVisibility() == View.VISIBLE);
        right.requireView().findViewById(R.id.flRedEnvelope).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View envelope = right.getChildFragmentManager().findFragmentByTag("RedEnvelopeDialog").requireView();
        envelope.findViewById(R.id.btnOpen).performClick();
        await(() -> "50".equals(((TextView) envelope.findViewById(R.id.tvCoinNum)).getText().toString()));
        assertEquals(50, viewer.coin);
        assertEquals(0, daisy.coin);
    }

    @Test
    public void aLinkMicRequestTheAnchorRefusesShowsTheRefusal() throws Exception {
        // Set in the store before entering, so the room loads it with the viewer's info.
        viewer.authStatus = "1";
        ViewerLiveActivity room = openRoom();
        tap(room, R.id.btnLinkMic);
        await(() -> dialog(room, "linkMicDialog") != null);
        dialog(room, "linkMicDialog").requireView().findViewById(R.id.iv_video_linkmic).performClick();
        await(() -> "连麦请求成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful request is stored with the viewer's uid.
        assertEquals(viewer.uid, backend.store().linkMics.get(0).viewer);

        // the anchor's app refuses
        AppSetup.post(backend, "/live/responseLM", "uid=" + viewer.uid + "&auid=" + anchor.uid + "&is_allow=2");
        await(() -> "主播已拒绝或超时".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store().linkMics.isEmpty());
    }

    /** The response the viewer's app last sent the anchor, through the IM. */
    private String lastSentToTheAnchor() {
        // Returns "" when nothing was sent yet, so the contains checks in the waits keep retrying
        // instead of failing.
        com.tencent.imsdk.TIMMessage sent = ImServer.get().lastMessage(com.tencent.imsdk.TIMConversationType.C2C, "zs_" + anchor.uid);
        return sent == null ? "" : new String(((com.tencent.imsdk.TIMCustomElem) sent.getElement(0)).getData());
    }

    @Test
    public void theAnchorsOfferedCoinsAreRefusedForNothingOrTaken() throws Exception {
        ViewerLiveActivity room = openRoom();
        // offerCoins sends the anchor's offer to the viewer's room, which opens the offer dialog.
        backend.offerCoins(anchor, viewer, 66);
        await(() -> dialog(room, "LiaoTaTipsDialog") != null);
        View offer = dialog(room, "LiaoTaTipsDialog").requireView();
        assertEquals("主播向你赠送了 66 金币", ((TextView) offer.findViewById(R.id.tvContent)).getText().toString());
        offer.findViewById(R.id.btnReject).performClick();
        // Rejecting sends userAction 300003 back to the anchor over IM, and no coins are credited.
        await(() -> lastSentToTheAnchor().contains("\"userAction\":300003"));
        assertEquals(0, viewer.coin);
        backend.offerCoins(anchor, viewer, 66);
        // Waits for the dialog's view as well, not only for a fragment with that tag.
        await(() -> dialog(room, "LiaoTaTipsDialog") != null && dialog(room, "LiaoTaTipsDialog").getView() != null);
        dialog(room, "LiaoTaTipsDialog").requireView().findViewById(R.id.btnReceive).performClick();
        // Receiving sends userAction 300002 back to the anchor, and the offered 66 coins are
        // credited.
        await(() -> lastSentToTheAnchor().contains("\"userAction\":300002"));
        assertEquals(66, viewer.coin);
    }

    /** The toolbar of the web page the screen started, opened. */
    private static androidx.appcompat.widget.Toolbar webToolbar(android.app.Activity from) {
        // Takes the next started intent, so each call handles exactly one web page opened since
        // the last call.
        return Robolectric.buildActivity(com.calrovel.live.activity.WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get().getToolbar();
    }

    @Test
    public void theRechargeAndNoblePagesOpenWithoutToolbarAndABannerPageWithIt() throws Exception {
        BackendStore.Banner banner = new BackendStore.Banner();
        banner.title = "活动";
        banner.href = backend.url() + "/banner";
        // Added before the menu opens, so the home tab lists exactly one banner.
        backend.store().banners.add(banner);
        openTheMenu();
        View home = menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView();
        home.findViewById(R.id.ivRich).performClick();
        // The page opened from ivRich shows no toolbar.
        assertEquals(View.GONE, webToolbar(menu).getVisibility());
        RecyclerView banners = home.findViewById(R.id.recyclerBanner);
        await(() -> banners.getChildCount() == 1);
        banners.getChildAt(0).performClick();
        androidx.appcompat.widget.Toolbar titled = webToolbar(menu);
        assertEquals(View.VISIBLE, titled.getVisibility());
        // A banner's page shows the toolbar, titled with the banner's title.
        assertEquals("活动", titled.getTitle().toString());
        menu.findViewById(R.id.tvTabMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tab3 exists only after the tab is chosen and the looper has idled.
        menu.getSupportFragmentManager().findFragmentByTag("tab3").requireView().findViewById(R.id.ivMoreVip).performClick();
        assertEquals(View.GONE, webToolbar(menu).getVisibility());
    }

    @Test
    public void theFreeGiftIsGivenWithoutCoinsAndShowsInTheRoom() throws Exception {
        ViewerLiveActivity room = openRoom();
        Fragment right = dialog(room, "right");
        // Waits until the free-gift button is enabled before tapping it.
        await(() -> right.requireView().findViewById(R.id.ivSendFreeGift).isEnabled());
        right.requireView().findViewById(R.id.ivSendFreeGift).performClick();
        // One use is taken from the daily free-gift allowance.
        await(() -> backend.store().freeGiftsLeft(viewer.uid) == BackendStore.FREE_GIFTS_PER_DAY - 1);
        android.view.ViewGroup feed = room.viewerLiveFragment.requireView().findViewById(R.id.mgiftInfoChatLineView);
        await(() -> feed.getChildCount() == 1);
        // The free gift shows in the gift feed like a bought one, here as its only line.
        assertEquals("Lily 送出 玫瑰 x1", ((TextView) feed.getChildAt(0)).getText().toString());
    }

    @Test
    public void theGoddessDrawAndTheAnchorsTaskShowTheirTips() throws Exception {
        backend.store().pickedGoddess.put(viewer.uid, 2);
        // The viewer's pick equals the drawn one, so the room reports the reward.
        backend.store().drawnGoddess = 2;
        ViewerLiveActivity room = openRoom();
        // the reward is told on entering, and again when the draw's notice comes
        Fragment tip = room.getSupportFragmentManager().findFragmentByTag("goddessRewardTipDialog");
        assertEquals("100", ((TextView) tip.requireView().findViewById(R.id.tvCoinNum)).getText().toString());
        serverNotice("normal_pickGoddessAward", "{\"goddess\":2}");
        await(() -> dialog(room, "PickGoddessRewardDialog") != null);
        assertEquals("恭喜获得金币 100", ((TextView) dialog(room, "PickGoddessRewardDialog").requireView().findViewById(R.id.tvRewardCoin)).getText().toString());
        // The notice names this room's anchor by uid, with task 3, which the tip shows.
        serverNotice("normal_AnchorTask", "{\"uid\":\"" + anchor.uid + "\",\"task_id\":3,\"task_num\":20}");
        await(() -> dialog(room, "AnchorTaskTipDialog") != null);
        assertEquals("恭喜完成直播任务3", ((TextView) dialog(room, "AnchorTaskTipDialog").requireView().findViewById(R.id.tvTaskName)).getText().toString());
    }

    @Test
    public void aLuckyGiftsWinRunsItsBannerAcrossTheRoom() throws Exception {
        ViewerLiveActivity room = openRoom();
        List<View> shown = new ArrayList<>();
        android.view.ViewGroup banner = room.viewerLiveFragment.requireView().findViewById(R.id.danmu_big_gift);
        // Records each banner view added, so it can be checked even if it leaves the screen later.
        banner.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // mutil is the multiple the banner shows, and auid names this room's anchor.
        serverNotice("normal_luckGrab", "{\"nickname\":\"Daisy\",\"contents\":{\"grab\":\"玫瑰\",\"mutil\":100,\"anchor\":\"Rosemary\",\"auid\":" + anchor.uid + "}}");
        await(() -> shown.size() == 1);
        assertEquals("Daisy", ((TextView) shown.get(0).findViewById(R.id.nickname)).getText().toString());
        assertEquals("送出 玫瑰 中得 100 倍大奖", ((TextView) shown.get(0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void theBeeGamesWinnersShowInTheirRank() throws Exception {
        ViewerLiveActivity room = openRoom();
        StringBuilder winners = new StringBuilder();
        // Builds three winners, in order Daisy, Iris, Lily; the first and third are checked on
        // their rank rows.
        for (String name : new String[]{"Daisy", "Iris", "Lily"}) {
            winners.append(winners.length() == 0 ? "" : ",").append("{\"nickname\":\"").append(name).append("\",\"uid\":\"1\",\"award\":\"520\",\"win_num\":2}");
        }
        serverNotice("normal_BeeAwardMsg", "{\"nickname\":\"Daisy\",\"award_list\":[" + winners + "]}");
        await(() -> dialog(room, "WinningRankDialog") != null);
        View rank = dialog(room, "WinningRankDialog").requireView();
        assertEquals("Daisy", ((TextView) rank.findViewById(R.id.tvRankName)).getText().toString());
        assertEquals("Lily", ((TextView) rank.findViewById(R.id.tvRankName3)).getText().toString());
    }

    @Test
    public void shareOpensThePanelAndWeChatAnswersNotInstalled() throws Exception {
        ViewerLiveActivity room = openRoom();
        // The share text template, with %s filled in by the app, is added after the room opens and
        // before the share panel is used.
        com.calrovel.live.application.App.listShare.add("%s正在直播");
        tap(room, R.id.btnShare);
        dialog(room, "ShareFragmentDialog").requireView().findViewById(R.id.shareWeiChat).performClick();
        // The share is recorded in the store before the app reports that the messaging app is
        // missing.
        await(() -> backend.store().shares.size() == 1);
        await(() -> "当前设备未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Element 1 of the stored share is the anchor's uid.
        assertEquals(anchor.uid, backend.store().shares.get(0)[1]);
    }
}
