/*
 * Drives SendGiftVm's private-chat gift request against an in-process LiveBackend that holds a
 * sender and a receiver. Before each test the app is set up for that backend and the sender is
 * logged in with a token issued by the backend's store. send() starts the request and then idles
 * the main looper until the lifecycle-bound callback records a result. The tests check that a paid
 * gift moves coins in the backend and updates the local balance, and that a balance too low comes
 * back as an error with the server's message.
 */
package com.quararen.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.meldenix.vm.LifeCircleCallBack;
import com.quararen.base.been.LoginModel;
import com.quararen.base.been.balance.DiamondsBean;
import com.quararen.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import backend.AppSetup;
import backend.BackendStore;
import backend.LiveBackend;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A private-chat gift through SendGiftVm, paid on the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendGiftVmTest {

    private LiveBackend backend;
    private BackendStore.User sender;
    private BackendStore.User receiver;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        // start returns the backend itself, so it can be assigned directly.
        backend = new LiveBackend().start();
        sender = backend.store().addUser("13800000003", "secret3", "Fan");
        receiver = backend.store().addUser("13800000004", "secret4", "Anchor");
        app = RuntimeEnvironment.getApplication();
        // Set up with the application and this backend before the login model is set and before
        // any view model request.
        AppSetup.quararenStack(app, backend);
        // The login model carries a token issued for the sender, so the gift request is made as
        // the sender.
        UserInfoManager.INSTANCE.updateLoginModel(
                new LoginModel(backend.store().issueToken(sender), sender.uid, 0, "sig", false, 0));
    }

    @After
    public void stopBackend() {
        // Stopped after each test so the next one starts its own backend.
        backend.stop();
    }

    /** Sends giftNum of gift 2 (price 520) to the receiver; the answers the callback got. */
    private List<Object> send(int giftNum) throws InterruptedException {
        // LifeCircleCallBack takes a lifecycle; an activity that has run setup gives one that is
        // already resumed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> answers = new ArrayList<>();
        new SendGiftVm(app, null).sendC2CGift(giftNum, String.valueOf(receiver.uid), "2",
                new LifeCircleCallBack<>(host.getLifecycle(),
                        bean -> { answers.add(bean); return Unit.INSTANCE; },
                        error -> { answers.add(error); return Unit.INSTANCE; }));
        // Waits at most 500 rounds of 10 ms, about five seconds; on a timeout the list stays empty
        // and the caller's get(0) throws.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers;
    }

    @Test
    public void giftIsPaidFromTheSendersBalance() throws Exception {
        // A price of 520 for one gift out of 1000 coins leaves 1000 − 520 = 480, seen in the
        // response, in the sender, in the receiver's income of 520 and in the local gift info.
        sender.coin = 1000;
        DiamondsBean bean = (DiamondsBean) send(1).get(0);
        assertEquals("480", bean.getBalance());
        assertEquals(480, sender.coin);
        assertEquals(520, receiver.income);
        assertEquals(480L, (long) UserInfoManager.INSTANCE.getUserGiftInfo().getAccountBalance());
    }

    @Test
    public void balanceTooLowComesBackAsTheServersError() throws Exception {
        // 100 coins are below the price of 520, so the callback gets an exception, the server's
        // error text is toasted and the coins stay at 100.
        sender.coin = 100;
        assertTrue(send(1).get(0) instanceof Exception);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(100, sender.coin);
    }
}
