/*
 * Drives the Me tab of TabMenuActivity and the pages it opens for a logged-in user under
 * Robolectric, against a LiveBackend server. Setup seeds one user, logs the app in, builds the
 * menu through a controller kept for a later pause and resume, waits for the user info, switches
 * to the tab tagged tab3 and keeps its root view. Each test seeds the store, clicks through views,
 * builds every activity from the Intent the previous one started, passes activity results back by
 * hand and polls with await until background loads land on the main thread. Assertions read the
 * screen and the store; teardown stops the server and clears the login.
 */
package com.calrovel.live.outroom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.activity.IdentityAuthActivity;
import com.calrovel.live.activity.ModifyPasswordActivity;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.outroom.editinfo.EditInfoActivity;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.outroom.start.StartActivity;
import com.fenrinor.mediapicker.clip.ClipImageActivity;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.activity.PhotoListActivity;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.msg.PicMessage;
import com.quararen.c2cmsg.MsgC2cChatActivity;
import com.sobot.chat.SobotApi;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.io.FileOutputStream;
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

/** The Me tab's pages of a logged-in user, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private LiveBackend backend;
    private BackendStore.User user;
    /**
     * Kept so a test can pause and resume the menu, which makes the Me tab load the user again.
     */
    private ActivityController<TabMenuActivity> controller;
    private TabMenuActivity menu;
    /**
     * Root view of the Me tab fragment, looked up once at setup.
     */
    private View me;

    @Before
    public void openTheMeTabOfALoggedInUser() throws Exception {
        backend = new LiveBackend().start();
        user = backend.store().addUser("13800000041", "secret41", "Lily");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        AppSetup.logIn(backend, user);
        controller = Robolectric.buildActivity(TabMenuActivity.class).setup();
        menu = controller.get();
        // The nickname loading shows the profile request has returned before the tab is opened.
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
        menu.findViewById(R.id.tvTabMe).performClick();
        // Drains the looper so the tab switch commits and requireView below finds a view.
        shadowOf(Looper.getMainLooper()).idle();
        me = menu.getSupportFragmentManager().findFragmentByTag("tab3").requireView();
    }

    @After
    public void stop() {
        backend.stop();
        // the login outlives the test in the manager's singleton
        UserInfoManager.INSTANCE.onLogout();
    }

    /**
     * Polls up to 2000 rounds, each running pending main-looper tasks and sleeping 10 ms, about 20
     * seconds in all, then fails with "timed out" if the condition still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view and opens the activity it starts, checking its class and page name. */
    private static <T extends FragmentActivity> T open(Activity from, View view, Class<T> type, String page) {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // A null page asserts that the Intent carries no FRAGMENTNAME extra at all.
        assertEquals(page, next.getStringExtra("FRAGMENTNAME"));
        T activity = Robolectric.buildActivity(type, next).setup().get();
        // Drains the looper so the new page's posted work has run before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The view of the host's first page of the type (the host holds Glide's fragments too). */
    private static View page(FragmentActivity host, Class<? extends Fragment> type) {
        // The first match in the manager's order is returned; when none matches the test fails
        // with an AssertionError.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View menuEntry(int index) throws InterruptedException {
        RecyclerView list = me.findViewById(R.id.rvMenu);
        // RecyclerView creates holders only for rows in view, so the row is scrolled to and
        // awaited before its item view is read.
        list.scrollToPosition(index);
        await(() -> list.findViewHolderForAdapterPosition(index) != null);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachEntryOfTheMeTabStartsItsPage() throws Exception {
        // Each row holds the view id to click, the activity class it must start and its expected
        // page name, null for none. Two rows expect the FragmentTransparentActivtiy of
        // com.galmeto.base.activity, not the one imported here.
        Object[][] entries = {
                {R.id.strFollow, com.galmeto.base.activity.FragmentTransparentActivtiy.class, "FollowFragment"},
                {R.id.strFans, com.galmeto.base.activity.FragmentTransparentActivtiy.class, "FollowFragment"},
                {R.id.headImg, FragmentMgrActivity.class, "EditInfoFragment"},
                {R.id.ivMore, FragmentMgrActivity.class, "EditInfoFragment"},
                {R.id.ivMoreVip, WebActivity.class, null},
                {R.id.llMyReward, WebActivity.class, null},
                {R.id.llRecharge, WebActivity.class, null},
                {R.id.llUserLevel, FragmentTransparentActivtiy.class, "MyLevelFragment"},
                {R.id.llFansChat, FragmentMgrActivity.class, "FansChatListFragment"},
                {R.id.iconEditUserInfo, EditInfoActivity.class, null},
        };
        for (Object[] entry : entries) {
            me.findViewById((Integer) entry[0]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            // getNextStartedActivity removes the Intent it returns, so each click is checked
            // against its own launch.
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[2], next.getStringExtra("FRAGMENTNAME"));
            // the page opens
            Robolectric.buildActivity((Class<? extends Activity>) entry[1], next).setup();
        }
        // Menu rows 0 to 3 in order: titles, seats, gift records, and a FragmentMgrActivity page
        // that the blacklist test opens as the room manager.
        Class<?>[] menuPages = {MineTitleActivity.class, MineSeatActivity.class, MineGiftDetialActivity.class, FragmentMgrActivity.class};
        for (int i = 0; i < menuPages.length; i++) {
            menuEntry(i).performClick();
            assertEquals(menuPages[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        me.findViewById(R.id.tvTouristTip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tourist tip is tapped, the tab fragment holds exactly one child fragment.
        assertEquals(1, menu.getSupportFragmentManager().findFragmentByTag("tab3").getChildFragmentManager().getFragments().size());
    }

    @Test
    public void aNewSignatureIsSavedAndGoingBackKeepsTheShownOne() throws Exception {
        // Set on the stored user before the edit page loads, so the page shows it.
        user.sign = "hello";
        me.findViewById(R.id.iconEditUserInfo).performClick();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        TextView sign = edit.findViewById(R.id.tvSign);
        await(() -> "hello".contentEquals(sign.getText()));
        FragmentMgrActivity signPage = open(edit, edit.findViewById(R.id.conSign), FragmentMgrActivity.class, "EditSignFragment");
        // The signature page was started for a result; its request Intent is kept so results can
        // be handed to the edit page by hand.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        // back without submitting
        shadowOf(edit).receiveResult(request, Activity.RESULT_CANCELED, null);
        // A cancelled result carries no data, so the shown signature stays as loaded.
        assertEquals("hello", sign.getText().toString());
        ((EditText) signPage.findViewById(R.id.etSign)).setText("spring rain");
        signPage.findViewById(R.id.tvSubmit).performClick();
        // Submitting finishes the page; its result code and Intent then go to the edit page, which
        // shows the new text.
        assertTrue(signPage.isFinishing());
        shadowOf(edit).receiveResult(request, shadowOf(signPage).getResultCode(), shadowOf(signPage).getResultIntent());
        assertEquals("spring rain", sign.getText().toString());
        edit.findViewById(R.id.tvSaveInfo).performClick();
        // Only the save on the edit page sends the signature, and the store changes once that
        // request is answered.
        await(() -> "spring rain".equals(user.sign));
    }

    @Test
    public void aNewAvatarPickedFromTheAlbumAndClippedIsUploadedAndShown() throws Exception {
        // Camera and storage permissions are granted first, and the picture dialog's album button
        // is then followed to its gallery request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me.findViewById(R.id.iconEditUserInfo).performClick();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        await(() -> "Lily".contentEquals(((TextView) edit.findViewById(R.id.etNickname)).getText()));
        edit.findViewById(R.id.headImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlbum).performClick();
        // The gallery request starts asynchronously after the tap, hence the wait.
        await(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A 30 by 40 JPEG at quality 90 in the app's files dir is returned as the gallery's pick
        // through its file Uri.
        File picture = new File(edit.getFilesDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Receiving the picture makes the edit page start ClipImageActivity for a result.
        Intent clip = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        ClipImageActivity clipper = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        clipper.findViewById(R.id.bt_ok).performClick();
        // The clipper's OK result goes back to the edit page, which then uploads the clipped
        // image.
        shadowOf(edit).receiveResult(clip, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
        // The stored avatar becomes a URL under the server's /upload/ path once the upload and
        // profile update land; the toast and cached user info follow.
        await(() -> user.avatar.startsWith(backend.url() + "/upload/"));
        await(() -> "头像修改成功".equals(toast()));
        await(() -> user.avatar.equals(UserInfoManager.INSTANCE.getUserInfo().getAvatar()));
    }

    @Test
    public void aPasswordIsChangedBySmsAndAWrongCodeShowsItsError() throws Exception {
        FragmentMgrActivity settings = open(menu, me.findViewById(R.id.rlSetting), FragmentMgrActivity.class, "SettingFragment");
        settings.findViewById(R.id.changePwd).performClick();
        // The change-password entry starts ModifyPasswordActivity directly, with no page name.
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.etInputPhone)).setText(user.account);
        modify.findViewById(R.id.tvSendCode).performClick();
        // The test takes the disabled send button as the sign that the store has recorded the SMS
        // read next.
        await(() -> !modify.findViewById(R.id.tvSendCode).isEnabled());
        String code = backend.store().smsSent.get(0).code;
        ((EditText) modify.findViewById(R.id.etInputPassword)).setText("fresh42");
        ((EditText) modify.findViewById(R.id.etInputCode)).setText(code.equals("000000") ? "111111" : "000000");
        // The wrong code typed above is sure to differ from the sent one: 111111 when the sent
        // code is 000000, else 000000. The toast count is taken before the click so the wait
        // catches this confirm's toast, not an older one.
        int toasts = ShadowToast.shownToastCount();
        modify.findViewById(R.id.btnConfirm).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误", toast());
        // The refused code leaves the stored password as it was created.
        assertEquals("secret41", user.password);
        ((EditText) modify.findViewById(R.id.etInputCode)).setText(code);
        modify.findViewById(R.id.btnConfirm).performClick();
        await(() -> "fresh42".equals(user.password));
    }

    @Test
    public void feedbackAndAReportAreStoredAndAnEmptyOneIsRefused() throws Exception {
        FragmentMgrActivity feedback = open(menu, me.findViewById(R.id.rlFeedback), FragmentMgrActivity.class, "FeedbackFragment");
        // With both fields empty the submit is refused at once with the empty-link tip, so no wait
        // is needed.
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals(feedback.getString(R.string.tips_link_no_isempty), toast());
        ((EditText) feedback.findViewById(R.id.editText)).setText("lily@example.com");
        ((EditText) feedback.findViewById(R.id.editSign)).setText("the app is great");
        feedback.findViewById(R.id.btnSubmit).performClick();
        await(feedback::isFinishing);
        FragmentMgrActivity settings = open(menu, me.findViewById(R.id.rlSetting), FragmentMgrActivity.class, "SettingFragment");
        FragmentMgrActivity report = open(settings, settings.findViewById(R.id.llReport), FragmentMgrActivity.class, "ReportFragment");
        ((EditText) report.findViewById(R.id.editText)).setText("room 7");
        ((EditText) report.findViewById(R.id.editSign)).setText("spam in chat");
        report.findViewById(R.id.btnSubmit).performClick();
        await(report::isFinishing);
        // Feedbacks are stored in submit order: the feedback first with its second field as
        // content, then the report with its first field as link.
        assertEquals(2, backend.store().feedbacks.size());
        assertEquals("the app is great", backend.store().feedbacks.get(0).content);
        assertEquals("room 7", backend.store().feedbacks.get(1).link);
    }

    @Test
    public void goingLiveAsksForTheRealNameWhichWaitsForReviewAndABadPhoneIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // With camera and audio granted, the live button leads a user not yet verified to identity
        // verification.
        me.findViewById(R.id.btnLive).performClick();
        await(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(IdentityAuthActivity.class.getName(), next.getComponent().getClassName());
        IdentityAuthActivity auth = Robolectric.buildActivity(IdentityAuthActivity.class, next).setup().get();
        ((EditText) auth.findViewById(R.id.relName)).setText("李丽");
        ((EditText) auth.findViewById(R.id.strCdCard)).setText("110101199001011234");
        ((EditText) auth.findViewById(R.id.strPhone)).setText("12345");
        auth.findViewById(R.id.btnConfirm).performClick();
        // The five-digit phone is refused synchronously, so the toast is read without a wait.
        assertEquals("请输入正确的手机号码!", toast());
        ((EditText) auth.findViewById(R.id.strPhone)).setText("13800000041");
        auth.findViewById(R.id.btnConfirm).performClick();
        await(auth::isFinishing);
        assertEquals("上传成功，等待审核通过~", toast());
        // After submission the stored auth status is "2" and the card id sits under the user's
        // uid.
        assertEquals("2", user.authStatus);
        assertEquals("110101199001011234", backend.store().cardAuths.get(user.uid).cardId);
        // under review, going live again only says so
        me.findViewById(R.id.btnLive).performClick();
        await(() -> "实名认证中,请稍后~".equals(toast()));
        // The second tap starts no activity, so the next started Intent is null.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void theLevelPageShowsTheLevelComputedFromTheGiftsGiven() throws Exception {
        BackendStore.User anchor = backend.store().addUser("13800000042", "secret42", "Rose");
        // gift(2) is worth 520 and gift(1) 10, as the gift records test shows: 2 × 520 + 20 × 10 =
        // 1240 experience, shown as Lv.2 beside 760, and 1240 + 760 = 2000.
        backend.store().recordGift(user, anchor, backend.store().gift(2), 2);
        backend.store().recordGift(user, anchor, backend.store().gift(1), 20);
        FragmentTransparentActivtiy level = open(menu, me.findViewById(R.id.llUserLevel), FragmentTransparentActivtiy.class, "MyLevelFragment");
        TextView lev = level.findViewById(R.id.tv_mylevel);
        await(() -> "Lv.2".contentEquals(lev.getText()));
        assertEquals("1240", ((TextView) level.findViewById(R.id.tv_my_ex_value)).getText().toString());
        assertEquals("760", ((TextView) level.findViewById(R.id.tv_mylevel_need)).getText().toString());
    }

    @Test
    public void theStoredTitlesListAndWearingOneIsRecorded() throws Exception {
        // Two stored titles of kind label, of which the user owns only Crown; the pager still
        // lists both.
        BackendStore.Decoration crown = backend.store().addDecoration("label", "", "Crown");
        backend.store().addDecoration("label", "", "Star");
        backend.store().owned.put(user.uid, new java.util.HashSet<>(java.util.Arrays.asList(crown.id)));
        menuEntry(0).performClick();
        MineTitleActivity titles = Robolectric.buildActivity(MineTitleActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ViewPager pager = titles.findViewById(R.id.galleryViewpager);
        await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The card is chosen by its shown name, as the pager's child order is not taken to follow
        // adapter order.
        View card = pager.getChildAt(0);
        if (!"Crown".contentEquals(((TextView) card.findViewById(R.id.tvTitleName)).getText())) {
            card = pager.getChildAt(1);
        }
        assertEquals("Crown", ((TextView) card.findViewById(R.id.tvTitleName)).getText().toString());
        card.findViewById(R.id.btnWear).performClick();
        // Wearing closes the dialog the click shows; the store then keys the worn title by uid
        // plus ":label".
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Integer.valueOf(crown.id), backend.store().worn.get(user.uid + ":label"));
    }

    @Test
    public void theStoredSeatFramesListAndWearingOneIsRecorded() throws Exception {
        // Gold is of kind vip and Silver of activity; the first seat page found lists a single
        // frame.
        BackendStore.Decoration frame = backend.store().addDecoration("seat", "vip", "Gold");
        backend.store().addDecoration("seat", "activity", "Silver");
        backend.store().owned.put(user.uid, new java.util.HashSet<>(java.util.Arrays.asList(frame.id)));
        menuEntry(1).performClick();
        MineSeatActivity seats = Robolectric.buildActivity(MineSeatActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        View vip = page(seats, MineSeatFragment.class);
        ViewPager pager = vip.findViewById(R.id.galleryViewpager);
        await(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        vip.findViewById(R.id.btnWear).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Worn seat frames are keyed by uid plus ":seat".
        assertEquals(Integer.valueOf(frame.id), backend.store().worn.get(user.uid + ":seat"));
    }

    @Test
    public void giftRecordsListTheGiftsReceivedAndSentWithTheirAmounts() throws Exception {
        BackendStore.User rose = backend.store().addUser("13800000043", "secret43", "Rose");
        // Rose sends the user one gift(2) and the user sends Rose three gift(1), so received
        // totals 520 and sent totals 3 × 10 = 30 over 3 items.
        backend.store().recordGift(rose, user, backend.store().gift(2), 1);
        backend.store().recordGift(user, rose, backend.store().gift(1), 3);
        menuEntry(2).performClick();
        MineGiftDetialActivity records = Robolectric.buildActivity(MineGiftDetialActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        View received = page(records, MineGiftDetialFragment.class);
        RecyclerView list = received.findViewById(R.id.recyclerview);
        // the header and one row
        await(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out by hand within 1000 by 2000 creates the row views, so child 1,
        // the gift row after the header, can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("跑车*1,价值", ((TextView) list.getChildAt(1).findViewById(R.id.tvGiftName)).getText().toString());
        assertEquals("520", ((TextView) received.findViewById(R.id.tvPriceNum)).getText().toString());
        received.findViewById(R.id.tvTab2).performClick();
        // The tab switch is a fragment change, drained before the page lookup runs again to get
        // the sent page.
        shadowOf(Looper.getMainLooper()).idle();
        View sent = page(records, MineGiftDetialFragment.class);
        TextView sentTotal = sent.findViewById(R.id.tvPriceNum);
        await(() -> "30".contentEquals(sentTotal.getText()));
        assertEquals("3", ((TextView) sent.findViewById(R.id.tvGrabNum)).getText().toString());
    }

    @Test
    public void theBlacklistShowsTheStoredUserAndRemovingOneLeavesTheOthers() throws Exception {
        BackendStore.User troll = backend.store().addUser("13800000044", "secret44", "Troll");
        BackendStore.User spammer = backend.store().addUser("13800000045", "secret45", "Spammer");
        // The blacklist maps each blocked uid to when it was added; both entries go in before the
        // page loads.
        backend.store().managed(user.uid, "blacklist").put(troll.uid, System.currentTimeMillis());
        backend.store().managed(user.uid, "blacklist").put(spammer.uid, System.currentTimeMillis());
        menuEntry(3).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals("LiveRoomManagerFragment", next.getStringExtra("FRAGMENTNAME"));
        FragmentMgrActivity host = Robolectric.buildActivity(FragmentMgrActivity.class, next).setup().get();
        // The room manager host nests the blacklist as the first child of its first fragment.
        Fragment blacklist = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = blacklist.requireView().findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() == 2);
        assertEquals("Troll", ((TextView) list.getChildAt(0).findViewById(R.id.nickname)).getText().toString());
        // On this page the row's follow button is relabelled as the remove action.
        TextView remove = list.getChildAt(0).findViewById(R.id.btnFollow);
        assertEquals("移除", remove.getText().toString());
        remove.performClick();
        await(() -> list.getChildCount() == 1);
        assertEquals("Spammer", ((TextView) list.getChildAt(0).findViewById(R.id.nickname)).getText().toString());
        // The removal reaches the store, leaving only Spammer's uid.
        assertEquals(java.util.Collections.singleton(spammer.uid), backend.store().managed(user.uid, "blacklist").keySet());
    }

    @Test
    public void theFansClubNameLoadsAndSavesAndAnInvalidNameShowsTheRule() throws Exception {
        // A stored fans club name that the page should load and show.
        backend.store().fansNames.put(user.uid, "星");
        View home = menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView();
        FragmentTransparentActivtiy club = open(menu, home.findViewById(R.id.ivFans), FragmentTransparentActivtiy.class, "FansChatManageFragment");
        TextView name = club.findViewById(R.id.tvFansChatName);
        await(() -> "星".contentEquals(name.getText()));
        EditText edit = club.findViewById(R.id.etFansChatName);
        // Seven letters break the rule the toast states; the check runs on the text change, with
        // no click.
        edit.setText("abcdefg");
        assertEquals("只允许使用3个中文或5个英文字母", toast());
        edit.setText("Moon");
        club.findViewById(R.id.btnSave).performClick();
        await(() -> "Moon".equals(backend.store().fansNames.get(user.uid)));
        // each rename counts on the screen
        TextView count = club.findViewById(R.id.tvModifyTime);
        // The first save shows 1 in the monthly counter, and the next save below raises it to 2.
        await(() -> count.getText().toString().startsWith("本月修改次数1/"));
        edit.setText("Sun");
        club.findViewById(R.id.btnSave).performClick();
        await(() -> count.getText().toString().startsWith("本月修改次数2/"));
    }

    @Test
    public void theFansChatListShowsTheFansAndAPictureOneSentOpensInThePhotoPreview() throws Exception {
        BackendStore.User fan = backend.store().addUser("13800000046", "secret46", "Daisy");
        // Makes Daisy follow the user, so she is the one row the fans chat list shows.
        backend.store().follow(fan.uid, user.uid, true);
        String fanId = "zs_" + fan.uid;
        String userId = "zs_" + user.uid;
        await(() -> userId.equals(ImServer.get().loginUser()));
        // A picture message from the fan into the user's conversation, sent before the list opens.
        ImServer.get().send(fanId, TIMConversationType.C2C, userId, new PicMessage("http://127.0.0.1/rose.jpg", false).buildTimMsg(), true);
        FragmentMgrActivity chats = open(menu, me.findViewById(R.id.llFansChat), FragmentMgrActivity.class, "FansChatListFragment");
        RecyclerView fans = chats.findViewById(R.id.recyclerview);
        await(() -> fans.getChildCount() == 1);
        assertEquals("Daisy", ((TextView) fans.getChildAt(0).findViewById(R.id.tvNickname)).getText().toString());
        fans.getChildAt(0).performClick();
        Intent next = shadowOf(chats).getNextStartedActivity();
        // The chat is addressed by the fan's IM id in the userId extra.
        assertEquals(fanId, next.getStringExtra("userId"));
        MsgC2cChatActivity chat = Robolectric.buildActivity(MsgC2cChatActivity.class, next).setup().get();
        RecyclerView messages = chat.findViewById(R.id.chatMsgRecycleView);
        await(() -> messages.getChildCount() == 1);
        // Tapping the received picture opens the photo preview with one page for it.
        messages.getChildAt(0).findViewById(R.id.ivPicLeft).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoListActivity.class.getName(), preview.getComponent().getClassName());
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, preview).setup().get();
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.vp_pager)).getAdapter().getCount());
        // the IM stand-in outlives the test
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, fanId);
    }

    @Test
    public void theFirstChargeOfferShowsAndItsPayPageCarriesItWhileTheBalanceStays() throws Exception {
        BackendStore.ChargeOffer offer = new BackendStore.ChargeOffer();
        offer.id = "42";
        // An offer with id 42 stored under key 1, which together with the switch drives the
        // first-charge flow.
        backend.store().offers.put(1, offer);
        backend.store().setSwitch("firstRechargeGuide", true);
        // A balance of 100 lets the end check that nothing was charged.
        user.coin = 100;
        // the start screen reads the first-charge switch
        Robolectric.buildActivity(StartActivity.class).setup();
        // The start screen sets the static flag asynchronously after reading the switch.
        await(() -> ConstantCacha.isXBOtherCharge);
        try {
            Fragment home = menu.getSupportFragmentManager().findFragmentByTag("tab0");
            home.requireView().findViewById(R.id.ivVideo).performClick();
            // The offer's cid reaches the static firstChargeCid asynchronously after the home tap.
            await(() -> "?cid=42".equals(ConstantCacha.firstChargeCid));
            Fragment offerDialog = home.getChildFragmentManager().findFragmentByTag("FirstChargeDialog");
            offerDialog.requireView().findViewById(R.id.btnBuy).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment pay = home.getChildFragmentManager().findFragmentByTag("FirstChargePayWebDialog");
            // The pay dialog holds its WebView as the first child of the layou container.
            WebView page = (WebView) ((ViewGroup) pay.requireView().findViewById(R.id.layou)).getChildAt(0);
            assertEquals(EnvironmentConfig.HOST_WEB_URL + "/func/appPayToast?cid=42", shadowOf(page).getLastLoadedUrl());
            // Only the pay page loads, so the stored coins and recharge flag stay untouched.
            assertEquals(100, user.coin);
            assertFalse(user.recharged);
        } finally {
            // The flag is static, so it is reset whether or not the test passes, keeping it off
            // for later tests.
            ConstantCacha.isXBOtherCharge = false;
        }
    }

    @Test
    public void customerServiceReceivesTheLoggedInUser() throws Exception {
        user.avatar = "http://127.0.0.1/lily.png";
        // the Me tab loads the user again on resume (again each second, as a load begun before the change may answer last)
        int[] polls = {0};
        // The one-element array is a counter the lambda can change; every 100th poll, about a
        // second at 10 ms per sleep, pauses and resumes the menu.
        await(() -> {
            if (polls[0]++ % 100 == 0) {
                controller.pause().resume();
            }
            return user.avatar.equals(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        });
        // The service entry hands the current user info to SobotApi's visitor, read back below.
        me.findViewById(R.id.rlService).performClick();
        assertEquals(String.valueOf(user.uid), SobotApi.getVisitor().getUid());
        assertEquals("Lily", SobotApi.getVisitor().getUname());
        assertEquals(user.avatar, SobotApi.getVisitor().getFace());
    }

    @Test
    public void theQuestionsPageShowsItsQuestions() {
        View home = menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView();
        FragmentMgrActivity questions = open(menu, home.findViewById(R.id.ivQuestion), FragmentMgrActivity.class, "QuestionFragment");
        ViewGroup list = questions.findViewById(R.id.llQuestions);
        // One child per entry of the questions string array, with the first question's text at the
        // top.
        assertEquals(questions.getResources().getStringArray(R.array.questions).length, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("如何充值钻石？"));
    }
}
