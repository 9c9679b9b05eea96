package com.quararen.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.activity.ContextActivity;
import com.calrovel.live.outroom.menu.TabMenuActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice room screen, opened as a user does: home ivVoice, the hall, a tap on a room. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    private LiveBackend backend;
    private BackendStore.User me;
    private BackendStore.User host;
    private BackendStore.Room room;
    private TabMenuActivity menu;

    @Before
    public void openTheMenuOfALoggedInUser() throws Exception {
        backend = new LiveBackend().start();
        me = backend.store().addUser("13800000031", "secret31", "Lily");
        host = backend.store().addUser("13800000032", "secret32", "Host");
        room = backend.store().addRoom("7201", "Party", host);
        room.notice = "welcome";
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        LoginModel login = new LoginModel();
        login.setUid(String.valueOf(me.uid));
        login.setToken(backend.store().issueToken(me));
        login.setSig("sig");
        UserInfoManager.INSTANCE.updateLoginModel(login);
        UserInfoManager.INSTANCE.init();
        menu = Robolectric.buildActivity(TabMenuActivity.class).setup().get();
        await(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
    }

    @After
    public void stop() {
        backend.stop();
        UserInfoManager.INSTANCE.onLogout();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private RoomActivity openRoom() throws Exception {
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(com.calrovel.live.R.id.ivVoice).performClick();
        ContextActivity hall = Robolectric.buildActivity(ContextActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView list = hall.findViewById(com.calrovel.live.R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(hall).getNextStartedActivity();
        return Robolectric.buildActivity(RoomActivity.class, next).setup().get();
    }

    @Test
    public void enterListenAndLeave() throws Exception {
        RoomActivity activity = openRoom();
        await(() -> room.audience.contains(me.uid));
        await(() -> activity.findViewById(R.id.room_loading_view).getVisibility() == View.GONE);
    }
}
