/*
 * Tests editing the profile from the Me tab of a logged-in user, against a LiveBackend started
 * fresh for each test. Setup starts the backend, adds and logs in one user, opens the tab menu and
 * waits for the profile to load, so the test always begins on a logged-in menu. The test then
 * walks Me tab, edit screen, save, and checks the changed nickname both in the stored user and on
 * the Me tab after a reload. Its own await runs the main looper between checks, while real time
 * passes for the backend's replies.
 */
package com.calrovel.live.outroom.editinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.galmeto.base.helper.UserInfoManager;

import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;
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

/** Editing the profile from the Me tab, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    private LiveBackend backend;
    private BackendStore.User user;
    /**
     * Held as a controller so the test can pause and resume the menu, which makes the Me tab
     * reload.
     */
    private ActivityController<TabMenuActivity> menu;

    @Before
    public void openTheMenuOfALoggedInUser() throws Exception {
        backend = new LiveBackend().start();
        user = backend.store().addUser("13800000031", "secret31", "Lily");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        AppSetup.logIn(backend, user);
        menu = Robolectric.buildActivity(TabMenuActivity.class).setup();
        // The menu is ready only once the user's profile, with its nickname, has come back from
        // the backend.
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Checks the condition up to 2000 times, each time running the main looper and sleeping 10 ms,
     * so it gives up after about 20 seconds of sleep plus the idle time; one last check then fails
     * the test with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheMeTab() throws Exception {
        menu.get().findViewById(R.id.tvTabMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Me tab's fragment carries the tag "tab3" once the tab click has been run.
        Fragment me = menu.get().getSupportFragmentManager().findFragmentByTag("tab3");
        me.requireView().findViewById(R.id.iconEditUserInfo).performClick();
        // The edit screen is built from the intent the Me tab started, after checking it names
        // EditInfoActivity.
        Intent next = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), next.getComponent().getClassName());
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, next).setup().get();
        EditText nickname = edit.findViewById(R.id.etNickname);
        // Waits until the edit screen shows the stored nickname, so the new one is typed after the
        // profile has loaded.
        await(() -> "Lily".contentEquals(nickname.getText()));
        nickname.setText("Rosa");
        edit.findViewById(R.id.tvSaveInfo).performClick();
        // The test holds the store's own user object, so its nickname changes once the backend has
        // saved the edit.
        await(() -> "Rosa".equals(user.nickname));
        // Pausing and resuming the menu makes the Me tab load the profile again; the same fragment
        // is kept, so me still points at the live tab.
        menu.pause().resume();
        TextView shown = me.requireView().findViewById(R.id.nickname);
        await(() -> "Rosa".contentEquals(shown.getText()));
    }
}
