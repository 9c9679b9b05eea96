/*
 * Runs the broadcaster's side of a live room. setViewData shows a loading dialog, requests camera
 * and microphone permissions, and connects the beauty renderer between the pusher's camera view
 * and an overlay surface. A prepare/watch fragment is the only ViewPager page at first. When a
 * fragment reports a push URL through LiverActivityInterface, rendered frames start flowing into
 * the pusher and the chosen quality is applied; the live notice then appends the live fragment as
 * the second page. Every close path stops pushing and asks the view model to end the live; its
 * result logs out, shows an end page or finishes. PK mode splits the video row between the local
 * pusher and a second player.
 */
package com.calrovel.live.room;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.quararen.beautify.BeautyRenderFactory;
import com.quararen.beautify.STRender;
import com.quararen.beautify.StOverlap;
import com.quararen.beautyui.DefaultStDialogAdapter;
import com.quararen.frame.FinalFragment;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.quararen.lifcycleliveav.em.PushType;
import com.quararen.lifcycleliveav.em.VideoQualityType;
import com.quararen.lifcycleliveav.pullPalyer.LifcycleTXLivePlayer;
import com.quararen.lifcycleliveav.pushplayer.IPushPlayer;
import com.quararen.lifcycleliveav.pushplayer.IPushPlayerController;
import com.quararen.lifcycleliveav.pushplayer.LifecycleTXPusher;
import com.calrovel.live.R;
import com.calrovel.live.adapter.NewMyFragmentPagerAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.fragment.EndLiveFragment;
import com.calrovel.live.room.dialog.GoddessRewardTipDialog;
import com.calrovel.live.room.fragment.LiverLiveFragment;
import com.calrovel.live.room.fragment.LiverWatchFragment;
import com.calrovel.live.room.listener.LiverActivityInterface;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.PubUtils;
import com.calrovel.live.view.CustomDialog;
import com.calrovel.live.view.ShotRoomDialog;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.RemindDataModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.utils.BitMapUitls;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.widget.LoadingDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LiverLiveActivity extends BaseActivity<LiveRoomViewModel>
        implements LiverActivityInterface, View.OnClickListener, BaseDialogFragment.BaseDialogListener {

    // 权限申请请求码
    private static final int PERMISSION_REQUEST_CODE = 0x0001;
    /**
     * Created in setViewData but added to the pager only in startLiveNotice, so the pager holds
     * one page until the live actually starts.
     */
    private LiverLiveFragment liverLiveFragment;
    /**
     * Read from the "chatAvRoomId" extra that startToLiverLive puts on the intent.
     */
    public String avRoomId;
    private ViewPager mViewPager;
    private NewMyFragmentPagerAdapter fragmentPagerAdapter;
    private LiverWatchFragment liverWatchFragment;
    /**
     * The same list instance is given to the adapter, so adding to it and calling
     * notifyDataSetChanged is how pages are added.
     */
    private ArrayList<Fragment> viewPagerFragments = new ArrayList<>();
    private ImageView ivCloseRoom;
    private StOverlap surfaceViewOverlap;
    /**
     * Set to true in getPushUrl; onBackPressed uses it to choose between a confirmation dialog and
     * an immediate close.
     */
    private boolean isOnLiving = false;
    private LifecycleTXPusher lifecyclepusher;
    private STRender baseRender;
    private DefaultStDialogAdapter defaultStDialogAdapter;
    private LinearLayout llVideoRoot;
    private LifcycleTXLivePlayer livePkPlayer;
    /**
     * 1, 2 and 3 map to SD, HD and FHD in getPushUrl; 0 or any other value leaves the pusher's own
     * quality. It only takes effect if onSelectVideoQuality runs before the push URL arrives.
     */
    private int mVideoQualityType = 0;
    private GoddessRewardTipDialog goddessRewardTipDialog;

    // 需要申请的权限
    private final static String[] permissionManifest = new String[] {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
    };

    public static void startToLiverLive(Context context, String avRoomId) {
        // A null or empty room id starts nothing.
        if (TextUtils.isEmpty(avRoomId)) {
            return;
        }
        Intent intent = new Intent(context, LiverLiveActivity.class);
        intent.putExtra("chatAvRoomId", avRoomId);
        context.startActivity(intent);
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // The loading dialog shown here is only cancelled in getPushUrl.
        LoadingDialog.getInstance().showLoadingDialog(this);

        PubUtils.setupScreen(this);
        // The permission request is asynchronous, so setup continues before the user answers.
        permissionCheck();
        hideToolbar();
        avRoomId = getIntent().getStringExtra("chatAvRoomId");
        lifecyclepusher = findViewById(R.id.lifecyclepusher);
        ivCloseRoom = findViewById(R.id.ivCloseRoom);
        mViewPager = findViewById(R.id.mViewPager);
        surfaceViewOverlap = findViewById(R.id.surfaceViewOverlap);
        llVideoRoot = findViewById(R.id.llVideoRoot);
        //添加美颜功能
        initBeauty();
        MainPullPlayController mainPullPlayController = new MainPullPlayController();
        liverLiveFragment = new LiverLiveFragment();
        liverWatchFragment = new LiverWatchFragment();
        // The watch fragment is prepared with the room id before it is attached through the
        // adapter.
        liverWatchFragment.startLivePrepare(avRoomId);
        viewPagerFragments.add(liverWatchFragment);
        fragmentPagerAdapter = new NewMyFragmentPagerAdapter(getSupportFM(), viewPagerFragments);
        mViewPager.setAdapter(fragmentPagerAdapter);
        liverLiveFragment.setLiverActivityInterface(this);
        // The controller receives the pusher's events, which is where a network disconnect turns
        // into livePushFail.
        lifecyclepusher.addController(mainPullPlayController);
        liverWatchFragment.setListener(this);

        ivCloseRoom.setOnClickListener(this);
    }

    @Override
    protected void observeLiveData() {
        // The view model emits here after endlive; a null model is ignored.
        viewModel.getEndLiveLiveData().observe(this, (model) -> {
            if (model == null) {
                return;
            }
            // A banned result logs the app out. A result with data shows EndLiveFragment with the
            // model and live time. A result without data goes to closeRoom(true), which stops the
            // push and finishes.
            if (model.isBan()) {
                App.getInstance().onAPPLogOut(true);
            } else {
                if (model.getData() != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                    FinalFragment fragment = new EndLiveFragment();
                    beginTransaction.replace(R.id.fl_end_live_root, fragment, "EndLiveFragment");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("liveModel", model);
                    bundle.putString("liveTime", liverLiveFragment.getLiveTime());
                    fragment.setArguments(bundle);
                    // commitAllowingStateLoss lets the end page be shown even if the activity
                    // state was already saved.
                    beginTransaction.commitAllowingStateLoss();
                } else {
                    closeRoom(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While pushing, back asks for confirmation (isLive=false); before pushing starts it
        // closes straight away.
        if (isOnLiving) {
            closeLiverRoom(false, null);
        } else {
            closeLiverRoom(true, null);
        }
    }

    /**
     * The flag works in reverse of its name: false shows a confirm dialog with a default message
     * when msg is null, and true stops and finishes at once. On confirm the activity is not
     * finished here; finishing is left to the end-live observer.
     */
    private void closeLiverRoom(boolean isLive, String msg) {
        if (!isLive) {
            if (msg == null) {
                msg = "您的观众正在赶来的路上，请问您要结束直播吗？";
            }
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setMessage(msg);
            customDialog.setTitle("退出直播");
            customDialog.setOnCustomClickListener(new CustomDialog.OnCustomClickListener() {
                @Override
                public void onConfirmClick() {
                    // The push is stopped before endlive is sent; the last argument false marks a
                    // normal end, where closeLogin passes true.
                    closeRoom();
                    viewModel.endlive(liverLiveFragment.getWatchCount(), liverLiveFragment.getLiveTime(), false);
                }

                @Override
                public void onCancelClick() {

                }
            });
            customDialog.show();
        } else {
            closeRoom();
            finish();
        }
    }

    /**
     * Ban notice dialog; confirming stops the push and ends the live with the flag set to true,
     * and cancelling does nothing.
     */
    private void closeLogin(String msg) {
        new CommDialog().CommDialog(this, "封号提示", msg, true, R.color.main_red, "确定", "取消", new CommDialog.Callback() {
            @Override
            public void onOK() {
                if (viewModel != null) {
                    closeRoom();
                    viewModel.endlive(liverLiveFragment.getWatchCount(), liverLiveFragment.getLiveTime(), true);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 退出房间并停止推流
     */
    private void closeRoom() {
        if (liverLiveFragment != null) {
            // Quits the room held by the live fragment before the pusher stops.
            liverLiveFragment.quitLastRoom();
        }
        lifecyclepusher.stopPush();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivCloseRoom) {
            // The close button always goes through the confirmation dialog, whether or not pushing
            // has started.
            closeLiverRoom(false, null);
        }
    }

    /**
     * 打开美颜面板
     */
    @Override
    public void onUseBeauty() {
        if (baseRender != null) {
            baseRender.showMainDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onSwitchCamera() {
        // the preview stops while the pusher turns to the other camera, and starts again
        if (baseRender != null) {
            baseRender.stopDisplay();
            lifecyclepusher.switchCamera();
            baseRender.startDisplay();
        }
    }

    @Override
    protected void onDestroy() {
        // receivePKFinish removes any PK player; the renderer is then released if it was created.
        super.onDestroy();
        receivePKFinish();
        if (baseRender != null) {
            baseRender.onDestroy();
        }
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.liver_live_activity;
    }


    public void setCloseImgIsVisible(int visibility) {
        ivCloseRoom.setVisibility(visibility);
    }

    /**
     * @param shareView   交给截图弹窗的界面
     * @param overlayView 与相机画面合成截图的界面
     */
    @Override
    public void screenshots(View shareView, View overlayView) {
        // The renderer captures a camera frame asynchronously. Its callback opens ShotRoomDialog,
        // whose bitmap provider merges the overlay with that frame and saves the photo each time
        // it is asked. Nothing happens without a renderer.
        if (baseRender != null) {
            baseRender.setBitmapCallback(new Function1<Bitmap, Unit>() {
                @Override
                public Unit invoke(final Bitmap bitmap) {
                    ShotRoomDialog dialog = new ShotRoomDialog();
                    dialog.setBitmapProvider(unit -> {
                        Bitmap bm = getContainerBm(bitmap, overlayView);
                        BitMapUitls.savePhoto(bm);
                        return bm;
                    });
                    dialog.setViewProvider(new ViewReturnFunction(shareView));
                    dialog.show(getSupportFM());
                    return null;
                }
            });
            baseRender.requestScreenshot();
        }
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap throws on a zero width or
     * height. The view is drawn with a software layer into a bitmap of its own size, switched back
     * to a hardware layer, and the result is merged over the camera frame.
     */
    final Bitmap getContainerBm(Bitmap bitmap, View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.isHardwareAccelerated();
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.TRANSPARENT);
        c.drawBitmap(bitmap, view.getWidth(), view.getHeight(), null);
        view.draw(c);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return mergeBitmap(bitmap, b);
    }

    @Override
    public void onMirrorTurn(boolean isMirror) {
        if (baseRender != null) {
            baseRender.setMirrored(isMirror);
        }
    }

    /**
     * 推流地址成功后开启视频美颜
     */
    @Override
    public void getPushUrl(String pushUrl) {
        // Frames were disabled in initBeauty; enabling them starts the render callback that feeds
        // sendCustomVideoData.
        if (baseRender != null) {
            baseRender.setFrameEnabled(true);
        }
        lifecyclepusher.startPush(pushUrl);
        isOnLiving = true;
        // Example: after onSelectVideoQuality(2), HD is applied here, after startPush.
        if (mVideoQualityType == 1) {
            lifecyclepusher.setVideoQuality(VideoQualityType.SD);
        } else if (mVideoQualityType == 2) {
            lifecyclepusher.setVideoQuality(VideoQualityType.HD);
        } else if (mVideoQualityType == 3) {
            lifecyclepusher.setVideoQuality(VideoQualityType.FHD);
        }
        LoadingDialog.getInstance().cancelLoadingDialog();
    }

    @Override
    public void onSelectVideoQuality(int selectVideoQuality) {
        this.mVideoQualityType = selectVideoQuality;
    }

    /**
     * Skipped once the activity is finishing. The single button leads to the normal close
     * confirmation, not a direct close.
     */
    public void livePushFail() {
        if (!isFinishing()) {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitle("直播提示");
            customDialog.setMessage("直播意外结束了！请更换一个稳定的网络环境在尝试开播！");
            customDialog.setSingleButton();
            customDialog.setOnCustomClickListener(new CustomDialog.OnCustomClickListener() {
                @Override
                public void onConfirmClick() {
                    closeLiverRoom(false, null);
                }

                @Override
                public void onCancelClick() {

                }
            });
            customDialog.show();
        }
    }

    @Override
    public void startLiveNotice(LiveModel data, RemindDataModel remindDataModel) {
        // Shows the close button, appends the live fragment as page index 1 and switches to it.
        setCloseImgIsVisible(View.VISIBLE);
        liverLiveFragment.setData(data);
        viewPagerFragments.add(liverLiveFragment);
        fragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(1);

        // The reward tip is created once and reused; it is shown only when not already added, so a
        // second notice does not add it twice.
        if (remindDataModel != null) {
            if (goddessRewardTipDialog == null) {
                goddessRewardTipDialog = new GoddessRewardTipDialog();
            }
            if (!goddessRewardTipDialog.isAdded()) {
                goddessRewardTipDialog.setData(remindDataModel);
                goddessRewardTipDialog.show(getSupportFM(), "goddessRewardTipDialog");
            }
        }
    }

    /**
     * 初始化美颜
     */
    private void initBeauty() {
        // The dialog adapter's config is initialised before being passed to the render factory.
        defaultStDialogAdapter = new DefaultStDialogAdapter();
        defaultStDialogAdapter.getConfig().init(this);
        baseRender = (STRender) BeautyRenderFactory.INSTANCE
                .createOverlapRender(this, lifecyclepusher.getVideoView(), surfaceViewOverlap, defaultStDialogAdapter);
        if (baseRender != null) {
            // Frames stay off until getPushUrl, so nothing is sent to the pusher before a push URL
            // exists. Display rotation 0 is the non-PK value that receivePKFinish also restores.
            baseRender.setFrameEnabled(false);
            baseRender.initCamera();
            baseRender.setDisplayRotation(0);
            // Each rendered frame's bytes and its two int values are passed unchanged to the
            // pusher.
            baseRender.setFrameCallback((bytes, integer, integer2) -> {
                lifecyclepusher.sendCustomVideoData(bytes, integer, integer2);
                return null;
            });
        }
        getLifecycle().addObserver(baseRender);
    }

    /**
     * Returns null if either bitmap is null or recycled. Otherwise it draws the front bitmap
     * stretched over a mutable ARGB_8888 copy of the back one. For example, a 360x640 front over a
     * 720x1280 back is scaled 2x to cover it. The inputs are left unchanged.
     */
    private Bitmap mergeBitmap(Bitmap backBm, Bitmap frontBm) {
        if (backBm == null || backBm.isRecycled() || frontBm == null || frontBm.isRecycled()) {
            return null;
        }

        Bitmap temp = backBm.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(temp);
        Rect baseRect = new Rect(0, 0, backBm.getWidth(), backBm.getHeight());
        Rect frontRect = new Rect(0, 0, frontBm.getWidth(), frontBm.getHeight());
        canvas.drawBitmap(frontBm, frontRect, baseRect, null);

        return temp;
    }


    /**
     * 权限检查
     */
    @SuppressLint("WrongConstant")
    public void permissionCheck() {
        // 缺少权限时申请权限
        boolean hasPermission = true;
        // Any single missing permission causes the whole list to be requested, including ones
        // already granted.
        for (String eachPermission : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(this, eachPermission)
                    != PermissionChecker.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, permissionManifest,
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * PK相关
     */
    public void receivePkMsg(String streamInfo) {
        // Only the first PK message creates a player; later ones are ignored until receivePKFinish
        // clears it.
        if (livePkPlayer == null) {
            llVideoRoot.setBackgroundResource(R.drawable.pk_room_bg);
            livePkPlayer = new LifcycleTXLivePlayer(this);
            livePkPlayer.setBackgroundColor(0xffffff);
            // The pusher and the PK player share one params object, so both get the same size and
            // top margin. For example, a 1080-wide screen gives 540x720 each (4:3).
            int width = ScreenUtils.getScreenW(this) / 2;
            int height = (int) (width * 4 / 3F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.topMargin = ScreenUtils.dip2px(this, App.PK_TOP_MARGIN);
            lifecyclepusher.setLayoutParams(params);
            llVideoRoot.addView(livePkPlayer, params);
            initPushAndPlayPK(streamInfo);
        }

    }

    public void receivePKFinish() {
        // Reverses receivePkMsg: the player is stopped, destroyed and removed, the pusher goes
        // back to full size with the NONM config and rotation 0, and the field is cleared so a
        // later PK can start again.
        if (livePkPlayer != null) {
            livePkPlayer.stopPlayer(true);
            llVideoRoot.setBackgroundResource(0);
            livePkPlayer.onDestroy();
            llVideoRoot.removeView(livePkPlayer);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lifecyclepusher.setLayoutParams(params);
            lifecyclepusher.setLivePushConfig(PushType.NONM);
            baseRender.setDisplayRotation(0);
            livePkPlayer = null;
        }
    }

    /**
     * 对方主播推流地址播放
     */
    private void initPushAndPlayPK(String pullUrl) {
        // Pushing switches to the PK config with display rotation 1 before the other broadcaster's
        // stream starts playing.
        lifecyclepusher.setLivePushConfig(PushType.PK);
        baseRender.setDisplayRotation(1);
        // The player is stopped before playUrl starts the new stream.
        livePkPlayer.stopPlayer(true);
        livePkPlayer.playUrl(pullUrl);
    }

    private class MainPullPlayController implements IPushPlayerController {

        @Override
        public void onPlayerAttached(@NotNull IPushPlayer iPushPlayer) {

        }

        @Override
        public void onPlayEvent(int event, @Nullable Bundle bundle) {
            // Only -1307 (network disconnect, per its log text) acts, by showing the push failure
            // dialog. The other listed codes are only logged, and unlisted codes are ignored.
            switch (event) {
                case -1301:
                    DebugLogs.log("--播放视频状态->TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL");
                    break;
                case -1302:
                    DebugLogs.log("--播放视频状态->TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL");
                    break;
                case -1307:
                    livePushFail();
                    DebugLogs.log("--播放视频状态  MainPlayListener->TXLiveConstants.PUSH_ERR_NET_DISCONNECT");
                    break;
                case 1103:
                    DebugLogs.log("--播放视频状态->TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL");
                    break;
                case 3004:
                    DebugLogs.log("--播放视频状态->TXLiveConstants.PUSH_WARNING_SERVER_DISCONNECT");
                    break;
                case 2003:
                    DebugLogs.log("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_BEGIN");
                    break;
            }
        }

        @Override
        public void onNetStatus(@NotNull Bundle bundle) {

        }


    }

    @Override
    public void onBtnBack() {
        // The fragment's back button closes without confirmation.
        closeLiverRoom(true, null);
    }

    @Override
    public void closeRoomLogin(String msg) {
        closeLogin(msg);
    }

    @Override
    public void closeRoom(boolean isLive) {
        // Called by the end-live observer with true, which gives an immediate stop and finish.
        closeLiverRoom(isLive, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is refreshed on every resume, not just the first.
        viewModel.refreshUserInfo();
    }

    @Override
    public void onDismiss(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
        // Any dialog that reports its dismissal to this listener makes the watch fragment call
        // isHideToBeauty(true).
        if (liverWatchFragment != null) {
            liverWatchFragment.isHideToBeauty(true);
        }
    }

    @Override
    public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {

    }

    @Override
    public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {

    }
}
