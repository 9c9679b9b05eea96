/*
 * Checks that TabReposity pages the home live lists from a local LiveBackend. The "rm" list is
 * ordered by audience and paged with an npi next-page marker. The "gz" list holds only rooms of
 * anchors the viewer follows. Results arrive through LoginReposityTest.await, which pumps the main
 * looper.
 */
package com.galmeto.base.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.quararen.http.HttpHelper;
import com.quararen.ut.AppCache;

import backend.BackendStore;
import backend.LiveBackend;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home tab's live lists through the galmeto Rx stack against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabReposityTest {

    /**
     * Started in a field initializer; JUnit builds a new instance per test, so each test gets a
     * fresh backend, and the constructor then wires the app's config to it.
     */
    private final LiveBackend backend = new LiveBackend().start();

    public TabReposityTest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCache.setContext(app);
        EnvironmentConfig.HOST_URL = backend.url();
        HttpHelper.init(app, EnvironmentConfig.HOST_URL, false);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private CommonListResult<LiveModel> list(String uid, String posi, String limit, String page) throws Exception {
        // The arguments are passed through unchanged in the order the repository takes them.
        return (CommonListResult<LiveModel>) LoginReposityTest.await(new TabReposity().getRmLiveList(uid, posi, limit, "1", page));
    }

    @Test
    public void hotListPagesByAudienceAndFollowingListHoldsOnlyFollowedAnchors() throws Exception {
        BackendStore store = backend.store();
        BackendStore.User viewer = store.addUser("13800000001", "secret1", "Viewer");
        BackendStore.User quiet = store.addUser("13800000002", "secret2", "Quiet");
        BackendStore.User busy = store.addUser("13800000003", "secret3", "Busy");
        store.startLive("r1", quiet, "quiet room");
        // Only r2 has an audience member, so it ranks ahead of r1 in the hot list.
        store.startLive("r2", busy, "busy room").audience.add(viewer.uid);
        String uid = String.valueOf(viewer.uid);

        CommonListResult<LiveModel> first = list(uid, "rm", "1", "1");
        assertEquals("r2", first.data.get(0).getAvRoomId());
        // With limit 1 and two live rooms, page 1 holds r2 and npi names page 2 as next; page 2
        // holds r1 and npi is -1, as no page follows.
        assertEquals(2, first.npi);
        CommonListResult<LiveModel> second = list(uid, "rm", "1", "2");
        assertEquals("r1", second.data.get(0).getAvRoomId());
        assertEquals(-1, second.npi);

        // Busy's room stays live, so the single result shows the following list filters by follow,
        // not by what is live.
        store.follow(viewer.uid, quiet.uid, true);
        CommonListResult<LiveModel> following = list(uid, "gz", "20", "1");
        assertEquals(1, following.data.size());
        assertEquals("Quiet", following.data.get(0).getHost().getUsername());
    }
}
