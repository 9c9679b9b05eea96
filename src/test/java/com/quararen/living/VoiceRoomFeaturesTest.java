package com.quararen.living;

import static org.junit.Assert.assertEquals;

import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.galmeto.base.helper.UserInfoManager;

import backend.AppSetup;
import backend.BackendStore;
import backend.LiveBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice room's features, each opened from the room as a user opens it (home, hall, room). */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomFeaturesTest {

    private LiveBackend backend;
    private BackendStore.User host;
    private BackendStore.User me;
    private BackendStore.Room room;
    private TabMenuActivity menu;

    @Before
    public void logIn() throws Exception {
        backend = new LiveBackend().start();
        host = backend.store().addUser("13800000031", "secret31", "Host");
        me = backend.store().addUser("13800000032", "secret32", "Fan");
        room = backend.store().addRoom("7201", "Party", host);
        menu = AppSetup.loggedInMenu(backend, me);
    }

    @After
    public void stop() {
        backend.stop();
        UserInfoManager.INSTANCE.onLogout();
    }

    @Test
    public void roomOpens() throws Exception {
        RoomActivity activity = AppSetup.openAudioRoom(menu, room);
        AppSetup.await(() -> activity.getHostInfo() != null);
        assertEquals("Party", activity.getHostInfo().getName());
    }
}
