/*
 * Checks the start screen's login options against a local LiveBackend whose touristlogin switch is
 * on. The Before step builds StartActivity and waits until its StartViewModel reports that switch,
 * so every test starts with the remote state loaded. The tourist login is tried with and without
 * ticking the agreement box, and the resulting token is traced back to the store's user.
 */
package com.calrovel.live.outroom.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.outroom.viewmodel.StartViewModel;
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

/** The start screen of the manifest's App, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private LiveBackend backend;
    private StartActivity activity;

    @Before
    public void start() throws Exception {
        backend = new LiveBackend().start();
        // Set before the app and the screen start, so the switch request made on start returns
        // true.
        backend.store().setSwitch("touristlogin", true);
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        StartViewModel viewModel = new ViewModelProvider(activity).get(StartViewModel.class);
        // The LiveData gets its value when the response is delivered on the main looper, so it is
        // awaited rather than read directly.
        await(() -> viewModel.getTouristLoginSwitchLiveData().getValue() != null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Runs the main looper (where the requests answer) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void appStartsAndTheStartScreenShowsItsLoginsAndAgreementBox() {
        // Robolectric creates the application class the manifest declares, so this confirms that
        // App itself was started.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAccountPwd).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnTourist).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivCheck).getVisibility());
    }

    @Test
    public void touristLoginWithoutTheAgreementAsksForIt() throws Exception {
        // The agreement is not ticked here, so the tap must bring up the tip dialog and leave
        // nobody logged in.
        activity.findViewById(R.id.btnTourist).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("permissionTipDialog") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("permissionTipDialog");
        assertTrue(dialog instanceof PermissionTipDialog);
        assertFalse(UserInfoManager.INSTANCE.hasLogin());
    }

    @Test
    public void touristLoginWithTheAgreementLogsInAndOpensTheTabMenu() throws Exception {
        // The agreement is ticked before the tourist button is tapped; the previous test shows
        // that the reverse order only opens the tip dialog.
        activity.findViewById(R.id.ivCheck).performClick();
        activity.findViewById(R.id.btnTourist).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabMenuActivity.class.getName(), next.getComponent().getClassName());
        // Launching the menu also finishes the start screen.
        assertTrue(activity.isFinishing());

        // The token kept by UserInfoManager must map to a store user flagged as a tourist, and the
        // locally kept id must equal that user's uid.
        BackendStore.User tourist = backend.store().userOfToken(UserInfoManager.INSTANCE.getToken());
        assertTrue(tourist.tourist);
        assertEquals(String.valueOf(tourist.uid), UserInfoManager.INSTANCE.getUserIdtoString());

        TabMenuActivity menu = Robolectric.buildActivity(TabMenuActivity.class, next).setup().get();
        // The menu loads the profile again; is_tourist equal to 1 shows that it belongs to the
        // tourist account.
        await(() -> UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().is_tourist() == 1);
        assertTrue(menu.findViewById(R.id.tvTabHome).isSelected());
    }
}
