/*
 * Checks that LoginReposity's account login reaches a local LiveBackend and comes back as the
 * stored user's LoginModel. It also checks that UserInfoManager keeps the returned token, and that
 * a wrong password arrives as a RenovaceException carrying the server's message. Each test starts
 * its own backend with one user, points EnvironmentConfig.HOST_URL and HttpHelper at it, and stops
 * it afterwards. The static await helper is shared with TabReposityTest. The last test drives
 * filterHttpCode on in-memory envelopes without any request.
 */
package com.galmeto.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.ext.ObservableExtKt;
import com.galmeto.base.helper.UserInfoManager;
import com.quararen.http.HttpHelper;
import com.quararen.renovace2.RenovaceException;
import com.quararen.ut.AppCache;

import java.util.ArrayList;
import java.util.List;

import backend.LiveBackend;
import io.reactivex.Observable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Account login through the galmeto Rx stack against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginReposityTest {

    private LiveBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new LiveBackend().start();
        backend.store().addUser("13800000001", "secret1", "Anchor");
        Application app = RuntimeEnvironment.getApplication();
        AppCache.setContext(app);
        // HttpHelper.init is handed the same URL, so both the config field and the HTTP client
        // point at this test's backend.
        EnvironmentConfig.HOST_URL = backend.url();
        HttpHelper.init(app, EnvironmentConfig.HOST_URL, false);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Waits for the first item or error, letting the main looper run (results are observed there). */
    static <T> Object await(Observable<T> observable) throws InterruptedException {
        List<Object> result = new ArrayList<>();
        // Items and errors land in the same list, so callers cast the result to what they expect;
        // an error where an item was expected fails as a ClassCastException.
        observable.subscribe(result::add, result::add);
        // Up to 500 rounds of 10 ms, about 5 seconds; if nothing arrives, result.get(0) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get(0);
    }

    @Test
    public void accountLoginYieldsTheStoredUserAndIsKept() throws Exception {
        LoginModel model = (LoginModel) await(new LoginReposity().login("13800000001", "secret1"));
        assertEquals("Anchor", model.getNickname());
        // The uid is compared as text because the store keeps it as a number while LoginModel
        // returns a string.
        assertEquals(String.valueOf(backend.store().findByAccount("13800000001").uid), model.getUid());

        UserInfoManager.INSTANCE.updateLoginModel(model);
        // init() runs after the update, so the checks below see the manager's state after it
        // initializes again, not only the model just stored.
        UserInfoManager.INSTANCE.init();
        assertTrue(UserInfoManager.INSTANCE.hasLogin());
        assertEquals(model.getToken(), UserInfoManager.INSTANCE.getToken());
    }

    @Test
    public void wrongPasswordComesBackAsTheServersError() throws Exception {
        RenovaceException error = (RenovaceException) await(new LoginReposity().login("13800000001", "nope"));
        assertEquals("账号或密码错误", error.getMessage());
    }

    @Test
    public void envelopeFilterPassesCodeOkAndTurnsOtherCodesIntoErrors() {
        CommonParseModel<String> ok = new CommonParseModel<>();
        ok.code = 200;
        ok.data = "data";
        CommonParseModel<String> failed = new CommonParseModel<>();
        failed.code = 1003;
        failed.message = "refused";
        assertEquals("data", ObservableExtKt.filterHttpCode(Observable.just(ok)).blockingFirst());
        // map to Object lets onErrorReturn put the error itself into the stream, so blockingFirst
        // returns it instead of throwing.
        RenovaceException error = (RenovaceException) ObservableExtKt.filterHttpCode(Observable.just(failed))
                .map(Object.class::cast).onErrorReturn(e -> e).blockingFirst();
        // The envelope's non-200 code and message are carried over unchanged into the exception.
        assertEquals(1003, error.getCode());
        assertEquals("refused", error.getMessage());
    }
}
