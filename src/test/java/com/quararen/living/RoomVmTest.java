package com.quararen.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenrinor.asbroom.audiolive.AudioRoomManager;
import com.quararen.base.been.ChatRoomInfo;
import com.quararen.base.been.LoginModel;
import com.quararen.base.been.UserInfo;
import com.quararen.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Joining an audio room and taking mic seats through RoomActivity's RoomVm, on the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomVmTest {

    private LiveBackend backend;
    private BackendStore.User me;
    private BackendStore.User singer;
    private BackendStore.Room room;
    private RoomVm vm;

    @Before
    public void joinRoom() throws Exception {
        backend = new LiveBackend().start();
        BackendStore.User host = backend.store().addUser("13800000011", "secret11", "Host");
        singer = backend.store().addUser("13800000012", "secret12", "Singer");
        me = backend.store().addUser("13800000013", "secret13", "Listener");
        room = backend.store().addRoom("7001", "Party", host);
        room.seats.put(1, singer.uid);
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.quararenStack(app, backend);
        UserInfoManager.INSTANCE.updateLoginModel(
                new LoginModel(backend.store().issueToken(me), me.uid, 0, "sig", false, 0));
        UserInfo profile = new UserInfo();
        profile.setUser_id(me.uid);
        profile.setNickname(me.nickname);
        UserInfoManager.INSTANCE.updateUserInfo(profile);
        vm = new RoomVm(app, null);
        ChatRoomInfo info = new ChatRoomInfo();
        info.setRoom_id(room.id);
        vm.joinRoom(info, "");
        await(() -> vm.getPitHouseLiveData().getValue() != null && vm.getMsgHistoryLiveData().getValue() != null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private List<Integer> seated() {
        List<Integer> uids = new ArrayList<>();
        for (UserInfo user : vm.getMicListLiveData().getValue()) {
            uids.add(user.getUser_id());
        }
        return uids;
    }

    @Test
    public void joiningYieldsTheRoomAndItsMicListAndStartsTheAudioEngine() {
        ChatRoomInfo joined = vm.getJoinInChatLiveData().getValue();
        assertEquals("Party", joined.getJoinChatBean().getHost_info().getName());
        assertEquals(room.id, AudioRoomManager.INSTANCE.getRoomSession().getRoomId());
        assertEquals(Collections.singletonList(singer.uid), seated());
        assertTrue(AudioRoomManager.INSTANCE.isEngineReady());
        assertTrue(room.audience.contains(me.uid));
    }

    @Test
    public void takingAFreeSeatChangesTheSeatList() throws Exception {
        vm.takeMic(2);
        await(() -> seated().contains(me.uid));
        assertEquals(Arrays.asList(singer.uid, me.uid), seated());
        assertEquals(Integer.valueOf(me.uid), room.seats.get(2));
    }

    @Test
    public void takingAnOccupiedSeatComesBackAsTheServersError() throws Exception {
        vm.takeMic(1);
        await(() -> "该麦位已有人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(singer.uid), seated());
        assertEquals(Integer.valueOf(singer.uid), room.seats.get(1));
    }
}
