/*
 * Tests account and password login as reached from the start screen, against a LiveBackend started
 * fresh for each test with one registered user. Setup taps through the start screen and builds the
 * login screen from the intent it started. Each test fills both fields and taps login through
 * logIn, then waits for the outcome: the tab menu opening with the user's token and IM login, or
 * the failure dialog with nothing started. Its own await runs the main looper between checks,
 * while real time passes for the backend's replies.
 */
package com.calrovel.live.outroom.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.outroom.start.StartActivity;
import com.calrovel.live.room.dialog.LoginFairDialog;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.ImServer;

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

/** Account and password login, reached from the start screen of the manifest's App. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LiveBackend backend;
    private BackendStore.User user;
    private LoginActivity login;

    @Before
    public void openLoginFromTheStartScreen() throws Exception {
        backend = new LiveBackend().start();
        user = backend.store().addUser("13800000001", "secret1", "Anchor");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        // The start screen comes from the app the manifest declares, set up with the backend one
        // line above.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // ivCheck is tapped before btnAccountPwd, and the test expects the login screen to be
        // started only after both taps.
        start.findViewById(R.id.ivCheck).performClick();
        start.findViewById(R.id.btnAccountPwd).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Checks the condition up to 2000 times, running the main looper and sleeping 10 ms each time,
     * about 20 seconds of sleep in all, and then asserts it once more with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Only types and taps; the caller waits for whatever the login leads to.
     */
    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordLogsInAndOpensTheTabMenu() throws Exception {
        logIn("13800000001", "secret1");
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TabMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The token UserInfoManager keeps after the login is one the store hands out for this
        // user.
        assertEquals(user, backend.store().userOfToken(UserInfoManager.INSTANCE.getToken()));
        // the tabs open logged in: the IM logs in as the user
        Robolectric.buildActivity(TabMenuActivity.class, next).setup();
        // The IM identifier is "zs_" followed by the uid, and the tab menu's IM login must end
        // with that user logged in.
        await(() -> ("zs_" + user.uid).equals(ImServer.get().loginUser()));
    }

    @Test
    public void wrongPasswordShowsTheErrorDialog() throws Exception {
        logIn("13800000001", "wrong");
        // The failure dialog appears only after the backend has answered, hence the wait for its
        // tag.
        await(() -> login.getSupportFragmentManager().findFragmentByTag("LoginFairDialog") != null);
        LoginFairDialog dialog = (LoginFairDialog) login.getSupportFragmentManager().findFragmentByTag("LoginFairDialog");
        // The dialog's message is the first child of its root view and must read the login_failed
        // string.
        assertEquals(login.getString(R.string.login_failed), ((TextView) ((ViewGroup) dialog.requireView()).getChildAt(0)).getText().toString());
        assertFalse(login.isFinishing());
        // Nothing was started, so the next started activity is null, and the login screen stays
        // open.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
