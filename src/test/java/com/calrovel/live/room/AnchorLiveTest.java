/*
 * Drives the anchor's side of a video room against a local back end. Before each test, a stored
 * anchor is logged in, the start screen is opened, and its recorded intent is followed to the tab
 * menu. Tests start the live page from the Me tab's button and work through its pre-live form,
 * tools, link-mic, PK, share and closing summary. Other users are played by posting forms to the
 * back end and by sending IM messages straight to the server. Every page built through open is
 * recorded, and teardown destroys those pages after resetting the private-room statics and the
 * loading dialog, then logs out and stops the back end.
 */
package com.calrovel.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.IdentityAuthActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.outroom.start.StartActivity;
import com.quararen.beautify.BeautifyManager;
import com.quararen.beautyui.IndicatorSeekBar;
import com.quararen.beautyui.page.BeautifyFaceAction;
import com.quararen.beautyui.page.BeautySettingDialog;
import com.quararen.lifcycleliveav.pullPalyer.LifcycleTXLivePlayer;
import com.quararen.lifcycleliveav.pushplayer.LifecycleTXPusher;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.manage.TXAudioManager;
import com.galmeto.base.widget.LoadingDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The anchor's side of a video room, from the Me tab's go-live button, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveTest {

    private LiveBackend backend;
    private BackendStore.User anchor;
    private TabMenuActivity menu;
    /** The activities the test started, closed after it: their pages outlive it in the IM's listeners. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void openTheMenuOfAnAnchor() throws Exception {
        backend = new LiveBackend().start();
        anchor = backend.store().addUser("13800000071", "secret71", "Mia");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        // Camera and audio recording are granted before any page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppSetup.logIn(backend, anchor);
        // the app's start (its host config gives the share texts) opens the tabs by itself
        StartActivity start = open(Robolectric.buildActivity(StartActivity.class));
        // Waits for the start screen to record its next activity, then builds that intent as the
        // tab menu.
        await(() -> shadowOf(start).peekNextStartedActivity() != null);
        menu = open(Robolectric.buildActivity(TabMenuActivity.class, shadowOf(start).getNextStartedActivity()));
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
    }

    @After
    public void stop() {
        // a private room's password mode outlives the page in the app's statics
        App.cryptCode = 0;
        // Resets the password text together with the mode above.
        App.secretPsd = "";
        // The loading dialog is a shared instance, so a dialog left open by one test would still
        // be there in the next.
        LoadingDialog.getInstance().cancelLoadingDialog();
        // Destroys every controller that open recorded, in the order the pages were built.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        UserInfoManager.INSTANCE.onLogout();
        backend.stop();
    }

    /**
     * Records the controller before running setup, so every page a test builds is torn down after
     * it, even if the test fails later.
     */
    private <T extends android.app.Activity> T open(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Bounded by 20 seconds of wall time instead of a round count; each round drains the main
     * looper and then sleeps 10 ms.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps the Me tab's go-live button and waits for the activity it starts. */
    private Intent tapGoLive() throws InterruptedException {
        menu.findViewById(R.id.tvTabMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = menu.getSupportFragmentManager().findFragmentByTag("tab3");
        me.requireView().findViewById(R.id.btnLive).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so the one-slot array
        // keeps the first non-null result and stops reading once it has one.
        await(() -> next[0] != null || (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A verified anchor's live page, started from the Me tab. */
    private LiverLiveActivity goLive() throws InterruptedException {
        // authStatus "1" marks the anchor as verified; with "0" the same button leads to
        // IdentityAuthActivity instead.
        anchor.authStatus = "1";
        Intent next = tapGoLive();
        assertEquals(LiverLiveActivity.class.getName(), next.getComponent().getClassName());
        return open(Robolectric.buildActivity(LiverLiveActivity.class, next));
    }

    /** Goes live from the pre-live page with the title typed in; the live page is shown. */
    private LiverLiveActivity startLive(LiverLiveActivity live, String title) throws InterruptedException {
        ((EditText) live.findViewById(R.id.liveTitle)).setText(title);
        // Going live is done once the tools button is shown on the page.
        live.findViewById(R.id.startLive).performClick();
        await(() -> live.findViewById(R.id.btnTools) != null && live.findViewById(R.id.btnTools).isShown());
        return live;
    }

    /** Opens the live page's tools and taps the one of that name. */
    private void tapTool(LiverLiveActivity live, String name) throws InterruptedException {
        live.findViewById(R.id.btnTools).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tools list may sit in a dialog, so find looks there first.
        RecyclerView tools = (RecyclerView) find(live, R.id.toolsRecycler);
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            // Scrolls to each position and drains the looper so its holder exists. Every row whose
            // label equals the name is clicked, not only the first one.
            tools.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = tools.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) item.findViewById(R.id.tvToolsName)).getText())) {
                item.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of that id in the live page or in any dialog shown over it. */
    private static View find(LiverLiveActivity live, int id) {
        // Checks shown dialogs before the page, so a view inside a showing dialog wins over a page
        // view with the same id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return live.findViewById(id);
    }

    @Test
    public void aVerifiedAnchorGoesLiveWithTitleBeautyAndPasswordAndAnUnverifiedOneIsSentToRealName() throws Exception {
        LiverLiveActivity live = goLive();
        live.findViewById(R.id.btn_use_beauty).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The beauty dialog is found by the fragment tag "tag". Its first child fragment's page
        // holds the smoothing seek bar as its first child.
        BeautySettingDialog beauty = (BeautySettingDialog) live.getSupportFragmentManager().findFragmentByTag("tag");
        ViewGroup smoothingPage = (ViewGroup) beauty.getChildFragmentManager().getFragments().get(0).requireView();
        ((IndicatorSeekBar) smoothingPage.getChildAt(0)).getSeekBar().setProgress(70);
        // A seek-bar progress of 70 reaches the renderer's smoothing parameter as 0.7, checked
        // within 0.001.
        assertEquals(0.7f, BeautifyManager.INSTANCE.getDisplayRenderer().getBeautyParam(BeautifyFaceAction.FILTER_SMOOTHING), 0.001f);
        beauty.dismiss();
        live.findViewById(R.id.tv_private_room).performClick();
        ((EditText) live.findViewById(R.id.editCode)).setText("123456");
        // The code typed into editCode and confirmed here must become the stored room's password
        // once the room is live.
        live.findViewById(R.id.tvConfirm).performClick();
        startLive(live, "晚安电台");
        BackendStore.LiveRoom room = backend.store().liveRoomOf(anchor.uid);
        assertEquals("晚安电台", room.title);
        assertEquals("123456", room.password);

        anchor.authStatus = "0";
        // The same button, with authStatus set back to "0", now starts the real-name page.
        assertEquals(IdentityAuthActivity.class.getName(), tapGoLive().getComponent().getClassName());
    }

    @Test
    public void theCoverIsTakenWithTheCameraCroppedAndShownOnThePreLivePage() throws Exception {
        // what the platform does to an app targeting Android 7 or later that hands out a file: URI
        StrictMode.enableDeathOnFileUriExposure();
        try {
            LiverLiveActivity live = goLive();
            live.findViewById(R.id.addPic).performClick();
            // The cover picker's first item is the camera.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent camera = shadowOf(live).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The camera returns no data, and the page then starts a crop for result.
            shadowOf(live).receiveResult(camera, Activity.RESULT_OK, null);
            Intent crop = shadowOf(live).getNextStartedActivityForResult().intent;
            // the crop app writes the picture into the cache file the provider's URI names
            Uri picture = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The PNG from AppSetup is written under the URI's last segment in the external cache
            // dir, where the page looks for the cropped cover.
            Files.write(new File(live.getExternalCacheDir(), picture.getLastPathSegment()).toPath(), AppSetup.png());
            shadowOf(live).receiveResult(crop, Activity.RESULT_OK, null);
            ImageView cover = live.findViewById(R.id.addPic);
            await(() -> cover.getDrawable() instanceof BitmapDrawable);
        } finally {
            // Turned off again so that the strict-mode policy does not carry into later tests.
            StrictMode.disableDeathOnFileUriExposure();
        }
    }

    @Test
    public void theAnchorsToolsSwitchTheCameraChangeTheVoiceTakeAScreenshotAndPlayTheMusicLibrary() throws Exception {
        LiverLiveActivity live = startLive(goLive(), "工具");
        LifecycleTXPusher pusher = live.findViewById(R.id.lifecyclepusher);
        tapTool(live, "切换摄像头");
        // After a single switch, the pusher no longer reports the front camera.
        assertFalse(pusher.getMLivePusher().isFrontCamera());

        tapTool(live, "调音台");
        RecyclerView voices = (RecyclerView) find(live, R.id.voice_rl);
        // The third entry in the voice list selects voice-changer type 2 in the audio effect
        // manager.
        voices.getChildAt(2).performClick();
        assertEquals(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_2,
                TRTCCloud.sharedInstance(live).getAudioEffectManager().getVoiceChangerType());

        tapTool(live, "截图");
        assertNotNull(find(live, R.id.ivShowImg));

        BackendStore.Song song = backend.store().addSong("晚风", "阿May", backend.url() + "/music/1.mp3");
        // The song joins the anchor's play list in the store, created on first use and keyed by
        // uid, before the music library is opened.
        backend.store().playLists.computeIfAbsent(anchor.uid, uid -> new ArrayList<>()).add(song);
        tapTool(live, "音乐库");
        RecyclerView music = (RecyclerView) find(live, R.id.music_list);
        View[] row = new View[1];
        // rowOf looks only at attached children, so the wait repeats until the list has bound the
        // song's row.
        await(() -> (row[0] = rowOf(music, "晚风")) != null);
        row[0].findViewById(R.id.item_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚风", ((TextView) find(live, R.id.musicTitle)).getText().toString());
        assertEquals(song.url, TXAudioManager.INSTANCE.getCurMusic().getUrl());
    }

    /** The row of the music list that shows the song of that name, or null. */
    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.music_title);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void endingTheLiveShowsItsTimeAndTheGiftsOfTheShowAndTheDay() throws Exception {
        LiverLiveActivity live = startLive(goLive(), "收播");
        BackendStore.User fan = backend.store().addUser("13800000072", "secret72", "Fan");
        // The 520-coin spend is recorded after going live, and the summary must show it as both
        // the diamond count and the predicted count.
        backend.store().recordSpend(fan, anchor, 520);
        live.findViewById(R.id.ivCloseRoom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the close dialog's positive button, the summary views appear and the store no
        // longer has a live room for the anchor.
        await(() -> live.findViewById(R.id.tvDiamondNum) != null);
        assertEquals(null, backend.store().liveRoomOf(anchor.uid));
        assertEquals("520", ((TextView) live.findViewById(R.id.tvDiamondNum)).getText().toString());
        assertEquals("520", ((TextView) live.findViewById(R.id.tvPredictNum)).getText().toString());
        assertTrue(((TextView) live.findViewById(R.id.tvLiveTime)).getText().toString().startsWith("直播时长"));
    }

    @Test
    public void sharingFromThePreLivePageAndTheSummaryReachesWeChatAndQQWhichAreNotInstalled() throws Exception {
        LiverLiveActivity live = goLive();
        live.findViewById(R.id.btnShareWechat).performClick();
        await(() -> "当前设备未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        live.findViewById(R.id.btnShareQQ).performClick();
        await(() -> "当前设备未安装QQ".equals(ShadowToast.getTextOfLatestToast()));
        // The back end records each attempt even though both share targets are missing, so two
        // shares are stored.
        assertEquals(2, backend.store().shares.size());

        startLive(live, "分享");
        live.findViewById(R.id.ivCloseRoom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Closing the room again brings up the summary page, whose share button is tapped next.
        await(() -> live.findViewById(R.id.btnWeChat) != null);
        // Cleared so the wait below sees the toast from this tap, not the earlier identical one.
        ShadowToast.reset();
        live.findViewById(R.id.btnWeChat).performClick();
        await(() -> "当前设备未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // the failed share closes its loading dialog
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** What another user's app sends the stand-in: a form post. */
    private void post(String path, String form) throws Exception {
        AppSetup.post(backend, path, form);
    }

    /** Another user's app enters the anchor's room: the stand-in is told, the room's group hears it. */
    private BackendStore.User viewerEnters(String nickname) throws Exception {
        // The phone number is built from the current user count, so each viewer gets a distinct
        // one.
        BackendStore.User viewer = backend.store().addUser("1390000" + backend.store().users().size(), "pw", nickname);
        viewer.authStatus = "1";
        // Tells the back end that the viewer entered room rid; the room's id and its IM group are
        // both the anchor's uid.
        post("/live/enterroom", "uid=" + viewer.uid + "&rid=" + anchor.uid);
        TIMCustomElem enter = new TIMCustomElem();
        // The custom element carries JSON with userAction, userId and nickName.
        enter.setData(("{\"userAction\":261,\"userId\":" + viewer.uid + ",\"nickName\":\"" + nickname + "\"}").getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(enter);
        // The viewer joins the group before sending, so the message goes out as a member's.
        ImServer.get().join("zs_" + viewer.uid, String.valueOf(anchor.uid));
        ImServer.get().send("zs_" + viewer.uid, TIMConversationType.Group, String.valueOf(anchor.uid), message, false);
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void aViewersLinkMicReachesTheAnchorWhoMixesAndEndsItOrRefusesIt() throws Exception {
        LiverLiveActivity live = startLive(goLive(), "连麦");
        BackendStore.User fan = viewerEnters("Fan");
        // Posts the fan's link-mic request; the anchor's page must show it in a dialog found
        // through find.
        post("/live/sendLMRequest", "uid=" + fan.uid + "&auid=" + anchor.uid);
        await(() -> find(live, R.id.tvContent) != null);
        assertEquals("Fan向您发起了连麦请求", ((TextView) find(live, R.id.tvContent)).getText().toString());
        find(live, R.id.btnConfirm).performClick();
        // Confirming marks the store's first link-mic entry as accepted.
        await(() -> !backend.store().linkMics.isEmpty() && backend.store().linkMics.get(0).accepted);

        // the viewer's app pushes and asks for the mix
        post("/live/linkMicSureToMix", "uid=" + fan.uid + "&auid=" + anchor.uid);
        // The mix request adds the fan's player view to the page, and the store marks the link as
        // mixed.
        await(() -> live.findViewById(R.id.linkMicPlayView) != null);
        LifcycleTXLivePlayer fanStream = live.findViewById(R.id.linkMicPlayView);
        assertTrue(backend.store().linkMics.get(0).mixed);
        assertTrue(fanStream.getMTxLivePlayer().isPlaying());
        live.findViewById(R.id.closeLinkImg).performClick();
        // Closing the link empties the store's link-mic list and removes the player view.
        await(() -> backend.store().linkMics.isEmpty() && live.findViewById(R.id.linkMicPlayView) == null);

        // a refused request is dropped
        post("/live/sendLMRequest", "uid=" + fan.uid + "&auid=" + anchor.uid);
        // A second request brings the same dialog back, and its cancel drops the request.
        await(() -> find(live, R.id.btnCancel) != null);
        find(live, R.id.btnCancel).performClick();
        await(() -> backend.store().linkMics.isEmpty());
    }

    @Test
    public void aPkWithAnotherLiveAnchorScoresTheGiftsAndShowsTheResult() throws Exception {
        BackendStore.User rival = backend.store().addUser("13800000073", "secret73", "Rival");
        // The rival is live in the store under its uid. pkSeconds of 2 keeps the PK short, so the
        // result arrives within the wait.
        backend.store().startLive(String.valueOf(rival.uid), rival, "对手");
        backend.store().pkSeconds = 2;
        LiverLiveActivity live = startLive(goLive(), "PK");
        live.findViewById(R.id.btnPK).performClick();
        // The PK list shows exactly one row, the rival, who is the only other live anchor.
        await(() -> find(live, R.id.rvPKList) != null && ((RecyclerView) find(live, R.id.rvPKList)).getChildCount() == 1);
        View rivalItem = ((RecyclerView) find(live, R.id.rvPKList)).getChildAt(0);
        assertEquals("Rival", ((TextView) rivalItem.findViewById(R.id.tvNickname)).getText().toString());
        rivalItem.findViewById(R.id.tvInvite).performClick();
        await(() -> backend.store().anchorPkOf(rival.uid) != null);
        BackendStore.AnchorPk pk = backend.store().anchorPkOf(rival.uid);
        // The store files the PK under the rival as invitee, with the anchor as suid.
        assertEquals(anchor.uid, pk.suid);

        // the rival's app accepts
        post("/pk/responsePK", "pk_id=" + pk.id + "&uid=" + rival.uid + "&userid=0&is_accept=1");
        // After the rival's acceptance, the PK is marked started and the page shows the score
        // view.
        await(() -> live.findViewById(R.id.tvPKProgress) != null && pk.started);
        BackendStore.User fan = backend.store().addUser("13800000074", "secret74", "Fan");
        fan.coin = 1000;
        // A fan with 1000 coins buys one of gift 2 in the anchor's room, which puts the anchor's
        // PK score at 520 against 0.
        post("/live/getBuygrab", "uid=" + fan.uid + "&auid=" + anchor.uid + "&giftid=2&num=1");
        TextView score = live.findViewById(R.id.tvPKProgress);
        await(() -> "520 : 0".contentEquals(score.getText()));
        // When the 2-second PK ends, the score text gives way to the result, and the store clears
        // the room's pkUid.
        await(() -> score.getText().toString().startsWith("胜利"));
        assertEquals(0, backend.store().liveRoomOf(anchor.uid).pkUid);
    }
}
