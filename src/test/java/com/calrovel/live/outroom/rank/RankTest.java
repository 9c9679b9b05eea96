/*
 * Drives the rank screens end to end under Robolectric against a local LiveBackend. Each test
 * seeds users, rooms and spends in the store, logs one user in through AppSetup and builds the
 * TabMenuActivity. A tap on a home tab view only records the activity it would start, so the test
 * pulls that Intent from the shadow and builds the next activity itself. Requests answer
 * asynchronously, so each test waits through AppSetup.await for the expected text before it clicks
 * or compares.
 */
package com.calrovel.live.outroom.rank;

import static backend.AppSetup.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.ContextActivity;
import com.calrovel.live.activity.FragmentTransparentActivtiy;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.galmeto.base.activity.UserDetailActivity;
import com.galmeto.base.helper.UserInfoManager;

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

/** The ranks a logged-in user opens from the home tab, computed by the stand-in from its spends. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    /**
     * Recreated in every Before step: the backend is started before it is passed to AppSetup.app.
     */
    private LiveBackend backend;
    private BackendStore.User user;
    private TabMenuActivity menu;

    @Before
    public void openTheTabMenu() throws Exception {
        backend = new LiveBackend().start();
        // The logged-in user, Lily, whose spends put her on the givers' ranking.
        user = backend.store().addUser("13800000041", "secret41", "Lily");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        AppSetup.logIn(backend, user);
        menu = Robolectric.buildActivity(TabMenuActivity.class).setup().get();
        // Waiting for a nickname means the user info request has answered before any test taps the
        // home tab.
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
    }

    @After
    public void stop() {
        backend.stop();
        // Clears the login held by the UserInfoManager singleton so it does not carry over into a
        // following test.
        UserInfoManager.INSTANCE.onLogout();
    }

    /**
     * Finds a view in the home tab, the fragment tagged tab0; requireView throws if that fragment
     * has no view.
     */
    private View home(int id) {
        return menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(id);
    }

    /**
     * The cast fails if id names something other than a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The pages of the rank's control fragment, in the order of its tabs. */
    private static Fragment page(FragmentTransparentActivtiy rank, int index) {
        // Treats the rank activity's first fragment as the control fragment and indexes its
        // children; get throws if that page is not attached yet.
        return rank.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(index);
    }

    @Test
    public void aTapOnTheFirstOfTheCharmRankOpensThatUser() throws Exception {
        BackendStore.User iris = backend.store().addUser("13800000042", "secret42", "Iris");
        // Iris receives 520 from the logged-in user, and this is the only spend, so she is the
        // only and therefore first charm entry.
        backend.store().recordSpend(user, iris, 520);
        home(R.id.ivList).performClick();
        // The recorded Intent is used to build the rank activity so that its extras reach the
        // screen.
        FragmentTransparentActivtiy rank = Robolectric.buildActivity(FragmentTransparentActivtiy.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // In this flow the first page hosts its own child fragment, and that fragment's view holds
        // the top entries.
        View charm = page(rank, 0).getChildFragmentManager().getFragments().get(0).requireView();
        await(() -> "Iris".equals(text(charm, R.id.special_nickname)));
        charm.findViewById(R.id.special1).performClick();
        // The detail screen gets the user id as a String under the userinfo extra, so iris.uid is
        // converted the same way for the comparison.
        Intent detail = shadowOf(rank).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(iris.uid), detail.getSerializableExtra("userinfo"));
    }

    @Test
    public void voiceRoomRankListsTheRoomsAndTheGiversByTheirGifts() throws Exception {
        BackendStore.User rose = backend.store().addUser("13800000043", "secret43", "Rose");
        BackendStore.User iris = backend.store().addUser("13800000044", "secret44", "Iris");
        BackendStore.User daisy = backend.store().addUser("13800000045", "secret45", "Daisy");
        backend.store().addRoom("7401", "Party", rose);
        backend.store().addRoom("7402", "Night chat", iris);
        // Rose receives 520 and Iris receives 10 + 30 = 40, so Party ranks above Night chat. Among
        // givers Lily gave 520 + 30 = 550 and Daisy gave 10, so Lily comes first and Daisy second.
        backend.store().recordSpend(user, rose, 520);
        backend.store().recordSpend(daisy, iris, 10);
        backend.store().recordSpend(user, iris, 30);
        home(R.id.ivVoice).performClick();
        // The voice hall's list fills asynchronously, so its first holder is awaited before the
        // rank button inside it is clicked.
        ContextActivity hall = Robolectric.buildActivity(ContextActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView list = hall.findViewById(R.id.recyclerview);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlAudioRank).performClick();
        FragmentTransparentActivtiy rank = Robolectric.buildActivity(FragmentTransparentActivtiy.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();
        // Reached from the hall, the pages hold the lists directly: page 0 ranks the rooms and
        // page 1 ranks the givers.
        View charm = page(rank, 0).requireView();
        View contribution = page(rank, 1).requireView();
        // The two lists load separately, so both first names are awaited before the second names
        // are checked.
        await(() -> "Party".equals(text(charm, R.id.tvAudioRankName1)) && "Lily".equals(text(contribution, R.id.tvAudioRankName1)));
        assertEquals("Night chat", text(charm, R.id.tvAudioRankName2));
        assertEquals("Daisy", text(contribution, R.id.tvAudioRankName2));
    }
}
