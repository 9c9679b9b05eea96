/*
 * Shows a vertically swiped list of live rooms: the room list and the starting room come from the
 * launch bundle, rooms whose room_password is "1" are dropped, and a RecyclerView driven by
 * PagerLayoutManager shows one room per page. A single room container (a ViewPager holding an
 * empty cover page and the ViewerLiveFragment) is handed to the layout manager, whose callbacks
 * report page reloads, destroyed pages and scroll offsets. A reload binds the new page's player
 * views, then either starts the first room or switches room, and a destroyed page leaves that
 * room's IM group. The player, PK layout helpers and close paths all share currentPos, mLiveModel,
 * steamUrlStr and lifcycleplayer, so setViewData runs init and initViewPage before it registers
 * the callbacks that use them.
 */
package com.calrovel.live.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrinor.asbroom.RoomStatus;
import com.fenrinor.asbroom.audiolive.AudioRoomManager;
import com.quararen.lifcycleliveav.em.PlayAutoAdjust;
import com.quararen.lifcycleliveav.pullPalyer.ILivePlayer;
import com.quararen.lifcycleliveav.pullPalyer.IPullPlayController;
import com.quararen.lifcycleliveav.pullPalyer.LifcycleTXLivePlayer;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.adapter.NewMyFragmentPagerAdapter;
import com.calrovel.live.application.App;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.room.dialog.FirstChargeDialog;
import com.calrovel.live.room.dialog.FirstChargePayWebDialog;
import com.calrovel.live.room.dialog.GoddessRewardTipDialog;
import com.calrovel.live.room.fragment.BaseRoomLiveFragment;
import com.calrovel.live.room.fragment.EmptyCoverFragment;
import com.calrovel.live.room.fragment.ViewerLiveFragment;
import com.calrovel.live.room.listener.ViewerActivityInterface;
import com.calrovel.live.room.view.AnchorNoLiveView;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.room.viewpage.PagerLayoutManager;
import com.calrovel.live.room.viewpage.VerticalAdapter;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.PubUtils;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CustomDialog;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.im.call.QuitGroupListener;
import com.galmeto.imengine.ImEngine;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reached through ARouter at this path or through startToViewerLive, and it is the listener for
 * the live fragment and the first-charge dialog.
 */
@Route(path = "/diamond/ViewerLiveActivity")
public class ViewerLiveActivity extends BaseActivity<LiveRoomViewModel> implements ViewerActivityInterface, BaseRoomLiveFragment.OnViewerFragmentListener, FirstChargeDialog.OnClickBuyListener {
    private MainPullPlayController mainPullPlayController;
    private FirstChargePayWebDialog firstChargePayWebDialog;//充值
    boolean isFromToJumpNext = false;
    /**
     * Rooms shown as pages; init replaces it with the list from the bundle, and onDestroy empties
     * it and sets it to null.
     */
    private ArrayList<LiveModel> liveModelList = new ArrayList<>();
    /**
     * Index into liveModelList of the room now on screen, set by getCurrentPos and then by each
     * page reload.
     */
    private int currentPos;
    private ViewPager mViewPager;
    private ArrayList<Fragment> viewPagerFragments = new ArrayList<>();
    private NewMyFragmentPagerAdapter fragmentPagerAdapter;
    private EmptyCoverFragment emptyCoverFragment;

    /**
     * ARouter fills this from the "mEnterModel" extra, and init then overwrites it from the
     * "fragmentData" bundle key.
     */
    @Autowired(required = true)
    @JvmField
    NewEnterModel mEnterModel;

    /**
     * ARouter fills this from the "mLiveModel" extra; init overwrites it from "chatRoomMsg", and
     * switchRoom updates it to the current room.
     */
    @Autowired(required = true)
    @JvmField
    LiveModel mLiveModel;

