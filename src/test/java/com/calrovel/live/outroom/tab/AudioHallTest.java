/*
 * Runs the voice-room hall against a local back end and checks that it lists the stored audio
 * rooms. Before each test, a stored user is logged in and the tab menu is built, and the test
 * waits until the user's profile is loaded. The test then stores two rooms and taps the first
 * tab's voice entry. It builds the hall from the intent that was recorded, and checks that tapping
 * the second room opens the room screen with that room's id.
 */
package com.calrovel.live.outroom.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.ContextActivity;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.galmeto.base.helper.UserInfoManager;
import com.quararen.living.RoomActivity;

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

/** The voice-room hall opened from the home tab, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AudioHallTest {

    private LiveBackend backend;
    private TabMenuActivity menu;

    /**
     * setup() takes the menu through create, start and resume, so the app wiring and the login
     * must already be in place when it runs.
     */
    @Before
    public void openTheMenuOfALoggedInUser() throws Exception {
        backend = new LiveBackend().start();
        BackendStore.User user = backend.store().addUser("13800000021", "secret21", "Lily");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        AppSetup.logIn(backend, user);
        menu = Robolectric.buildActivity(TabMenuActivity.class).setup().get();
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
    }

    @After
    public void stop() {
        backend.stop();
        // the login outlives the test in the manager's singleton
        UserInfoManager.INSTANCE.onLogout();
    }

    /**
     * Polls up to 2000 rounds, and each round drains the paused main looper and then sleeps 10 ms,
     * giving background work roughly 20 seconds. The condition is checked once more after the
     * loop, so a success in the last round still passes; otherwise the test fails with "timed
     * out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void hallListsTheStoredAudioRoomsAndATapOpensTheRoom() throws Exception {
        BackendStore.User host = backend.store().addUser("13800000022", "secret22", "Host");
        backend.store().addRoom("7101", "Party", host);
        BackendStore.Room chat = backend.store().addRoom("7102", "Night chat", host);
        // The fragment tagged tab0 is the first tab, and requireView throws if it has no view. The
        // click only records the hall's intent, so the test builds that activity by hand below.
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivVoice).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ContextActivity.class.getName(), next.getComponent().getClassName());
        ContextActivity hall = Robolectric.buildActivity(ContextActivity.class, next).setup().get();
        RecyclerView list = hall.findViewById(R.id.recyclerview);
        // the header, then one item a room
        await(() -> list.getAdapter().getItemCount() == 3);
        // The list gets a 1080x1920 measure and layout so that it binds view holders; without a
        // layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the header, so position 2 is the second stored room, 7102.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent room = shadowOf(hall).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(chat.id, room.getStringExtra("curRoomInfo"));
    }
}
