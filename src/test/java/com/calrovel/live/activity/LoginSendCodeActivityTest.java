/*
 * Robolectric tests of SMS-code login against LiveBackend. Before each test a user is added to the
 * back end and the app is pointed at it. The start screen's agreement tick and account-password
 * button then lead to the login screen, whose code-login link opens the screen under test.
 * logInWithCode drives that screen: it asks for a code, waits for the countdown, types the code
 * the back end recorded (as sent or altered) and taps login. After each test the back end stops
 * and the login is cleared from the user manager.
 */
package com.calrovel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.outroom.login.LoginActivity;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.outroom.start.StartActivity;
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
import org.robolectric.shadows.ShadowToast;

/** Login by SMS code, reached from the start and login screens of the manifest's App. */
@RunWith(RobolectricTestRunner.class)
public class LoginSendCodeActivityTest {

    private LiveBackend backend;
    private BackendStore.User user;
    private LoginSendCodeActivity login;

    @Before
    public void openCodeLoginFromTheStartScreen() throws Exception {
        backend = new LiveBackend().start();
        // The first argument is the account that logInWithCode later types as the phone number.
        user = backend.store().addUser("13800000041", "secret41", "Anchor");
        // Runs before any activity is built, so the screens' requests reach this back end.
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The agreement is ticked before the button is tapped, in the order a user would follow.
        start.findViewById(R.id.ivCheck).performClick();
        start.findViewById(R.id.btnAccountPwd).performClick();
        // Robolectric only records the intent an activity starts, so each next screen is built
        // here from that intent.
        LoginActivity account = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.tvLoginByCode).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        // Fails here, before the screen under test is built, if the link leads to another screen.
        assertEquals(LoginSendCodeActivity.class.getName(), next.getComponent().getClassName());
        login = Robolectric.buildActivity(LoginSendCodeActivity.class, next).setup().get();
    }

    @After
    public void stop() {
        // Stops this test's back end.
        backend.stop();
        // the login outlives the test in the manager's singleton
        UserInfoManager.INSTANCE.onLogout();
    }

    /**
     * Idles the main looper, where the replies to requests are delivered, up to 2000 times with 10
     * ms sleeps (about 20 s at most), stopping early once the condition holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked again after the loop, so running out of tries fails with "timed
        // out" instead of returning.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Asks a code for the phone and logs in with what the code text turns the SMS into. */
    private void logInWithCode(java.util.function.UnaryOperator<String> typed) throws InterruptedException {
        ((EditText) login.findViewById(R.id.editPhone)).setText(user.account);
        // Requests the code; the back end records each sent SMS in smsSent, and the code typed
        // below is read from its first entry.
        login.findViewById(R.id.tvSendCode).performClick();
        // the countdown starts once the code's id is back
        await(() -> ((TextView) login.findViewById(R.id.tvSendCode)).getText().toString().endsWith("后重发"));
        ((EditText) login.findViewById(R.id.editCode)).setText(typed.apply(backend.store().smsSent.get(0).code));
        // Submits the phone and the typed code.
        login.findViewById(R.id.tvLogin).performClick();
    }

    @Test
    public void theSentCodeLogsInAndOpensTheTabMenu() throws Exception {
        // The identity function types the code exactly as it was sent.
        logInWithCode(code -> code);
        // peek leaves the intent in place for the get on the next line.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TabMenuActivity.class.getName(), next.getComponent().getClassName());
        // On success the login screen finishes itself.
        assertTrue(login.isFinishing());
        // The token the app stored must map back to the same user in the back end's store.
        assertEquals(user, backend.store().userOfToken(UserInfoManager.INSTANCE.getToken()));
        // the tabs open logged in: the IM logs in as the user
        Robolectric.buildActivity(TabMenuActivity.class, next).setup();
        // The IM login completes after the tabs start, so it is polled; the expected IM user is
        // "zs_" followed by the uid.
        await(() -> ("zs_" + user.uid).equals(ImServer.get().loginUser()));
    }

    @Test
    public void aWrongCodeShowsTheCodesError() throws Exception {
        // Always types a code other than the one sent: "000000", or "111111" when "000000" was
        // sent.
        logInWithCode(code -> code.equals("000000") ? "111111" : "000000");
        // The null check comes first because no toast may have been shown yet.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("验证码错误"));
        // The screen stays open for another try.
        assertFalse(login.isFinishing());
    }
}
