/*
 * Drives the square tab of a logged-in user end to end under Robolectric, against a LiveBackend
 * started fresh for each test. Setup starts the backend, adds one user, sets the app up with the
 * backend and logs that user in. Each test seeds the backend store first and then calls
 * openSquare, because the feed and the anchor list are fetched once the tab opens. Tests follow
 * the app's screen changes by taking the intent a screen recorded and building the next activity
 * from it. Teardown stops the backend and logs the shared UserInfoManager out, so no login state
 * carries into the next test.
 */
package com.calrovel.live.fragment;

import static backend.AppSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.activity.PushDynamicActivity;
import com.calrovel.live.outroom.dialog.MomentPhotoDialog;
import com.calrovel.live.outroom.find.MatchLoadingDialog;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.outroom.tab.dynamic.DynamicVideoActivity;
import com.calrovel.live.room.dialog.FirstChargeDialog;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.helper.UserInfoManager;
import com.quararen.c2cmsg.MsgC2cChatActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The square tab of a logged-in user: moments, publishing one and the random match. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /**
     * Replaced in every setup, so rooms, moments and users added by one test never reach another.
     */
    private LiveBackend backend;
    /**
     * The logged-in user, whose uid the tests compare with the uid of stored moments and whose
     * free draws they use up.
     */
    private BackendStore.User user;
    /**
     * Kept so a test can pause and resume the tab menu, which makes it reload its lists, and can
     * read the intents it starts.
     */
    private ActivityController<TabMenuActivity> controller;
    /**
     * Set only by openSquare, so it is null in a test that has not called that yet.
     */
    private FacpTabOneFragment square;

    @Before
    public void openTheTabMenu() throws Exception {
        backend = new LiveBackend().start();
        user = backend.store().addUser("13800000031", "secret31", "Lily");
        // The app is set up with this backend before the login, and the login is done against the
        // same backend.
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
        AppSetup.logIn(backend, user);
    }

    /**
     * Opens the tab menu and switches to the square tab, leaving its fragment in square; call it
     * after seeding the store.
     */
    private void openSquare() throws Exception {
        controller = Robolectric.buildActivity(TabMenuActivity.class).setup();
        // Waits until the user's profile has arrived with a nickname, so the tab switch happens on
        // a fully logged-in screen.
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
        controller.get().findViewById(R.id.tvTabSquare).performClick();
        // The tab click commits a fragment transaction on the main looper, and without running it
        // findFragmentByTag below would return null.
        shadowOf(Looper.getMainLooper()).idle();
        square = (FacpTabOneFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab1");
    }

    @After
    public void stop() {
        backend.stop();
        // UserInfoManager.INSTANCE is a singleton that outlives the test, so its login is cleared
        // here along with the backend.
        UserInfoManager.INSTANCE.onLogout();
    }

    private RecyclerView feed() {
        // The feed is the recyclerview of the square's dynamic child fragment; requireView throws
        // if that fragment has no view yet.
        return square.dynamicFragment.requireView().findViewById(R.id.recyclerview);
    }

    private View row(int position) throws Exception {
        // The row's view holder exists only once the RecyclerView has bound that position, so the
        // helper scrolls to it and waits before reading itemView.
        feed().scrollToPosition(position);
        await(() -> feed().findViewHolderForAdapterPosition(position) != null);
        return feed().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // The cast assumes the id names a TextView inside the row; any other view type throws
        // ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsEachMomentsTextAndAVideoMomentPlaysItsVideo() throws Exception {
        // A second user writes both moments, so the feed holds other people's moments and none of
        // the logged-in user's.
        BackendStore.User author = backend.store().addUser("13800000032", "secret32", "Iris");
        // The first moment carries an image URL, which makes it an image moment; the second gets a
        // video through momentVideos below.
        backend.store().addDynamic(author, "1", "spring flowers").img = "http://127.0.0.1/a.png";
        BackendStore.Dynamic video = backend.store().addDynamic(author, "2", "by the river");
        // momentVideos maps the moment's id to the URL of its video file, served by the same
        // backend.
        backend.store().momentVideos.put(video.id, backend.url() + "/upload/river.mp4");
        openSquare();
        // Two moments were stored, so the wait ends once both are in the adapter.
        await(() -> feed().getAdapter().getItemCount() == 2);
        // the newest first
        assertEquals("spring flowers", text(row(1), R.id.iv_dynamic_content2));
        // The video moment at position 0 shows its text in iv_dynamic_content, while the image
        // moment at position 1 uses iv_dynamic_content2, so the two kinds are laid out
        // differently.
        assertEquals("by the river", text(row(0), R.id.iv_dynamic_content));
        row(0).performClick();
        // Robolectric records a started activity rather than showing it, so the detail screen is
        // built from the recorded intent.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        DynamicVideoActivity detail = Robolectric.buildActivity(DynamicVideoActivity.class, next).setup().get();
        assertEquals("by the river", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // The detail screen's VideoView must be given exactly the URL stored in momentVideos for
        // this moment.
        assertEquals(backend.url() + "/upload/river.mp4",
                shadowOf((VideoView) detail.findViewById(R.id.vv_dynamic_video)).getVideoPath());
    }

    @Test
    public void aMomentWithTwoPhotosIsPublishedAndShownAndOneWithoutTextIsRefused() throws Exception {
        // Storage permissions are granted before the publish screen opens, the state the photo and
        // video picks below run under.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        openSquare();
        square.requireView().findViewById(R.id.icPushlish).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        PushDynamicActivity publish = Robolectric.buildActivity(PushDynamicActivity.class, next).setup().get();
        // Publishing before any text is typed is refused with a toast, and the asserts below still
        // find the screen open.
        publish.findViewById(R.id.tvPulishDynamic).performClick();
        assertEquals("请输入您要发送的动态", ShadowToast.getTextOfLatestToast());

        RecyclerView pictures = publish.findViewById(R.id.rcvPicture);
        // With no photos picked, child 0 of the picture list is the add tile.
        pictures.getChildAt(0).findViewById(R.id.ivAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MomentPhotoDialog choice = (MomentPhotoDialog) publish.getSupportFragmentManager().findFragmentByTag("MomentPhotoDialog");
        choice.requireDialog().findViewById(R.id.tvPhoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo option starts a content pick for a result; the test reads that request and
        // answers it itself.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent();
        // Two photos come back the way a multi-select pick returns them, as ClipData: newRawUri
        // holds the first (its label left empty) and addItem appends the second.
        picked.setClipData(ClipData.newRawUri("", photo("one.png")));
        picked.getClipData().addItem(new ClipData.Item(photo("two.png")));
        // receiveResult hands the answer to the publish screen's result handler, and idling lets
        // the picture list refresh.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        // two photos and the add tile
        assertEquals(3, pictures.getAdapter().getItemCount());

        ((TextView) publish.findViewById(R.id.etContent)).setText("a walk in the park");
        publish.findViewById(R.id.tvPulishDynamic).performClick();
        // The publish screen finishes after the moment is sent, so its finishing is the sign the
        // backend has it.
        await(publish::isFinishing);
        // The store had no moments before this test, so the moment at index 0 is the one just
        // published.
        BackendStore.Dynamic moment = backend.store().dynamics.get(0);
        assertEquals("a walk in the park", moment.content);
        assertEquals(user.uid, moment.uid);
        // The picked photos were uploaded, so the moment's img points under the backend's upload
        // path; img is also the failure message.
        assertTrue(moment.img, moment.img.startsWith(backend.url() + "/upload/"));

        // Pausing and resuming the tab menu makes the feed load again, now with the new moment.
        controller.pause().resume();
        await(() -> feed().getAdapter().getItemCount() == 1);
        // The published moment has photos, so its text shows in iv_dynamic_content2, the same view
        // the image moment uses in the first test.
        assertEquals("a walk in the park", text(row(0), R.id.iv_dynamic_content2));
    }

    @Test
    public void aPickedVideoPlaysInItsPreviewBeforePublishing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // photo writes only three bytes, so the file is no real video.
        Uri video = photo("river.mp4");
        // the device can play it
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        openSquare();
        square.requireView().findViewById(R.id.icPushlish).performClick();
        PushDynamicActivity publish = Robolectric.buildActivity(PushDynamicActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        RecyclerView pictures = publish.findViewById(R.id.rcvPicture);
        pictures.getChildAt(0).findViewById(R.id.ivAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MomentPhotoDialog choice = (MomentPhotoDialog) publish.getSupportFragmentManager().findFragmentByTag("MomentPhotoDialog");
        // tvVideo leads to a video pick instead of the photo pick.
        choice.requireDialog().findViewById(R.id.tvVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        // A single video comes back as the intent's data, not as ClipData.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        shadowOf(Looper.getMainLooper()).idle();
        // the video's tile opens its preview, which plays it
        pictures.getChildAt(0).findViewById(R.id.ivPic).performClick();
        com.galmeto.base.video.CommonVideoListActivity preview = Robolectric.buildActivity(
                com.galmeto.base.video.CommonVideoListActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        // The player is searched for again on each poll, because it may not be in the view tree
        // yet; the wait ends only once it is playing.
        await(() -> player(preview.getWindow().getDecorView()) != null && player(preview.getWindow().getDecorView()).isPlaying());
        // The preview plays the picked file itself, so its URL is that file's path.
        assertEquals(video.getPath(), player(preview.getWindow().getDecorView()).getCurrentUrl().toString());
    }

    /** The video player in a screen's views. */
    private static com.fenrinor.player.video.LifecycleVideoView player(View view) {
        // Depth-first search of the view tree in child order: it returns the first
        // LifecycleVideoView found, or null when a leaf view or a whole subtree has none.
        if (view instanceof com.fenrinor.player.video.LifecycleVideoView) return (com.fenrinor.player.video.LifecycleVideoView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            com.fenrinor.player.video.LifecycleVideoView found = player(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static Uri photo(String name) throws Exception {
        // The file goes into the app's cache directory under the given name; writing it again with
        // the same name replaces its content.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // A file Uri is returned, so getPath yields the file's absolute path, as the video test
        // relies on.
        return Uri.fromFile(file);
    }

    @Test
    public void findTaMatchesAStoredAnchorAndOpensTheirPrivateChat() throws Exception {
        BackendStore.User anchor = backend.store().addUser("13800000033", "secret33", "Rose");
        // The anchor has a stored room, which puts them in the match fragment's anchor list.
        backend.store().addRoom("7301", "Rose's room", anchor);
        openSquare();
        // Find Ta is tapped only after the anchor list has loaded, so the match has someone to
        // pick.
        await(() -> !square.matchAnchorFragment.getAnchorList().isEmpty());
        tapFindTa(this::matchLoadingShown);
        // idleFor advances the main looper's clock by six seconds and runs what was posted for
        // that span; the match must finish within it for the asserts below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Once the match is done its loading dialog is gone.
        assertFalse(matchLoadingShown());
        Intent chat = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MsgC2cChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the matched anchor, named by their uid as text and their
        // nickname.
        assertEquals(String.valueOf(anchor.uid), chat.getStringExtra("userId"));
        assertEquals("Rose", chat.getStringExtra("name"));
    }

    @Test
    public void withNoFreeDrawLeftFindTaOffersTheFirstCharge() throws Exception {
        // The hotTopLock switch is turned on before the free draws are used up.
        backend.store().setSwitch("hotTopLock", true);
        // FREE_DRAWS_PER_DAY calls use up every free draw of the day, leaving the user none.
        for (int i = 0; i < BackendStore.FREE_DRAWS_PER_DAY; i++) {
            backend.store().useFreeDraw(user.uid);
        }
        backend.store().addRoom("7302", "Rose's room", backend.store().addUser("13800000034", "secret34", "Rose"));
        openSquare();
        TextView draws = square.matchAnchorFragment.requireView().findViewById(R.id.tvMatchNum);
        // Waits until the charge flag is set, the draw counter label ends in a count of 0 and the
        // anchor list has loaded, so the tap below meets the no-draws case.
        await(() -> ConstantCacha.isXBCharge && draws.getText().toString().endsWith("：0")
                && !square.matchAnchorFragment.getAnchorList().isEmpty());
        // Here the answer to the tap is the first-charge dialog, tagged "firstChargeDialog" in the
        // match fragment's child manager.
        tapFindTa(() -> square.matchAnchorFragment.getChildFragmentManager().findFragmentByTag("firstChargeDialog") instanceof FirstChargeDialog);
        // With no draws left, no match starts, so no loading dialog is shown.
        assertFalse(matchLoadingShown());
    }

    /** Taps Find Ta until it answers (the button ignores a tap soon after the last one, in real time). */
    private void tapFindTa(BooleanSupplier answered) throws Exception {
        // Each poll taps once more, runs the main looper and then asks the condition, so taps
        // repeat until one gets its answer or the wait gives up.
        await(() -> {
            square.matchAnchorFragment.requireView().findViewById(R.id.tvFindTa).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return answered.getAsBoolean();
        });
    }

    private boolean matchLoadingShown() {
        // Only a MatchLoadingDialog still added to the match fragment's child manager counts as
        // shown; a dismissed one does not.
        for (Fragment fragment : square.matchAnchorFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MatchLoadingDialog && fragment.isAdded()) {
                return true;
            }
        }
        return false;
    }
}
