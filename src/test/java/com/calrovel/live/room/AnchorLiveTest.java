package com.calrovel.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;
import com.calrovel.live.activity.IdentityAuthActivity;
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

/** The anchor's side of a video room, from the Me tab's go-live button, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveTest {

    private LiveBackend backend;
    private BackendStore.User anchor;
    private TabMenuActivity menu;

    @Before
    public void openTheMenuOfAnAnchor() throws Exception {
        backend = new LiveBackend().start();
        anchor = backend.store().addUser("13800000071", "secret71", "Mia");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LoginModel login = new LoginModel();
        login.setUid(String.valueOf(anchor.uid));
        login.setToken(backend.store().issueToken(anchor));
        login.setSig("sig");
        UserInfoManager.INSTANCE.updateLoginModel(login);
        UserInfoManager.INSTANCE.init();
        menu = Robolectric.buildActivity(TabMenuActivity.class).setup().get();
        await(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
    }

    @After
    public void stop() {
        UserInfoManager.INSTANCE.onLogout();
        backend.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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
        await(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A verified anchor's live page, started from the Me tab. */
    private LiverLiveActivity goLive() throws InterruptedException {
        anchor.authStatus = "1";
        Intent next = tapGoLive();
        assertEquals(LiverLiveActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LiverLiveActivity.class, next).setup().get();
    }

    @Test
    public void aVerifiedAnchorGoesLiveWithATitleAndAnUnverifiedOneIsSentToRealName() throws Exception {
        LiverLiveActivity live = goLive();
        EditText title = live.findViewById(R.id.liveTitle);
        title.setText("晚安电台");
        live.findViewById(R.id.btn_use_beauty).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        live.findViewById(R.id.startLive).performClick();
        await(() -> backend.store().liveRoomOf(anchor.uid) != null);
        assertEquals("晚安电台", backend.store().liveRoomOf(anchor.uid).title);

        anchor.authStatus = "0";
        assertEquals(IdentityAuthActivity.class.getName(), tapGoLive().getComponent().getClassName());
    }
}