    /**
     * After each page reload both fields point at the same cover view of that page; iv_cover is
     * hidden when playback begins, and goLivingRoom shows old_iv_cover again.
     */
    private ImageView old_iv_cover, iv_cover;//底部显示
    private ImageView offLineCover;//主播下线的时候显示
    private FrameLayout flOffLineCover;//主播下线容器
    private LifcycleTXLivePlayer lifcycleplayer;
    private RelativeLayout viewerRoot;
    private String steamUrlStr;

    private AnchorNoLiveView noLiveView;

    private PagerLayoutManager mPagerLayoutManager;

    private VerticalAdapter adapter;
    private LinearLayout llVideoRoot;
    private LifcycleTXLivePlayer livePkPlayer;

    public ViewerLiveFragment viewerLiveFragment;

    /**
     * Reported by the fragment through isAnchorOnLine; while it is false, reconnect warnings from
     * the player raise no toast.
     */
    private Boolean isAnchorOnLine = true;

    private ImageView ivCloseRoom;
    /**
     * Each page reload changes this by 2, so it stays odd. The first entry has modify -1000, which
     * is below any currentPos, so 1 becomes -1; three forward swipes then give 1, 3 and 5, and at
     * 5 the charge dialog check runs.
     */
    private int number = 1;
    /**
     * Stays true while the dialog from showBreakLinkMicTip is open, so repeated scroll events do
     * not stack more copies of it.
     */
    private boolean isShowBreakLinkMicTip=false;


    private FirstChargeDialog firstRechargeDialog;//充值

