/*
 * Follows what StartActivity does after launch against a local LiveBackend: the boot image, the
 * version check and its install, automatic login on a second start, and the first-charge offer and
 * ad banner on the tabs. Each test seeds the store (switches, served files, release data, offers)
 * before building the start screen, because the screen requests these while it starts. startScreen
 * waits for the login-state and hot-switch LiveData, and touristLogin continues from that point
 * into TabMenuActivity. The After step logs out and resets two static ConstantCacha flags so that
 * one test's state does not reach the next.
 */
package com.calrovel.live.outroom.start;

import static backend.AppSetup.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calrovel.live.R;
import com.calrovel.live.outroom.menu.TabMenuActivity;
import com.calrovel.live.outroom.viewmodel.StartViewModel;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.update.FileConstans;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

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

/** The start-up chain from the start screen: auto-login, boot image, version check, the first-charge offer, ads. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private LiveBackend backend;

    @Before
    public void start() throws Exception {
        backend = new LiveBackend().start();
        // Every test here that logs in uses the tourist button, which needs this switch on.
        backend.store().setSwitch("touristlogin", true);
        AppSetup.app(RuntimeEnvironment.getApplication(), backend);
    }

    @After
    public void stop() {
        backend.stop();
        UserInfoManager.INSTANCE.onLogout();
        ConstantCacha.isXBOtherCharge = false;
        ConstantCacha.isAdShowTotal = false;
    }

    /** The start screen, its switches answered. */
    private StartActivity startScreen() throws InterruptedException {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        StartViewModel viewModel = new ViewModelProvider(activity).get(StartViewModel.class);
        // The screen is returned only once both values have arrived, so later clicks act on a
        // loaded screen.
        await(() -> viewModel.getLoginStateLiveData().getValue() != null && viewModel.getHotSwitchLiveData().getValue() != null);
        return activity;
    }

    /** Agreement ticked, the tourist login opens the tabs. */
    private TabMenuActivity touristLogin(StartActivity start) throws InterruptedException {
        // Ticks the agreement first; without it the tourist tap only asks for the agreement.
        start.findViewById(R.id.ivCheck).performClick();
        start.findViewById(R.id.btnTourist).performClick();
        await(() -> shadowOf(start).peekNextStartedActivity() != null);
        TabMenuActivity menu = Robolectric.buildActivity(TabMenuActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // A nickname on the profile means the menu's user info request has answered.
        await(() -> UserInfoManager.INSTANCE.getUserInfo().getNickname() != null);
        return menu;
    }

    @Test
    public void startShowsTheBootImageAndAfterALoginANewStartOpensTheTabsByItself() throws Exception {
        // serveFile returns the address the backend serves the PNG from, and the store hands it
        // out as the boot image.
        backend.store().bootImg = backend.serveFile("boot.png", AppSetup.png());
        StartActivity first = startScreen();
        ImageView boot = first.findViewById(R.id.ivBootImg);
        await(() -> boot.getDrawable() != null);
        assertEquals(View.VISIBLE, boot.getVisibility());
        // A first start has no session, so nothing is launched while the boot image shows.
        assertNull(shadowOf(first).peekNextStartedActivity());
        touristLogin(first);

        // The tourist login left a session, so a fresh StartActivity opens the menu and finishes
        // without any tap.
        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(TabMenuActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseDownloadIsInstalled() throws Exception {
        byte[] apk = "a newer package".getBytes();
        backend.store().release.code = 2;
        // The release code 2 and the served bytes are what the version check reads; the download
        // is later expected under a name built from that code.
        backend.store().release.url = backend.serveFile("live-2.apk", apk);
        StartActivity start = startScreen();
        await(() -> start.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment") != null);
        Fragment dialog = start.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment");
        dialog.requireView().findViewById(R.id.btnUpdate2).performClick();
        // Once the install Intent has been started, the saved file is compared byte by byte with
        // what was served.
        await(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent install = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name joins the path from FileConstans, the release code 2 and update.apk.
        File saved = new File(new FileConstans().getPath(start) + "2update.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theCurrentVersionShowsNoUpdateDialog() throws Exception {
        StartActivity start = startScreen();
        StartViewModel viewModel = new ViewModelProvider(start).get(StartViewModel.class);
        await(() -> viewModel.getVersionLiveData().getValue() != null);
        // Idling once more after the version arrives lets any dialog posted in response be added
        // before its absence is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(start.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment"));
    }

    @Test
    public void homeVideoOfAUserWhoNeverRechargedShowsTheStoredFirstChargeOffer() throws Exception {
        // The guide switch is on and an offer is stored under key 1; its id 7 is expected in the
        // cached cid as ?cid=7.
        backend.store().setSwitch("firstRechargeGuide", true);
        BackendStore.ChargeOffer offer = new BackendStore.ChargeOffer();
        offer.id = "7";
        offer.img = backend.serveFile("offer.png", AppSetup.png());
        backend.store().offers.put(1, offer);
        TabMenuActivity menu = touristLogin(startScreen());
        // For a user who never recharged, this tap opens the offer popup as a child fragment of
        // tab0 rather than as a new activity.
        menu.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.ivVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment popup = menu.getSupportFragmentManager().findFragmentByTag("tab0").getChildFragmentManager().getFragments().get(0);
        ImageView art = popup.requireView().findViewById(R.id.imageView2);
        // The popup image loads asynchronously, so the wait lasts until a bitmap drawable is set.
        await(() -> art.getDrawable() instanceof BitmapDrawable);
        assertEquals("?cid=7", ConstantCacha.firstChargeCid);
        assertNull(shadowOf(menu).peekNextStartedActivity());
    }

    @Test
    public void withAdsSwitchedOnTheMeBannerAsksForAnAdAndShowsNone() throws Exception {
        // With spIsShowAdv on, the Me tab requests an ad, and the backend supplies none.
        backend.store().setSwitch("spIsShowAdv", true);
        TabMenuActivity menu = touristLogin(startScreen());
        menu.findViewById(R.id.tvTabMe).performClick();
        View me = menu.getSupportFragmentManager().findFragmentByTag("tab3").requireView();
        // Two seconds of looper time let delayed ad work run; after that the close control is
        // visible and the banner container is still empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, me.findViewById(R.id.rlClose).getVisibility());
        assertEquals(0, ((ViewGroup) me.findViewById(R.id.bannerContainer)).getChildCount());
    }
}
