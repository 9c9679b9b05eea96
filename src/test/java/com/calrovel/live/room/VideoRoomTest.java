/*
 * Runs LiveRoomViewModel's room requests against a local LiveBackend whose store the tests read
 * and change directly. Each test starts with a fresh backend and an anchor who has gone live, then
 * acts as a logged-in viewer. Requests answer on the main looper, so every call is followed by
 * await, which idles that looper until the matching LiveData holds a value. Results are checked
 * both in the LiveData and in the backend's store: balances, income, audience and follow lists.
 */
package com.calrovel.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.function.BooleanSupplier;

import backend.AppSetup;
import backend.BackendStore;
import backend.LiveBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A viewer in an anchor's video room, through the room's LiveRoomViewModel, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomTest {

    /**
     * Started fresh before each test and stopped after it, so no store state carries over between
     * tests.
     */
    private LiveBackend backend;
    private BackendStore.User anchor;
    private BackendStore.User viewer;
    private LiveRoomViewModel viewModel;

    /**
     * Order matters: the backend must be running before AppSetup wires the app to it, and the
     * anchor must be logged in when the start-live request goes out.
     */
    @Before
    public void start() throws Exception {
        backend = new LiveBackend().start();
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        anchor = backend.store().addUser("anchor", "pw", "主播");
        viewer = backend.store().addUser("viewer", "pw", "观众");
        // One view model serves both users; which user a request acts for depends only on the
        // login held by UserInfoManager when the call is made.
        viewModel = new LiveRoomViewModel(RuntimeEnvironment.getApplication(), null);
        // the anchor goes live as the prepare page does
        logIn(anchor);
        // Sent while the anchor's login is active, so the backend opens the room under the
        // anchor's uid.
        viewModel.getStartLive("主播", "", "今晚", "", null, String.valueOf(anchor.uid), null, null, null, null);
        // Wait for the answer before switching users; otherwise the request could leave with the
        // viewer's token.
        await(() -> viewModel.getStartLiveLiveData().getValue() != null);
        // From here on every request in the tests carries the viewer's uid and token.
        logIn(viewer);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Replaces the process-wide login with this user's uid and a token freshly issued by the
     * store, which the backend then accepts on later requests.
     */
    private void logIn(BackendStore.User user) {
        LoginModel login = new LoginModel();
        login.setUid(String.valueOf(user.uid));
        login.setToken(backend.store().issueToken(user));
        UserInfoManager.INSTANCE.updateLoginModel(login);
    }

    /** Runs the main looper (where the requests answer) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 passes of about 10 ms each, roughly 20 seconds plus the time spent idling,
        // before the final assert fails with "timed out".
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Every id of the room is the anchor's uid, the same key the store uses in
     * liveRoomOf(anchor.uid).
     */
    private LiveModel room() {
        LiveModel room = new LiveModel();
        room.setAvRoomId(String.valueOf(anchor.uid));
        room.setChatRoomId(String.valueOf(anchor.uid));
        LiveModel.HostBean host = new LiveModel.HostBean();
        host.setUid(String.valueOf(anchor.uid));
        room.setHost(host);
        return room;
    }

    private static GiftModel gift(String id) {
        GiftModel gift = new GiftModel();
        gift.setId(id);
        return gift;
    }

    @Test
    public void enteringTheAnchorsLiveRoomShowsItLiveWithItsInfo() throws Exception {
        assertEquals(200, viewModel.getStartLiveLiveData().getValue().getCode());
        viewModel.getEnterRoom(room(), null);
        await(() -> viewModel.getEntenModelLiveData().getValue() != null);
        // An is_live of 1 shows the anchor is still live, and entering also adds the viewer to the
        // store's audience of that room.
        assertEquals(1, viewModel.getEntenModelLiveData().getValue().getEntenModel().getIs_live());
        assertTrue(backend.store().liveRoomOf(anchor.uid).audience.contains(viewer.uid));

        viewModel.getRoomInfo(String.valueOf(anchor.uid));
        await(() -> viewModel.getRoomInfoLiveData().getValue() != null);
        // a viewer who never recharged is offered the first charge
        assertTrue(viewModel.getRoomInfoLiveData().getValue().data.getCan_first_recharge_time() > 0);
    }

    @Test
    public void aGiftDebitsTheViewerAndCreditsTheAnchorAndATooLowBalanceIsShown() throws Exception {
        // Worked numbers: three of gift "1" from 100 coins leave 70, so that gift costs 10 each,
        // and the 30 spent shows up as the anchor's income.
        viewer.coin = 100;
        viewModel.getBuygrab(String.valueOf(anchor.uid), false, gift("1"), "3");
        await(() -> viewModel.getBuyGiftLiveData().getValue() != null);
        assertEquals("70", viewModel.getBuyGiftLiveData().getValue().getDataBean().data.getRemainCoins());
        assertEquals(30, anchor.income);

        // Gift "2" costs more than the 70 left, so the send fails with code 502 and a toast, and
        // the viewer's balance stays at 70.
        viewModel.getBuygrab(String.valueOf(anchor.uid), false, gift("2"), "1");
        await(() -> viewModel.getSendGiftErrorLiveData().getValue() != null);
        assertEquals(502, (int) viewModel.getSendGiftErrorLiveData().getValue());
        assertEquals("余额不足", viewModel.getShowToastLiveData().getValue());
        assertEquals(70, viewer.coin);
    }

    @Test
    public void followingTheAnchorFromTheRoomAddsThemToTheViewersFollowing() throws Exception {
        // The type of the answer ("follow") and the store's following list both confirm that true
        // leads to a follow.
        viewModel.followUser(String.valueOf(anchor.uid), true);
        await(() -> viewModel.getFollowLiveData().getValue() != null);
        assertEquals("follow", viewModel.getFollowLiveData().getValue().type);
        assertTrue(backend.store().following(viewer.uid).contains(anchor.uid));
    }
}
