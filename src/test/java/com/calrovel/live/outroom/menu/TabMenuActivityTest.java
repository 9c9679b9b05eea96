/*
 * Drives TabMenuActivity for a logged-in user under Robolectric against a LiveBackend server,
 * checking each bottom tab and the pages it launches. Setup seeds the server's store with a user
 * and a switch, gives the app the server through AppSetup, logs that user in, builds the activity
 * and waits for the user info to load. Tests then change the store, click views, follow each
 * started Intent by building its target activity, and poll with await until asynchronous loads
 * reach the main thread. Teardown stops the server after every test.
 */
package com.calrovel.live.outroom.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.adapter.HighRecommendAdapter;
import com.calrovel.live.fragment.FacpTabOneFragment;
import com.calrovel.live.outroom.mine.MineFragment;
import com.calrovel.live.outroom.search.SearchActivity;
import com.calrovel.live.outroom.search.SearchsAdapter;
import com.calrovel.live.outroom.start.StartActivity;
import com.calrovel.live.outroom.tab.TabMessageFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.msg.TextMessage;
import com.quararen.base.helper.im.MsgUtils;
import com.quararen.c2cmsg.MsgC2cChatActivity;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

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

/** The main tabs of a logged-in user, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TabMenuActivityTest {

    /**
     * Started again for each test; its store answers every request and is what assertions read
     * back.
     */
    private LiveBackend backend;
    /**
     * The logged-in user, whose uid the app's requests, likes and IM identity carry.
     */
    private BackendStore.User user;
    private TabMenuActivity menu;

    @Before
    public void openTheMenuOfALoggedInUser() throws Exception {
        backend = new LiveBackend().start();
        // Set before the app is set up and the activity built, so the switch is in the store from
        // the menu's first load.
        backend.store().setSwitch("smallSearch", true);
        user = backend.store().addUser("13800000002", "secret2", "Lily");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        // what a login leaves behind
        AppSetup.logIn(backend, user);
        // setup() runs create, start and resume, so the home fragment tagged tab0 already has a
        // view that later tests use without a tab click.
        menu = Robolectric.buildActivity(TabMenuActivity.class).setup().get();
        // A non-null nickname shows the user info request has returned, which the profile checks
        // depend on.
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Polls up to 2000 rounds, each running the main looper's pending tasks so callbacks posted by
     * background work execute, then sleeping 10 ms; that caps the wait near 20 seconds before the
     * final check fails with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Returns null rather than failing when the id is absent, so an await built on it keeps
     * polling.
     */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Clicks the tab, drains the looper so the fragment transaction commits, checks the tab view
     * is selected and returns the fragment under its tag (tab1 square, tab2 messages, tab3 me).
     */
    private Fragment openTab(int id, String tag) {
        menu.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.findViewById(id).isSelected());
        return menu.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void messagesTabShowsTheUsersLatestSystemNotice() throws Exception {
        // A type 1 notice addressed to this user, stored before the tab opens so the tab's first
        // load finds it.
        BackendStore.Notice notice = new BackendStore.Notice();
        notice.type = 1;
        notice.uid = user.uid;
        notice.text = "欢迎来到直播";
        backend.store().notices.add(notice);
        Fragment messages = openTab(R.id.tvTabMessage, "tab2");
        assertTrue(messages instanceof TabMessageFragment && messages.isVisible());
        TextView system = messages.requireView().findViewById(R.id.tvSystemMsg);
        await(() -> "欢迎来到直播".contentEquals(system.getText()));
    }

    @Test
    public void meTabShowsTheUsersNickname() throws Exception {
        Fragment me = openTab(R.id.tvTabMe, "tab3");
        assertTrue(me instanceof MineFragment && me.isVisible());
        TextView nickname = me.requireView().findViewById(R.id.nickname);
        await(() -> "Lily".contentEquals(nickname.getText()));
    }

    @Test
    public void logOutFromSettingsClearsTheUserAndReturnsToTheStart() throws Exception {
        openTab(R.id.tvTabMe, "tab3").requireView().findViewById(R.id.rlSetting).performClick();
        // The settings page comes as FragmentMgrActivity with its page name in the FRAGMENTNAME
        // extra; Robolectric starts nothing itself, so the test builds it from the Intent.
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals("SettingFragment", settings.getStringExtra("FRAGMENTNAME"));
        FragmentMgrActivity host = Robolectric.buildActivity(FragmentMgrActivity.class, settings).setup().get();
        host.findViewById(R.id.LogOut).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserInfoManager.INSTANCE.hasLogin());
        // Logging out finishes both the menu and the settings host.
        assertTrue(menu.isFinishing() && host.isFinishing());
    }

    @Test
    public void homeRecommendsTheOnlyLiveAnchorWhenFewerThanFourAre() throws Exception {
        BackendStore.User rose = backend.store().addUser("13800000009", "secret9", "Rose");
        // Rose is the only live anchor, so the refreshed recommend list is expected to hold her
        // alone.
        backend.store().startLive(String.valueOf(rose.uid), rose, "Rose's room");
        View home = menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView();
        // The home view loaded at setup, before Rose went live; the refresh fetches the list
        // again.
        home.findViewById(R.id.tvRefresh).performClick();
        HighRecommendAdapter recommended = (HighRecommendAdapter) ((RecyclerView) home.findViewById(R.id.rvRecommend)).getAdapter();
        await(() -> recommended.getData().size() == 1);
        assertEquals(String.valueOf(rose.uid), recommended.getData().get(0).getUid());
    }

    @Test
    public void searchFromTheHomeTabFindsAStoredUserByNickname() throws Exception {
        BackendStore.User anchor = backend.store().addUser("13800000003", "secret3", "Rosemary");
        backend.store().addUser("13800000004", "secret4", "Daisy");
        View search = menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivSearch);
        // The icon turns visible only after asynchronous setup, so the click waits for it.
        await(() -> search.getVisibility() == View.VISIBLE);
        search.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        EditText edit = activity.findViewById(R.id.edit);
        // "rose" matches Rosemary but not Daisy; the search is sent as an editor action, like the
        // keyboard's search key.
        edit.setText("rose");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchsAdapter adapter = (SearchsAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter();
        await(() -> adapter.getData().size() == 1);
        assertEquals(String.valueOf(anchor.uid), adapter.getData().get(0).getUid());
        // the user opens the result's page, comes back and clears: the search and the page browsed are listed
        RecyclerView results = activity.findViewById(R.id.recyclerview);
        // The list holds more children than its one data item, so the result row clicked is child
        // 1, awaited until it is laid out.
        await(() -> results.getChildCount() > 1);
        results.getChildAt(1).performClick();
        activity.findViewById(R.id.btnClear).performClick();
        RecyclerView history = activity.findViewById(R.id.rv_search_history);
        RecyclerView browsed = activity.findViewById(R.id.rv_search_browse);
        // Both lists fill asynchronously after the clear, so their adapters may still be null on
        // the first polls.
        await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1
                && browsed.getAdapter() != null && browsed.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, browsed.getVisibility());
    }

    @Test
    public void squareTabShowsTheStoredMomentAndRecordsItsLike() throws Exception {
        BackendStore.User author = backend.store().addUser("13800000005", "secret5", "Iris");
        BackendStore.Dynamic moment = backend.store().addDynamic(author, "1", "spring");
        FacpTabOneFragment square = (FacpTabOneFragment) openTab(R.id.tvTabSquare, "tab1");
        // The square tab's fragment exposes its inner dynamic fragment, which holds the moment
        // list.
        RecyclerView list = square.dynamicFragment.requireView().findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() == 1);
        assertEquals("Iris", ((TextView) list.getChildAt(0).findViewById(R.id.iv_dynamic_name)).getText().toString());
        // The like button's id comes from another package's R class.
        list.getChildAt(0).findViewById(com.yangtao.shipin.app.R.id.tv_dynamic_like).performClick();
        // The like lands in the stored moment under the logged-in user's uid.
        await(() -> moment.likes.contains(user.uid));
    }

    @Test
    public void rankFromTheHomeTabOrdersUsersByGiftsReceivedAndGiven() throws Exception {
        BackendStore.User rose = backend.store().addUser("13800000006", "secret6", "Rose");
        BackendStore.User iris = backend.store().addUser("13800000007", "secret7", "Iris");
        // Gifts received: Iris 520 + 10 = 530, Rose 10; given: Rose 520, Lily 10 + 10 = 20. So
        // charm ranks Iris then Rose, and wealth Rose then Lily.
        backend.store().recordSpend(rose, iris, 520);
        backend.store().recordSpend(user, rose, 10);
        backend.store().recordSpend(user, iris, 10);
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivList).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(FragmentTransparentActivtiy.class.getName(), next.getComponent().getClassName());
        FragmentTransparentActivtiy rank = Robolectric.buildActivity(FragmentTransparentActivtiy.class, next).setup().get();
        // The rank host's first fragment holds one child per page, each with its own list
        // fragments; index 0 of each is read as the daily list.
        Fragment control = rank.getSupportFragmentManager().getFragments().get(0);
        // the anchor (charm) page, then the wealth page, each on its daily list
        View charm = control.getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).requireView();
        View wealth = control.getChildFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments().get(0).requireView();
        // The two pages load separately, so the wait covers both first places before the second
        // places are read.
        await(() -> "Iris".equals(text(charm, R.id.special_nickname)) && "Rose".equals(text(wealth, R.id.special_nickname)));
        assertEquals("Rose", text(charm, R.id.special_nickname2));
        assertEquals("Lily", text(wealth, R.id.special_nickname2));
    }

    @Test
    public void privateTextTypedInTheChatOfAConversationReachesThePeer() throws Exception {
        BackendStore.User peer = backend.store().addUser("13800000008", "secret8", "Rose");
        // IM identities are the uid with a "zs_" prefix; the wait confirms the app logged in to IM
        // under that form.
        String peerId = "zs_" + peer.uid;
        String userId = "zs_" + user.uid;
        await(() -> userId.equals(ImServer.get().loginUser()));
        // Puts a text from the peer into the user's conversation before the tab opens, so the list
        // has a row to tap.
        ImServer.get().send(peerId, TIMConversationType.C2C, userId, new TextMessage("hi").buildTimMsg(), true);
        Fragment messages = openTab(R.id.tvTabMessage, "tab2");
        RecyclerView list = messages.requireView().findViewById(R.id.recyclerview);
        // Two rows are expected; the row at position 1 is scrolled into view so its holder exists
        // before the click.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_root).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MsgC2cChatActivity.class.getName(), next.getComponent().getClassName());
        MsgC2cChatActivity chat = Robolectric.buildActivity(MsgC2cChatActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = chat.findViewById(R.id.inputEt);
        input.setText("see you tonight");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The last C2C message in the peer conversation having the user as sender shows the typed
        // text went out.
        await(() -> ImServer.get().lastMessage(TIMConversationType.C2C, peerId).getSender().equals(userId));
        // Logging in as the peer changes whose conversations ImServer reports, so the conversation
        // with the user now yields what the peer received.
        TIMManager.getInstance().login(peerId, "sig", null);
        await(() -> peerId.equals(ImServer.get().loginUser()));
        // Parsed through MsgUtils as the app shows it; contains rather than equals allows for any
        // extra content around the text.
        String received = MsgUtils.INSTANCE.parseC2CMessage(ImServer.get().lastMessage(TIMConversationType.C2C, userId)).getTxtContent();
        assertTrue(received, received.contains("see you tonight"));
        // the IM stand-in outlives the test: both sides' conversations go
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, userId);
        TIMManager.getInstance().login(userId, "sig", null);
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, peerId);
    }
}