    private GoddessRewardTipDialog goddessRewardTipDialog;

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }


    @Override
    protected int requestLayoutId() {
        return R.layout.viewer_live_activity;
    }

    @Override
    protected void observeLiveData() {

    }

    /**
     * A linear scan matches avRoomId against mLiveModel, and the last match wins; with no match,
     * currentPos keeps its old value. fakePos is a multiple of listSize near the middle of the int
     * range plus currentPos, so fakePos modulo listSize equals currentPos. With 3 rooms and
     * currentPos 1: 1073741823 / 3 * 3 + 1 = 1073741824. listSize must not be 0, which init
     * ensures before calling.
     */
    private void getCurrentPos() {
        int listSize = liveModelList.size();
        for (int i = 0; i < listSize; i++) {
            if (liveModelList.get(i).getAvRoomId().equals(mLiveModel.getAvRoomId())) {
                currentPos = i;
            }
        }
        fakePos = (Integer.MAX_VALUE / 2) / listSize * listSize + currentPos;
    }

    /**
     * Maps player event codes to UI reactions; the log text beside each code gives its constant
     * name, and codes not listed are ignored.
     */
    private class MainPullPlayController implements IPullPlayController {

        @Override
        public void onPlayerAttached(@NotNull ILivePlayer player) {

        }

        @Override
        public void onPlayEvent(int event, @Nullable Bundle param) {
            switch (event) {
                case 2007:
                    DebugLogs.log("--播放视频状态  MainPlayListener->TXLiveConstants.PLAY_EVT_PLAY_LOADING");
                    break;
                case 2003:
                    // Once playback begins, the page's cover image is hidden so the video shows.
                    iv_cover.setVisibility(View.GONE);
                    DebugLogs.log("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_BEGIN");
                    break;
                case 2006://播放结束
                    DebugLogs.log("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_END");
                    break;
                case 2103:
                    DebugLogs.log("--播放视频状态->TXLiveConstants.PLAY_WARNING_RECONNECT");
                    // Allows at most three "poor network" toasts per room, because onReloadPage
                    // resets showToastTime to 0.
                    if (isAnchorOnLine&&showToastTime<3) {
                        showToastTime++;
                        ToastUtil.show(ViewerLiveActivity.this,"当前主播的网络状态不佳!");
                    }
                    break;
                case -2301://用户断网并且重试失败,播放失败
                    DebugLogs.log("--播放视频状态->TXLiveConstants.PLAY_ERR_NET_DISCONNECT");
                    // Playback failed after retries, so a dialog offers to leave; confirming it
                    // closes the room.
                    showNetWorryDialog();
                    break;
            }
        }

        @Override
        public void onNetStatus(@NotNull Bundle status) {

        }
    }

    /**
     * 1 lets showCharge open the first-charge dialog and 2 blocks it; the dialog's dismiss
     * listener and onBuy set it back to 1.
     */
    int isshow = 1;
    private int showToastTime=0;


    /**
     * 充值
     */
    private void showCharge() {
        // Blocked scrolls call this repeatedly, and this guard keeps the dialog from being shown
        // more than once at a time.
        if (isshow == 1) {
            isshow = 2;
            if (firstRechargeDialog == null) {
                firstRechargeDialog = new FirstChargeDialog();
            }
            if (!firstRechargeDialog.isAdded()) {
                firstRechargeDialog.show(getSupportFM(), "firstChargeDialog2");
                firstRechargeDialog.setOnClickBuyListener(ViewerLiveActivity.this);
                // Resetting isshow on dismiss lets the next blocked swipe show the dialog again.
                firstRechargeDialog.setOnDismissListener(() -> setIsShowMiss());
            }
        }
    }


    /**
     * Refuses to open while an audio room is in its minimized window. Otherwise it puts the list,
     * the room and the enter model under the keys that init reads.
     */
    public static void startToViewerLive(Context mContext, LiveModel mLiveModel, NewEnterModel mEnterModel, ArrayList<LiveModel> liveModelList) {
        if (AudioRoomManager.INSTANCE.getRoomStatus() == RoomStatus.status_min_window) {
            ToastUtils.show(mContext, "请先关闭语音小房间");
            return;
        }
        Intent intent = new Intent(mContext, ViewerLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("roomList", liveModelList);
        bundle.putParcelable("chatRoomMsg", mLiveModel);
        bundle.putParcelable("fragmentData", mEnterModel);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void setIsShowMiss() {
        isshow = 1;
    }

    /**
     * 初始化
     */
    private void init() {
        // Reads the launch bundle, builds the room list and adapter, and wires the close button.
        // It runs before initViewPage, so viewerLiveFragment is only used later, inside the click
        // listener.
        PubUtils.setupActivity(ViewerLiveActivity.this);
        mainPullPlayController = new MainPullPlayController();
        RecyclerView recyclerView = findViewById(R.id.rv_viewpage);
        ivCloseRoom = findViewById(R.id.ivCloseRoom);
        mPagerLayoutManager = new PagerLayoutManager(ViewerLiveActivity.this, OrientationHelper.VERTICAL);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // With no extras there is no room to show, so the activity finishes.
            finish();
            return;
        }
        liveModelList = bundle.getParcelableArrayList("roomList");
        mLiveModel = bundle.getParcelable("chatRoomMsg");
        mEnterModel = bundle.getParcelable("fragmentData");
        // Without a starting room, init stops before the list, adapter and close button are set
        // up.
        if (mLiveModel == null) {
            return;
        }
        // Shows the reward tip only when remind is 1 and data is present; the isAdded check stops
        // a second copy.
        if (mEnterModel != null && mEnterModel.getRemind() == 1&&mEnterModel.getReminddata()!=null) {
            if (goddessRewardTipDialog == null) {
                goddessRewardTipDialog = new GoddessRewardTipDialog();
            }
            if (!goddessRewardTipDialog.isAdded()) {
                goddessRewardTipDialog.setData(mEnterModel.getReminddata());
                goddessRewardTipDialog.show(getSupportFM(),"goddessRewardTipDialog");
            }
        }
        if (liveModelList == null) {
            mPagerLayoutManager.setScrollEnabled(false);//如果为null,则禁止上下滑动
            liveModelList=new ArrayList<>();
            liveModelList.add(mLiveModel);
        }
        //删除有密码的房间
        Iterator<LiveModel> iterator = liveModelList.iterator();
        while (iterator.hasNext()) {
            LiveModel next = iterator.next();
            if (next.getRoom_password().equals("1")) {
                iterator.remove();
            }
        }
        // A password room is shown alone, so no other room can be reached from it by swiping.
        if (mLiveModel.getRoom_password().equals("1")) {
            liveModelList.clear();
            liveModelList.add(mLiveModel);
        }
        // If every room was filtered out, the starting room is added back, so getCurrentPos never
        // divides by zero.
        if (liveModelList.isEmpty()) {
            liveModelList.add(mLiveModel);
        }
        getCurrentPos();
        recyclerView.setLayoutManager(mPagerLayoutManager);
        recyclerView.setAnimation(null);
        adapter = new VerticalAdapter();
        adapter.setNewData(liveModelList);
        recyclerView.setAdapter(adapter);
        // Starts at fakePos rather than currentPos; the two are equal modulo the list size.
        mPagerLayoutManager.scrollToPosition(fakePos);
        // While linked on mic, the room is closed only after the user confirms the break-link tip;
        // otherwise it closes and finishes right away.
        ivCloseRoom.setOnClickListener(v -> {
            if(viewerLiveFragment.isLinkingMic()){
                viewerLiveFragment.showBreakLinkMicTip(new BaseDialogFragment.BaseDialogListener() {
                    @Override
                    public void onDismiss(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                    }
                    @Override
                    public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                    }
                    @Override
                    public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                        viewerCloseRoom(true);
                    }
                });
            }else{
                viewerCloseRoom(true);
            }
        });

    }

    /**
     * Builds a two-page pager: page 0 is the empty cover and page 1 is the live fragment, and it
     * opens on page 1, so the cover sits one page to its left.
     */
    private void initViewPage(ViewGroup roomContainer){
        mViewPager=roomContainer.findViewById(R.id.mViewPager);
        noLiveView=roomContainer.findViewById(R.id.noLiveView);
        emptyCoverFragment = new EmptyCoverFragment();
        viewerLiveFragment = new ViewerLiveFragment();
        viewPagerFragments.add(emptyCoverFragment);
        viewPagerFragments.add(viewerLiveFragment);
        fragmentPagerAdapter = new NewMyFragmentPagerAdapter(getSupportFM(), viewPagerFragments);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.setCurrentItem(1);
    }

    private void hideAnchorNoLive() {
        noLiveView.setVisibility(View.GONE);
    }

    /**
     * The view is made clickable so it takes the touches over the area it covers; its back action
     * closes and finishes the room.
     */
    private void showAnchorNoLive(LiveModel liveModel) {
        //释调本地的底层封面
        iv_cover.setVisibility(View.GONE);
        noLiveView.setVisibility(View.VISIBLE);
        noLiveView.setClickable(true);
        noLiveView.setData(liveModel);
        noLiveView.setOnBackLiveListener(() -> closeRoom(true));
    }

    /**
     * Order matters: injection, then init (bundle, list, adapter), then the container and
     * fragments, and only then the callbacks that touch all of them.
     */
    @Override
    protected void setViewData(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        init();
        // Inflated without a parent; the layout manager receives it through setViewGroup.
        RelativeLayout roomContainer= (RelativeLayout) LayoutInflater.from(ViewerLiveActivity.this).inflate(R.layout.viewer_room_container,null);
        initViewPage(roomContainer);
        mPagerLayoutManager.setViewGroup(roomContainer, new PagerLayoutManager.IreloadInterface() {
            @Override
            public void onReloadPage(int modify,boolean isNext,View itemView){
                showToastTime=0;
                lifcycleplayer = itemView.findViewById(R.id.lifcycleplayer);
                llVideoRoot = itemView.findViewById(R.id.llVideoRoot);
                // Removes controllers left on this page's player, so the addController in
                // firstInterRoom or switchRoom leaves only one attached.
                lifcycleplayer.clearControllers();
                iv_cover = itemView.findViewById(R.id.iv_cover);
                old_iv_cover = iv_cover;
                viewerRoot = itemView.findViewById(R.id.viewerRoot);
                offLineCover = findViewById(R.id.offLineCover);
                flOffLineCover = findViewById(R.id.flOffLineCover);
                if (modify > currentPos) {
                    number++;
                } else {
                    number--;
                }
                if (modify > currentPos) {
                    number++;
                } else {
                    number--;
                }
                // The first entry keeps currentPos from getCurrentPos; later reloads store the new
                // position before switching.
                if (modify==-1000){//表示首次进入房间
                    firstInterRoom();
                } else {
                    currentPos = modify;
                    switchRoom(modify);
                }
                // The charge dialog opens only when the counter hits a multiple of 5 and the two
                // cached flags allow it.
                if (number % 5 == 0 && ConstantCacha.isSmallControlTransition && !ConstantCacha.isReCharge) {
                    viewerLiveFragment.showLiverChargeDialog(getSupportFM());
                }
            }

            @Override
            public void onDestroyPage(boolean isNext, int position, View itemView) {
                quitGroup(position);
                if (viewerLiveFragment != null) {
                    viewerLiveFragment.quitLastRoom();
                }
            }

            @Override
            public int onScroll(int offset) {
                if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {//是否是模拟充值,没有充值的情况下
                    int pageNumber = mPagerLayoutManager.getPosition();
                    if (offset > 0) {
                        if (pageNumber + 2 >= 2 && pageNumber != liveModelList.size() - 1) {
                            return -1;
                        } else {
                            showCharge();
                            return 0;//禁止滑动
                        }
                    } else {
                        if (pageNumber < 2) {
                            showCharge();
                            return 0;//禁止滑动
                        } else {
                            return -1;
                        }
                    }
                } else {
                    // Scrolling is always blocked while linked on mic; the tip appears only after
                    // the offset passes 20 and only when none is already open.
                    if (viewerLiveFragment.isLinkingMic()) {
                        if(!isShowBreakLinkMicTip&&Math.abs(offset)>20){
                            showBreakLinkMicTip();
                        }
                        return 0;//禁止滑动
                    } else {
                        return -1;
                    }
                }
            }
        });
    }

    @Override
    public void startLinkMic() {
    }

    /**
     * 第一个进入房间
     */
    private void firstInterRoom() {
        steamUrlStr = liveModelList.get(currentPos).getSteamurl().get(1);
        if(mEnterModel.getIs_live()==1){
            lifcycleplayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            lifcycleplayer.setTXLivePlayConfig(false);
            lifcycleplayer.startPlayAuto(steamUrlStr);
            lifcycleplayer.addController(mainPullPlayController);
        }else{
            iv_cover.setVisibility(View.GONE);
            flOffLineCover.setVisibility(View.VISIBLE);
            GlideHelper.loadImage(offLineCover,mLiveModel.getCover());
        }
        goLivingRoom(true, liveModelList.get(currentPos), mEnterModel.getIs_live());
    }


    /**
     * 切换房间
     */
    private void switchRoom(int mCurrentPosition) {
        if (App.is_new_pk == 0) {
            receiveOldPKFinish();
        } else {
            receiveNewPKFinish();
        }
        noLiveView.setVisibility(View.GONE);
        mLiveModel = liveModelList.get(mCurrentPosition);
        steamUrlStr = liveModelList.get(mCurrentPosition).getSteamurl().get(1);
        lifcycleplayer.startPlayAuto(steamUrlStr);
        lifcycleplayer.addController(mainPullPlayController);
        goLivingRoom(false, liveModelList.get(mCurrentPosition), 1);
        viewerLiveFragment.getRoomInfo();
    }

    /**
     * Sets the fragment listener again on every call. true sends the first-entry data with
     * mEnterModel, and false sends only the model. When live, the cover is shown again until event
     * 2003 hides it.
     */
    private void goLivingRoom(boolean isSwitch, LiveModel model, int live_status) {
        if(viewerLiveFragment != null) {
            viewerLiveFragment.setFragmentListener(this);
            if (isSwitch) {
                viewerLiveFragment.setFirstViewerData(model, mEnterModel);
            } else {
                viewerLiveFragment.setSwitchViewerData(model);
            }
        }
        if(live_status==1){
            if(old_iv_cover!=null&&old_iv_cover.getVisibility()==View.GONE){
                old_iv_cover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Start position handed to the layout manager; see getCurrentPos.
     */
    private int fakePos;

    /**
     * 退出群
     */
    private void quitGroup(int number) {
        QuitGroupListener quitGroupListener = new QuitGroupListener() {
            @Override
            public void onQuitGroupError(String groupId, int code, String msg) {
                LogUtil.tag("IMLOG:  ").log("onQuitGroupError  groupId=" + groupId + "  code=" + code + "  msg=" + msg);
            }

            @Override
            public void onQuitGroupSuccess(String groupId) {
                LogUtil.tag("IMLOG:  ").log("onQuitGroupSuccess  groupId=" + groupId);
            }
        };
        if(number==-1000){
            viewModel.getOutRoom(liveModelList.get(currentPos).getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
            ImEngine.getInstance().setGroupListener(liveModelList.get(currentPos).getChatRoomId(), null);
            ImEngine.getInstance().quitGroup(liveModelList.get(currentPos).getChatRoomId(), quitGroupListener);
        }else{
            viewModel.getOutRoom(liveModelList.get(number).getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
            ImEngine.getInstance().setGroupListener(liveModelList.get(number).getChatRoomId(), null);
            ImEngine.getInstance().quitGroup(liveModelList.get(number).getChatRoomId(), quitGroupListener);
        }
    }

    @Override
    public void isAnchorOnLine(LiveModel liveModel,Boolean isAnchorOnLine) {
        this.isAnchorOnLine=isAnchorOnLine;
        if(!isAnchorOnLine) {
            lifcycleplayer.stopPlayer(true);
            showAnchorNoLive(liveModel);
        }else{
            hideAnchorNoLive();
        }
    }

    /**
     * The flag is cleared on dismiss, so onScroll can show the tip again after it is closed.
     */
    private void showBreakLinkMicTip(){
        isShowBreakLinkMicTip=true;
        BaseDialogFragment baseDialogFragment=CommonTipDialog.Companion.newInstance("提示","您正在连麦中，请先断开连麦",false,"确定");
        baseDialogFragment.show(getSupportFM());
        baseDialogFragment.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
            @Override
            public void onDismiss(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                isShowBreakLinkMicTip=false;
            }
            @Override
            public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
            }
            @Override
            public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveModelList != null) {
            liveModelList.clear();
            liveModelList = null;
        }
        receiveNewPKFinish();
        stopPlay();
        viewerLiveFragment.setFragmentListener(null);
    }

    /**
     * 弹框
     */
    private void closeLogin(String failMsgInfo) {
        new CommDialog().CommDialog(ViewerLiveActivity.this, "封号提示", failMsgInfo, true, R.color.main_red, "确定", "取消", new CommDialog.Callback() {
            @Override
            public void onOK() {
                if (viewModel != null) {
                    viewModel.getOutRoom(mLiveModel.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
                    ImEngine.getInstance().setGroupListener(mLiveModel.getChatRoomId(), null);
                    stopPlay();
                    QuitGroupListener quitGroupListener = new QuitGroupListener() {
                        @Override
                        public void onQuitGroupError(String groupId, int code, String msg) {
                        }

                        @Override
                        public void onQuitGroupSuccess(String groupId) {
                        }
                    };
                    ImEngine.getInstance().quitGroup(mLiveModel.getChatRoomId(), quitGroupListener);
                    ImEngine.getInstance().exitChatRoom(mLiveModel.getChatRoomId());
                    App.getInstance().onAPPLogOut(true);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 弹框
     */
    private void showNetWorryDialog(){
        CustomDialog customDialog=new CustomDialog(this);
        customDialog.setTitle("直播提示");
        customDialog.setMessage("直播意外结束了！请更换一个稳定的网络环境观看！");
        customDialog.setSingleButton();
        customDialog.setOnCustomClickListener(new CustomDialog.OnCustomClickListener() {
            @Override
            public void onConfirmClick() {
                closeRoom(true);
            }
            @Override
            public void onCancelClick() {

            }
        });
        customDialog.show();
    }



    @Override
    public void closeRoom(boolean isVisible) {
        viewerCloseRoom(true);
    }

    @Override
    public void closeRoomLogin(String closeRoomMsg) {//封禁操作
        closeLogin(closeRoomMsg);
    }

    @Override
    public void onBuy() {//充值
        isshow = 1;
        if (firstChargePayWebDialog == null) {
            firstChargePayWebDialog = new FirstChargePayWebDialog();
        }
        if (!firstChargePayWebDialog.isAdded()) {
            WebTransportModel transportModel=new WebTransportModel();
            transportModel.agentId = UserInfoManager.INSTANCE.getUserIdtoString();
            transportModel.url = WebUrlConfig.INSTANCE.getAppNewPayToast();
            firstChargePayWebDialog.setWebModel(transportModel);
            firstChargePayWebDialog.show(getSupportFM());
            firstRechargeDialog.dismiss();
        }
    }

    /**
     * 被拉黑时停止播放并提示
     */
    @Override
    public void isOnBlckList() {
        lifcycleplayer.stopPlayer(true);
        ToastUtils.show(ViewerLiveActivity.this, "你已被该房间拉黑");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    /**
     * The null check covers calls that arrive before the first page reload has bound a player.
     */
    public void stopPlay() {
        if (lifcycleplayer != null) {
            lifcycleplayer.stopPlayer(true);
            lifcycleplayer.destroy();
        }
    }

    public LifcycleTXLivePlayer getLifcycleplayer() {
        return lifcycleplayer;
    }

    /**
     * Replays the stream URL stored by firstInterRoom or switchRoom and hides the off-line cover.
     */
    public void anchorOnLinePlay() {
        flOffLineCover.setVisibility(View.GONE);
        lifcycleplayer.setTXLivePlayConfig(false);
        lifcycleplayer.startPlayAuto(steamUrlStr);
    }

    @Override
    public void hideCloseLinkMac() {
    }


    @Override
    public void showCloseLinkMac() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While linked on mic, back waits for the user to confirm breaking the link. Otherwise
        // the room is left with isFinish false and super.onKeyDown handles the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(viewerLiveFragment.isLinkingMic()){
                viewerLiveFragment.showBreakLinkMicTip(new BaseDialogFragment.BaseDialogListener() {
                    @Override
                    public void onDismiss(@NotNull DialogFragment dialogFragment, @NotNull Object o) {

                    }

                    @Override
                    public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {

                    }

                    @Override
                    public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                        viewerCloseRoom(true);
                    }
                });
                return true;
            }else{
                viewerCloseRoom(false);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The fragment leaves first. Then the server is notified, the timer is suspended, the group
     * listener is removed before quitting so no more group messages arrive, and the player is
     * stopped and the chat room exited. With a null viewModel, all of this after quitLastRoom is
     * skipped, including finish. mLiveModel is the current room because switchRoom updates it.
     */
    public void viewerCloseRoom(boolean isFinish) {
        if(viewerLiveFragment!=null) {
            viewerLiveFragment.quitLastRoom();
        }
        if (viewModel != null) {
            viewModel.getOutRoom(mLiveModel.getChatRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
            viewModel.suspendtimer(UserInfoManager.INSTANCE.getUserIdtoString());
            ImEngine.getInstance().setGroupListener(mLiveModel.getChatRoomId(), null);
            stopPlay();
            QuitGroupListener quitGroupListener = new QuitGroupListener() {
                @Override
                public void onQuitGroupError(String groupId, int code, String msg) {
                }

                @Override
                public void onQuitGroupSuccess(String groupId) {
                }
            };
            ImEngine.getInstance().quitGroup(mLiveModel.getChatRoomId(), quitGroupListener);
            ImEngine.getInstance().exitChatRoom(mLiveModel.getChatRoomId());
            if(isFinish) {
                finish();
            }
        }
    }

    /**
     * Returns the main player to full size and removes the PK background.
     */
    public void receiveOldPKFinish() {//原始PK结束
        LinearLayout.LayoutParams videoLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lifcycleplayer.setLayoutParams(videoLayoutParams1);
        viewerRoot.setBackgroundResource(0);
    }

    /**
     * The player keeps full width, and its height is a 4:3 tile of half the screen width: a 1080
     * px screen gives 540 × 1.3333334 ≈ 720 px, cut to int.
     */
    public void receiveOldPKStart() {//原始PK开始
        float size = (ScreenUtils.getScreenW(this)) / 2 * 1.3333334f;
        LinearLayout.LayoutParams videoLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (size));
        videoLayoutParams2.topMargin = ScreenUtils.dip2px(this, App.PK_TOP_MARGIN);
        lifcycleplayer.setLayoutParams(videoLayoutParams2);
        viewerRoot.setBackgroundResource(R.drawable.pk_room_bg);
    }

    /**
     * The main player shrinks to half width with 4:3 height and plays url1. A new second player
     * with the same layout params is added to llVideoRoot and plays url2.
     */
    public void receiveNewPKStart(String url1, String url2) {//新PK开始
        llVideoRoot.setBackgroundResource(R.drawable.pk_room_bg);
        livePkPlayer = new LifcycleTXLivePlayer(this);
        livePkPlayer.setBackgroundColor(0x00FFFFFF);
        int widthScreen = (ScreenUtils.getScreenW(this)) / 2;
        LinearLayout.LayoutParams videoLayoutParams1 = new LinearLayout.LayoutParams(widthScreen, (int) (widthScreen * 1.3333334f));
        videoLayoutParams1.topMargin = ScreenUtils.dip2px(this, App.PK_TOP_MARGIN);
        lifcycleplayer.setLayoutParams(videoLayoutParams1);
        llVideoRoot.removeView(livePkPlayer);
        llVideoRoot.addView(livePkPlayer, videoLayoutParams1);
        lifcycleplayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
        lifcycleplayer.setTXLivePlayConfig(false);
        lifcycleplayer.startPlayAuto(url1);
        livePkPlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
        livePkPlayer.setTXLivePlayConfig(false);
        livePkPlayer.startPlayAuto(url2);
    }

    /**
     * Does nothing unless a PK player exists. Otherwise it stops and removes that player, restores
     * the main player to full size, restarts the room's own stream and clears the field so later
     * calls are no-ops.
     */
    public void receiveNewPKFinish() {//新PK结束
        if (livePkPlayer != null) {
            livePkPlayer.stopPlayer(true);
            llVideoRoot.removeView(livePkPlayer);
            LinearLayout.LayoutParams videoLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lifcycleplayer.setLayoutParams(videoLayoutParams1);
            llVideoRoot.setBackgroundResource(0);
            livePkPlayer.setPlayAutoAdjust(PlayAutoAdjust.QuicknessMODEL);
            livePkPlayer.setTXLivePlayConfig(false);
            lifcycleplayer.startPlayAuto(steamUrlStr);
            livePkPlayer = null;
        }
    }

    /**
     * 主播已下线的移除不进行显示
     */
    public void removeOffLineAnchor(String uid) {
        if (liveModelList != null && liveModelList.size() > 1 && adapter != null) {
            Iterator<LiveModel> iterator = liveModelList.iterator();
            while (iterator.hasNext()) {
                LiveModel next = iterator.next();
                if (next.getHost().getUid().equals(uid)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * visibility is passed straight to setVisibility, so it must be a View visibility constant.
     */
    public void setCloseImgIsVisible(int visibility) {
        ivCloseRoom.setVisibility(visibility);
    }
}
