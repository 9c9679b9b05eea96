/*
 * Exercises the quararen coroutine stack against a local LiveBackend set up by
 * AppSetup.quararenStack. One test loads the user through UserVm and checks the parsed fields and
 * UserInfoManager's copy. Another shows that an unknown token ends the session instead of posting
 * a user. The third changes the backend's app secret so a direct suspend call fails with the
 * server's sign error. signIn stores a LoginModel before each call, and loadUser pumps the main
 * looper until data is posted or the token is cleared.
 */
package com.quararen.base.commonbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quararen.base.been.LoginModel;
import com.quararen.base.been.UserInfo;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.service.user.UserReposity;
import com.quararen.renovace2.RenovaceException;

import java.util.ArrayList;
import java.util.List;

import backend.AppSetup;
import backend.BackendStore;
import backend.LiveBackend;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The quararen coroutine stack: signed, encrypted requests to the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserVmTest {

    private LiveBackend backend;
    private BackendStore.User user;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = new LiveBackend().start();
        user = backend.store().addUser("13800000002", "secret2", "Singer");
        // The coin value set here is read back as the user's diamonds, 520.
        user.coin = 520;
        app = RuntimeEnvironment.getApplication();
        AppSetup.quararenStack(app, backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void signIn(String token) {
        // The token and the stored user's uid are the parts these tests rely on.
        UserInfoManager.INSTANCE.updateLoginModel(new LoginModel(token, user.uid, 0, "sig", false, 0));
    }

    /** Asks UserVm for the user; runs the main looper until an answer is posted or the session ends. */
    private List<UserInfo> loadUser() throws InterruptedException {
        UserVm vm = new UserVm(app, null);
        List<UserInfo> seen = new ArrayList<>();
        vm.getUserLiveData().observeForever(seen::add);
        vm.getUserInfo();
        // Stops early when the login token becomes empty, which is how the logout path ends
        // without any posted value.
        for (int i = 0; i < 500 && seen.isEmpty() && !UserInfoManager.INSTANCE.getLoginToken().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return seen;
    }

    @Test
    public void userInfoComesBackParsedThroughTheSignedEncryptedCall() throws Exception {
        // A token issued by the store is accepted; the literal "expired" in the next test was
        // never issued.
        signIn(backend.store().issueToken(user));
        UserInfo info = loadUser().get(0);
        assertEquals("Singer", info.getNickname());
        assertEquals(520, info.getDiamonds());
        assertEquals("Singer", UserInfoManager.INSTANCE.getUserInfo().getNickname());
    }

    @Test
    public void expiredTokenTakesTheLogoutPath() throws Exception {
        signIn("expired");
        assertTrue(loadUser().isEmpty());
        // The logout path clears the token to an empty string and drops the login model.
        assertEquals("", UserInfoManager.INSTANCE.getLoginToken());
        assertNull(UserInfoManager.INSTANCE.getLoginModel());
    }

    @Test
    public void wrongSecretComesBackAsTheServersSignError() throws Exception {
        signIn(backend.store().issueToken(user));
        // Changed after sign-in, so signatures computed with the client's secret no longer match
        // the server's.
        backend.crypto().appSecret = "another secret";
        try {
            // runBlocking runs the suspend call from Java by handing it the continuation; its
            // RenovaceException propagates out of runBlocking.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> new UserReposity().getFrozenDiamonds("", continuation));
            // Reached only when the call returned normally.
            throw new AssertionError("expected the sign error");
        } catch (RenovaceException e) {
            assertEquals(1003, e.getCode());
            assertTrue(e.getMessage().contains("签名"));
        }
    }
}
