package com.calrovel.live.outroom.menu;

import static backend.AppSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.VideoContextActivity;
import com.calrovel.live.outroom.tab.TabRecommedFragemnt;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.ImServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main tabs of a logged-in user and the hubs they open, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private LiveBackend backend;
    private BackendStore.User user;

    @Before
    public void start() throws Exception {
        backend = new LiveBackend().start();
        user = backend.store().addUser("13800000021", "secret21", "Lily");
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
    }

    @After
    public void stop() {
        backend.stop();
        UserInfoManager.INSTANCE.onLogout();
    }

    private BackendStore.LiveRoom live(String account, String nickname, String address) {
        BackendStore.User anchor = backend.store().addUser(account, "pw", nickname);
        BackendStore.LiveRoom room = backend.store().startLive(String.valueOf(anchor.uid), anchor, nickname + "'s room");
        room.address = address;
        return room;
    }

    private static Fragment child(Fragment parent, Class<?> type) {
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The hot list's two head rooms, opened from the home tab's video hub. */
    private static RecyclerView hotHead(VideoContextActivity hub) throws InterruptedException {
        Fragment home = hub.getSupportFragmentManager().findFragmentById(R.id.fcvVideoHall);
        Fragment recommend = child(home, TabRecommedFragemnt.class);
        Fragment hot = recommend.getChildFragmentManager().getFragments().get(0);
        await(() -> hot.requireView().findViewById(R.id.headRecycler) != null
                && ((RecyclerView) hot.requireView().findViewById(R.id.headRecycler)).getChildCount() == 2);
        return hot.requireView().findViewById(R.id.headRecycler);
    }

    private static void enterWithPassword(RecyclerView head, int position, String password) {
        head.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment hot = androidx.fragment.app.FragmentManager.findFragment(head);
        Fragment dialog = hot.getChildFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.requireView().findViewById(R.id.secret_pwd)).setText(password);
        dialog.requireView().findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void theVideoHubsHotListEntersItsRoomsAndALockedRoomOnlyWithItsPassword() throws Exception {
        BackendStore.LiveRoom open = live("13800000022", "Rose", "杭州");
        BackendStore.LiveRoom locked = live("13800000023", "Iris", "");
        locked.password = "1234";
        TabMenuActivity menu = AppSetup.menu(backend, user);
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivVideo).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(VideoContextActivity.class.getName(), next.getComponent().getClassName());
        VideoContextActivity hub = Robolectric.buildActivity(VideoContextActivity.class, next).setup().get();

        RecyclerView head = hotHead(hub);
        assertEquals("杭州", ((android.widget.TextView) head.getChildAt(0).findViewById(R.id.strAddress)).getText().toString());
        head.getChildAt(0).performClick();
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent room = shadowOf(hub).getNextStartedActivity();
        assertEquals(ViewerLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(open.id, ((LiveModel) room.getParcelableExtra("chatRoomMsg")).getAvRoomId());

        enterWithPassword(head, 1, "0000");
        await(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(hub).peekNextStartedActivity());
        enterWithPassword(head, 1, "1234");
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(locked.id, ((LiveModel) shadowOf(hub).getNextStartedActivity().getParcelableExtra("chatRoomMsg")).getAvRoomId());
        assertTrue(locked.audience.contains(user.uid));
    }

    /** The rooms a list of the hub shows once its tab is clicked. */
    private static java.util.List<String> listed(Fragment host, int tab) throws InterruptedException {
        host.requireView().findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = tab == R.id.tvFollow
                ? child(host, com.calrovel.live.outroom.tab.TabNewFollowFragemnt.class)
                : host.getChildFragmentManager().findFragmentById(R.id.flContent);
        RecyclerView view = list.requireView().findViewById(R.id.recyclerview);
        await(() -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) view.getAdapter()).getData().isEmpty());
        java.util.List<String> rooms = new java.util.ArrayList<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) view.getAdapter()).getData()) {
            rooms.add(((LiveModel) item).getAvRoomId());
        }
        return rooms;
    }

    @Test
    public void theVideoHubsFollowingNewPkChatAndTalentListsShowTheirRooms() throws Exception {
        BackendStore.LiveRoom followed = live("13800000024", "Rose", "");
        BackendStore.LiveRoom pk = live("13800000025", "Iris", "");
        pk.pkUid = followed.hostUid;
        BackendStore.LiveRoom chat = live("13800000026", "Daisy", "");
        chat.category = "lt";
        BackendStore.LiveRoom talent = live("13800000027", "Lotus", "");
        talent.category = "cy";
        backend.store().follow(user.uid, followed.hostUid, true);
        TabMenuActivity menu = AppSetup.menu(backend, user);
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivVideo).performClick();
        VideoContextActivity hub = Robolectric.buildActivity(VideoContextActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        Fragment home = hub.getSupportFragmentManager().findFragmentById(R.id.fcvVideoHall);
        Fragment recommend = child(home, TabRecommedFragemnt.class);

        assertEquals(java.util.Collections.singletonList(followed.id), listed(home, R.id.tvFollow));
        assertEquals(4, listed(recommend, R.id.tvNewStart).size());
        assertEquals(java.util.Collections.singletonList(pk.id), listed(recommend, R.id.tvPK));
        assertEquals(java.util.Collections.singletonList(chat.id), listed(recommend, R.id.tvChat));
        assertEquals(java.util.Collections.singletonList(talent.id), listed(recommend, R.id.tvTalent));
    }

    @Test
    public void newerGameArchivesAreDownloadedUnpackedAndTheirVersionsRecorded() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("bee/index.html"));
            out.write("<html>bee</html>".getBytes(StandardCharsets.UTF_8));
        }
        BackendStore.Resource bee = new BackendStore.Resource();
        bee.version = 2;
        bee.url = backend.serveFile("bee.zip", zip.toByteArray());
        backend.store().resources.put("littleBeeNew", bee);
        TabMenuActivity menu = AppSetup.menu(backend, user);
        File page = new File(menu.getExternalCacheDir(), "gameBee/bee/index.html");
        await(() -> page.length() == 16);
        assertEquals("<html>bee</html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, SharedPreferencesTool.getInt(menu, "LOCALGAME", "gameBee"));
    }

    @Test
    public void aLoginOfTheSameUserElsewhereShowsTheForcedOfflineDialog() throws Exception {
        AppSetup.menu(backend, user);
        String identifier = "zs_" + user.uid;
        await(() -> identifier.equals(ImServer.get().loginUser()));
        ImServer.get().loginElsewhere(identifier);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(ImServer.get().loginUser());
    }
}
