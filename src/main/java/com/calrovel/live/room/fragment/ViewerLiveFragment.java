/*
 * Runs the viewer side of a live room. It takes the room's live model and entry data from its
 * activity, joins the room's chat group, shows the announcements and an enter-room line, and then
 * reacts to view-model LiveData and group messages for link-mic, PK, recharge prompts, reports and
 * follows. Control runs from initView into afterEnterRoom, which joins the IM group. A successful
 * join leads to sendEnterIm, and repeated failures for the current room close it. Each tick of
 * onViewerTimeGoing drives the follow prompt, the first-charge countdown and a single-thread task
 * that counts daily watch time. mLiveModel, mEnterModel and several dialogs are shared with the
 * base class, and mEnterModel must be set before initView runs.
 */
package com.calrovel.live.room.fragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.MainThreadHelper;
import com.calrovel.live.R;
import com.calrovel.live.activity.IdentityAuthActivity;
import com.calrovel.live.application.App;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.model.linkmic.LinkMicModel;
import com.calrovel.live.room.ViewerLiveActivity;
import com.calrovel.live.room.dialog.AnchorToolsDialog;
import com.calrovel.live.room.dialog.FirstChargeDialog;
import com.calrovel.live.room.dialog.FirstChargePayWebDialog;
import com.calrovel.live.room.dialog.FollowTipDialog;
import com.calrovel.live.room.dialog.LiaoTaTipsDialog;
import com.calrovel.live.room.dialog.LinkMicFragmentDialog;
import com.calrovel.live.room.dialog.LiverChargeDialog;
import com.calrovel.live.room.listener.BaseRoomInterface;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.AuthDialog;
import com.calrovel.live.view.DialogchangHeadImage;
import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.bean.FirstChangeModel;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.bean.PKStreamModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.link.LinkSureMixBean;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.base.widget.addiction.PreventAddictionView;
import com.galmeto.im.call.JoinGroupListener;
import com.galmeto.imengine.ImEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * viewer直播间Fragment
 */

public class ViewerLiveFragment extends BaseRoomLiveFragment<LiveRoomViewModel> implements
        LinkMicFragmentDialog.OnStartLinkMicListener, View.OnClickListener, LinkMicFragment.OnViewLinkMicListener, FirstChargeDialog.OnClickBuyListener, LiverChargeDialog.OnClickBuyListener {

    /**
     * Request code sent with the camera and microphone request in permissionCheck.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * permissionCheck requests both entries together whenever any one of them is not granted.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    private List<LinkMicModel> micModels;
    private LinkMicFragmentDialog linkMicFragmentDialog;
    private FirstChargeDialog firstChargeDialog;
    private FirstChargePayWebDialog firstChargePayWebDialog;
    private LiverChargeDialog liverChargeDialog;
    private RelativeLayout rlCenterView;
    private ImageView ivJoinFansGroupTip;
    private ImageView ivTransition;
    /**
     * Keeps the running pulse on ivTransition so that a later transitionAnim call or onDestroyView
     * can cancel it.
     */
    private AnimatorSet transitionAnimSet;
    private LiaoTaTipsDialog liaoTaTipsDialog;
    /**
     * A single thread runs each startTask call one at a time, in the order submitted. The field is
     * nulled in onDestroyView and recreated in initView.
     */
    private ExecutorService exec = Executors.newSingleThreadExecutor();
    private Runnable runnable;
    /**
     * Written by the live-model observer and read by the enter-model observer. The two observers
     * form a two-step jump into another room, and this field carries the target room between them.
     */
    private LiveModel pkOtherLiveModel;
    private PreventAddictionView addictionView;
    /**
     * Counts join failures for the current room. Success resets it to 0, and the second failure
     * closes the room.
     */
    private int joinCount = 0;

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_viewer_live;
    }

    @Override
    protected void onHtmlGameDismiss(int gameType) {
        // Undoes the hiding done in clickEggyGame. The close image comes back only for the game
        // type checked below.
        addictionView.setVisibility(View.VISIBLE);
        // The close image is restored only when gameType is 3.
        if (gameType == 3) {
            ((ViewerLiveActivity) getActivity()).setCloseImgIsVisible(View.VISIBLE);
        }
    }

    @Override
    protected void showDogHtmlGame() {
        super.showDogHtmlGame();
        ((ViewerLiveActivity) getActivity()).setCloseImgIsVisible(View.GONE);
    }

    /**
     * Must be called before initView, because initView passes mEnterModel to afterEnterRoom, which
     * dereferences it.
     */
    public void setFirstViewerData(LiveModel liveModel, NewEnterModel entenModel) {
        mLiveModel = liveModel;
        mEnterModel = entenModel;
    }

    /**
     * Switching rooms clears the whisper target and removes the gift, PK and link-mic child
     * fragments before the new room is entered. While viewModel is still null, no enter request is
     * sent from here.
     */
    public void setSwitchViewerData(LiveModel liveModel) {
        mLiveModel = liveModel;
        if (editMessageFragmentDialog != null) {
            editMessageFragmentDialog.reSetWhisper();
        }
        removeGiftFragment();
        removePKControlFragment();
        removeLinkMicFragment();
        if (null != viewModel) {
            enterRoom();
        }
    }

    public void setFragmentListener(OnViewerFragmentListener listener) {
        mFragmentListener = listener;
    }

    /**
     * The view model posts its entry result to getEntenModelLiveData. The observer for that
     * LiveData runs afterEnterRoom with isObserve set to true.
     */
    @Override
    protected void enterRoom() {
        if (null != mLiveModel) {
            viewModel.getEnterRoom(mLiveModel, mFragmentListener);
            super.enterRoom();
        } else {
            ToastUtil.show(getContext(), "获取主播信息异常");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // BaseRoomInterface. Every closeRoom call in this class goes through this reference.
        baseRoomInterface = (BaseRoomInterface) context;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        DebugLogs.log("MAY_LOG------->ViewerLiveFragment--->initData");
    }

    @Override
    protected void initView(View view) {
        // Assigns the view fields shared with the base class. The base setup at the end of this
        // method runs only after they are bound.
        mTopView = view.findViewById(R.id.mTopView);
        mBottomView = view.findViewById(R.id.mBottomView);
        mChatLineView = view.findViewById(R.id.mChatLineView);
        mgiftInfoChatLineView = view.findViewById(R.id.mgiftInfoChatLineView);
        danmuAnimView = view.findViewById(R.id.danmuAnimView);
        giftAnimView = view.findViewById(R.id.giftAnimView);
        contentBannarFrame = view.findViewById(R.id.contentBannarFrame);
        ivJoinFansGroupTip = view.findViewById(R.id.ivJoinFansGroupTip);
        ivTransition = view.findViewById(com.yangtao.shipin.app.R.id.ivTransition);
        lottieJoinFansView = view.findViewById(R.id.lottieJoinFansView);
        htmlGameView = view.findViewById(R.id.eggyGameView);
        addictionView = view.findViewById(com.yangtao.shipin.app.R.id.addictionView);
        rlCenterView = view.findViewById(R.id.rlCenterView);
        llPollenNum = view.findViewById(R.id.llPollenNum);
        lottiePollen = view.findViewById(R.id.lottiePollen);

        addictionView.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
        lottieJoinFansView.setAnimation("json/xfs.json");
        lottieJoinFansView.setImageAssetsFolder("images/fans");
        setOpenFansLottieAnim();
        micModels = new ArrayList<>();

        // Registering these views as lifecycle observers lets them follow the fragment's start,
        // stop and destroy events.
        getLifecycle().addObserver(mTopView);
        getLifecycle().addObserver(addictionView);

        mBottomView.initData(false);

        // exec is null here when the view is recreated after onDestroyView shut the old executor
        // down.
        if (null == exec) {
            exec = Executors.newSingleThreadExecutor();
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                startTask();
            }
        };
        super.initView(view);

        // With isObserve false, the anchor is always reported online on first entry, whatever
        // is_live says.
        afterEnterRoom(mLiveModel, mEnterModel, false);

        ivJoinFansGroupTip.setOnClickListener(this);
        llPollenNum.setOnClickListener(this);
        ivTransition.setOnClickListener(this);
    }

    /**
     * 进入房间后的处理
     */
    private void afterEnterRoom(final LiveModel model, NewEnterModel entenModel, boolean isObserve) {
        // The blacklist flag is checked only when a fragment listener is set. A blacklisted user
        // gets the listener callback and none of the setup below.
        if (null != mFragmentListener && entenModel.isBlacklist()) {
            mFragmentListener.isOnBlckList();
        } else {
            mEnterModel = entenModel;
            // fans_level 0 marks a viewer outside the fans group. Further down, this value decides
            // whether the join-fans tip is scheduled.
            fans_level = mEnterModel.getFans().getFans_level();
            fans_Name = mEnterModel.getFans().getFans_Name();
            isNoWords = mEnterModel.isIsNoWords();

            htmlGameView.setAgentId(mLiveModel.getAvRoomId());

            // Each global announcement string becomes a chat line of type 10, in list order.
            for (int i = 0; i < App.listAnnounce.size(); i++) {
                String content = App.listAnnounce.get(i);
                mChatLineView.buildMsgModle(10, content, isNoSpeek);
            }
            htmlGameView.setAgentId(mLiveModel.getAvRoomId());
            // Entry flags are copied into App and the shared user info, so code outside this
            // fragment reads the current room's values.
            App.newshell = entenModel.getRoom_show_newshell();
            UserInfoManager.INSTANCE.getUserInfo().setIsnewviplabel(entenModel.isIsnewviplabel());
            UserInfoManager.INSTANCE.getUserInfo().setIsgoddesslabel(entenModel.getIsgoddesslabel());
            UserInfoManager.INSTANCE.getUserInfo().setGoddessEffects(entenModel.getGoddessEffects());
            UserInfoManager.INSTANCE.getUserInfo().setWhichEffect(entenModel.getWhichEffect());

            // The live model is filled from the entry data before the group join, so later
            // handlers see rmorder and the goddess data.
            model.setRmorder(mEnterModel.getRmorder());
            model.setGoddessModel(mEnterModel.getGoddessModel());
            // The first join uses the chat room id. Retries in mJoinGroupListener use the av room
            // id.
            viewModel.joinGroup(model.getChatRoomId(), new mJoinGroupListener());

            // 设置消息监听
            ImEngine.getInstance().setMessageListener(model.getChatRoomId(), this);

            // The anchor is reported offline only when is_live is 0 and the call came from the
            // entry observer. The call from initView always reports online.
            if (0 == entenModel.getIs_live() && isObserve) {
                mFragmentListener.isAnchorOnLine(model, false);
            } else {
                mFragmentListener.isAnchorOnLine(model, true);
            }

            viewModel.roomLunbo(model.getHost().getUid());
            isHostFamily = entenModel.isMy_agent();
            UserInfoManager.INSTANCE.getLoginInfo().setIsmanager(entenModel.isIsmanager());

            model.setAccumulatePoints(entenModel.getAccumulate_points());
            model.setLuckcoin(entenModel.getLuckcoin());

            mTopView.initData(false, model, entenModel.isFollowed());
            this.getOnLineList();
            setIsPKing();
            // A redpoint status of exactly 1 turns the red dot on, and any other value turns it
            // off.
            isShowRed = entenModel.getRedpointStatus() == 1;
            //加入粉丝群
            if (null != showTipRunnable) {
                MainThreadHelper.removeCallbacks(showTipRunnable);
                MainThreadHelper.removeCallbacks(hideTipRunnable);
            }
            if (0 == fans_level) {
                // 60 * 1000 = 60000 ms, so the join-fans tip appears one minute after entry for
                // viewers whose fans level is 0.
                MainThreadHelper.postDelayed(showTipRunnable, 60 * 1000);
            }
            addictionView.checkStartAnimal();
        }
    }

    /**
     * 加入粉丝群提示相关Runnable
     */
    private Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            ivJoinFansGroupTip.setVisibility(View.VISIBLE);
            // The tip stays visible for 10 * 1000 = 10000 ms before hideTipRunnable hides it.
            MainThreadHelper.postDelayed(hideTipRunnable, 10 * 1000);
        }
    };

    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            ivJoinFansGroupTip.setVisibility(View.GONE);
        }
    };

    /**
     * isShowEndLive keeps a second end-live dialog from opening while one is showing.
     */
    private void EndLiveDialog(final String avRoomId) {
        if (!isShowEndLive) {
            isShowEndLive = true;
            endLiveDialog = new CommDialog();
            endLiveDialog.CommDialog(getActivity(), getString(R.string.dialog_endLive_tips), getString(R.string.dialog_endlive), true, R.color.color_ff7800, getString(R.string.dialog_btn_confirm), "", new CommDialog.Callback() {
                @Override
                public void onCancel() {
                    isShowEndLive = false;
                }

                @Override
                public void onOK() {
                    // The room closes only if the viewer is still in the room that raised the
                    // dialog. After a switch, OK just dismisses it.
                    if (null != mLiveModel && mLiveModel.getAvRoomId().equals(avRoomId)) {
                        isShowEndLive = false;
                        baseRoomInterface.closeRoom(true);
                    } else {
                        endLiveDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shown when the auth status is "0". OK opens IdentityAuthActivity, and cancel does nothing.
     */
    private void gotoAuth() {
        new AuthDialog().showDialog(getActivity(), "", "连麦前需要实名认证", false, R.color.color_ff7800, "去认证", "稍后", new AuthDialog.Callback() {
            @Override
            public void onOK() {
                Intent intent = new Intent(getActivity(), IdentityAuthActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 发送进入房间消息
     */
    private void sendEnterIm() {
        // Called once the group join succeeds, so the enter message reaches a group this client
        // has already joined.
        int whichEffect = UserInfoManager.INSTANCE.getUserInfo().getWhichEffect();
        ChatLineModel enterChatLine = new ChatLineModel();
        // A null fans name becomes a single space before the enter line is built.
        if (null == fans_Name) {
            fans_Name = " ";
        }
        // Any fans level above 0 builds the fans-styled enter line, and 0 builds the plain one.
        if (mEnterModel.getFans().getFans_level() > 0) {
            enterChatLine = enterChatLine.setEnterRoomMedel(true, mEnterModel, roomInfoModel);
        } else {
            enterChatLine = enterChatLine.setEnterRoomMedel(false, mEnterModel, roomInfoModel);
        }
        // The enter line is shown locally first and then sent to the group.
        mChatLineView.setChatLine(enterChatLine, isNoSpeek);
        ImEngine.getInstance().sendEnterRoomMsg(mLiveModel.getChatRoomId(), mEnterModel, roomInfoModel, null);
        // A whichEffect above 0 plays the VIP entry animation locally and also sends a separate
        // VIP enter message.
        if (whichEffect > 0) {
            onCreateVIPAnimation(JsonUtil.getInstance().toJson(enterChatLine.setVVipModel()));
            ImEngine.getInstance().sendVipEnterMsg(mLiveModel.getChatRoomId(), null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivJoinFansGroupTip:
                showPayFansChatWebDialog(mLiveModel.getAvRoomId());
                break;
            case R.id.llPollenNum:
                // Integer.parseInt throws NumberFormatException if the av room id is not numeric.
                viewModel.collectPollen(Integer.parseInt(mLiveModel.getAvRoomId()));
                break;
            case com.yangtao.shipin.app.R.id.ivTransition:
                showLiverChargeDialog(getSupportFM());
                break;
            default:
                break;
        }
    }

    @Override
    protected void clickAnchorTools() {
        super.clickAnchorTools();
        // The dialog is created lazily and reused. The isAdded check stops the same dialog
        // fragment from being shown twice.
        if (null == anchorToolsDialog) {
            anchorToolsDialog = new AnchorToolsDialog();
        }
        if (!anchorToolsDialog.isAdded()) {
            anchorToolsDialog.setOnClickToolsListern(this);
            anchorToolsDialog.setType(false);
            anchorToolsDialog.show(getChildFragmentManager());
        }
    }

    @Override
    protected void clickEggyGame() {
        super.clickEggyGame();
        addictionView.setVisibility(View.GONE);
    }

    @Override
    public void dismissGiftDialog() {
        super.dismissGiftDialog();
        addictionView.onResume();
    }

    @Override
    protected void viewerReportAnchor() {
        super.viewerReportAnchor();
        // Offers the App.listReport reasons. The chosen string is sent with the host uid, and
        // success shows a toast through the report observer.
        new DialogchangHeadImage<>().showDialog(getActivity(), (AdapterItemCallBack<String>) object -> {
            viewModel.getReport(mLiveModel.getHost().getUid(), object);
        }, App.listReport);
    }

    @Override
    protected void viewerFirstReCharge() {
        super.viewerFirstReCharge();
        showFirstChargeDialog();
    }

    /**
     * 用户点击关注
     */
    @Override
    public void clickFollow() {
        super.clickFollow();
        // Marks the user as followed before the request is sent, so showFollowTipDialog stops
        // prompting right away.
        mEnterModel.setFollowed(true);
        viewModel.followUser(mLiveModel.getHost().getUid(), true);
    }

    /**
     * 用户点击申请连麦
     */
    @Override
    protected void clickViewerLinkMic() {
        super.clickViewerLinkMic();
        // is_live equal to 1 starts the auth check, and its result arrives in the auth-info
        // observer. Any other value only shows a toast.
        if (1 == mEnterModel.getIs_live()) {
            viewModel.getAuthInfo();
        } else {
            ToastUtils.show(getContext(), "主播还未开播，暂时不能连麦");
        }
    }

    private void showFirstChargeDialog() {
        if (null == firstChargeDialog) {
            firstChargeDialog = new FirstChargeDialog();
        }
        // Shown first, then given this fragment as its buy listener.
        if (!firstChargeDialog.isAdded()) {
            firstChargeDialog.show(getChildFragmentManager());
            firstChargeDialog.setOnClickBuyListener(this);
        }
    }

    /**
     * Takes the FragmentManager from the caller. The click handler and the recharge observer both
     * pass getSupportFM().
     */
    public void showLiverChargeDialog(FragmentManager manager) {
        if (null == liverChargeDialog) {
            liverChargeDialog = new LiverChargeDialog();
        }
        if (!liverChargeDialog.isAdded()) {
            liverChargeDialog.show(manager);
            liverChargeDialog.setOnClickBuyListener(this);
        }
    }

    @Override
    public void onBuy() {
        showPayDialog();
    }

    @Override
    public void onVipBuy() {
        showVipPayDialog();
    }

    @Override
    public void hasCharge() {
    }

    @Override
    public void cancelVip() {
    }

    /**
     * Opens the web pay dialog on the new-pay page for this host, then dismisses the first-charge
     * dialog.
     */
    private void showPayDialog() {
        if (null == firstChargePayWebDialog) {
            firstChargePayWebDialog = new FirstChargePayWebDialog();
        }
        if (!firstChargePayWebDialog.isAdded()) {
            // The host uid travels to the web page as agentId.
            WebTransportModel transportModel = new WebTransportModel();
            transportModel.agentId = mLiveModel.getHost().getUid();
            transportModel.url = WebUrlConfig.INSTANCE.getAppNewPayToast();
            firstChargePayWebDialog.setWebModel(transportModel);
            firstChargePayWebDialog.show(getSupportFM());
            firstChargeDialog.dismiss();
        }
    }

    /**
     * Same as showPayDialog, but with the VIP pay page, and it leaves the calling dialog open.
     */
    private void showVipPayDialog() {
        if (null == firstChargePayWebDialog) {
            firstChargePayWebDialog = new FirstChargePayWebDialog();
        }
        if (!firstChargePayWebDialog.isAdded()) {
            WebTransportModel transportModel = new WebTransportModel();
            transportModel.agentId = mLiveModel.getHost().getUid();
            transportModel.url = WebUrlConfig.INSTANCE.getAppVipPayToast();
            firstChargePayWebDialog.setWebModel(transportModel);
            firstChargePayWebDialog.show(getSupportFM());
        }
    }

    /**
     * Called from onResume, so the web pay dialog closes when the user returns to this fragment.
     */
    private void dialogDisMiss() {
        if (null != firstChargePayWebDialog && firstChargePayWebDialog.isAdded()) {
            firstChargePayWebDialog.dismiss();
        }
    }


    /**
     * A new instance is used for each join attempt. The retry count lives in the outer joinCount.
     */
    private class mJoinGroupListener implements JoinGroupListener {

        @Override
        public void onJoinGroupSuccess(String groupId) {
            LogUtil.tag("IMLOG:  ").log("onJoinGroupSuccess groupId=" + groupId);
            joinCount = 0;
            sendEnterIm();
        }

        @Override
        public void onJoinGroupError(int errorCode, String desc, String groupId) {
            LogUtil.tag("IMLOG:  ").log("onJoinGroupError groupId=" + groupId + "  code=" + errorCode + "  msg=" + desc);
            // Only failures for the current room, or any failure while mLiveModel is null, are
            // counted. A failure for another group returns at once, with a toast only for error
            // code 6014.
            if (null == mLiveModel || mLiveModel.getAvRoomId().equals(groupId)) {
                joinCount++;
            } else {
                if (6014 == errorCode) {
                    ToastUtil.show(getActivity(), "加入房间失败\n");
                }
                return;
            }
            // Example: the first failure makes joinCount 1, which is below 2, so the join is
            // retried. A second failure makes it 2, shows desc and closes the room.
            if (joinCount < 2) {
                viewModel.joinGroup(mLiveModel.getAvRoomId(), new mJoinGroupListener());
            } else {
                ToastUtil.show(getActivity(), desc);
                baseRoomInterface.closeRoom(true);
            }

        }
    }

    @Override
    protected void observeLiveData() {
        super.observeLiveData();
        // Entry results go through afterEnterRoom with isObserve true, which lets is_live 0 report
        // the anchor as offline.
        viewModel.getEntenModelLiveData().observe(this, accumulator -> {
            if (null != accumulator && null != accumulator.getEntenModel()) {
                afterEnterRoom(accumulator.getLiveModel(), accumulator.getEntenModel(), true);
            }
        });

        viewModel.getAuthInfoLiveData().observe(this, authInfoModel -> {
            if (null != authInfoModel && !TextUtils.isEmpty(authInfoModel.getAuthstatus())) {
                // "1" is approved, "2" is pending and "0" is rejected. Any other status is
                // ignored.
                switch (authInfoModel.getAuthstatus()) {
                    // 审核通过
                    case "1":
                        // The permission request does not block, so the link-mic dialog opens
                        // before the user answers the system prompt.
                        permissionCheck();
                        UserInfoManager.INSTANCE.getLoginInfo().setAuth(true);
                        if (null == linkMicFragmentDialog) {
                            linkMicFragmentDialog = new LinkMicFragmentDialog();
                        }
                        if (!linkMicFragmentDialog.isAdded()) {
                            linkMicFragmentDialog.show(getChildFragmentManager(), "linkMicDialog");
                            linkMicFragmentDialog.setOnStartLinkMicListener(this);
                        }
                        break;
                    // 审核中
                    case "2":
                        ToastUtils.show(getActivity(), "实名认证中,请稍后~");
                        break;
                    // 审核未通过
                    case "0":
                        gotoAuth();
                        break;
                }
            }
        });

        viewModel.getReportLiveData().observe(this, object -> {
            ToastUtils.show(getActivity(), "举报成功");
        });

        // First step of jumping to another room: on code 200 the target model is stored and entry
        // to it is requested.
        viewModel.getLiveModelLiveData().observe(this, new Observer<CommonParseModel<LiveModel>>() {
            @Override
            public void onChanged(CommonParseModel<LiveModel> model) {
                if (model.code == 200) {
                    pkOtherLiveModel = model.data;
                    viewModel.enterroom(model.data.getAvRoomId(), " ");
                }
            }
        });

        // Second step: if not blacklisted, the current room closes and a new viewer activity opens
        // with the stored target model. Otherwise a blocking notice is shown.
        viewModel.getEnterModelLiveData().observe(this, new Observer<CommonParseModel<NewEnterModel>>() {
            @Override
            public void onChanged(CommonParseModel<NewEnterModel> model) {
                if (model == null) {
                    return;
                }
                if (model.code == 200) {
                    if (!model.data.isBlacklist()) {
                        baseRoomInterface.closeRoom(true);
                        ViewerLiveActivity.startToViewerLive(getActivity(), pkOtherLiveModel, model.data, null);
                    } else {
                        new CommDialog().CommDialog(getActivity(), "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null);
                    }
                }
            }
        });

        viewModel.getRequestLinkMicLiveData().observe(this, new Observer<CommonParseModel<Object>>() {
            @Override
            public void onChanged(CommonParseModel<Object> model) {
                if (model.code == 200) {
                    ToastUtils.show(getContext(), "连麦请求成功");
                }
            }
        });

        // On failure the request dialog closes, and the message is not shown.
        viewModel.getRequestLinkMicFailedLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (null != linkMicFragmentDialog && linkMicFragmentDialog.isAdded()) {
                    linkMicFragmentDialog.dismiss();
                }
            }
        });

        // Fetched by setIsPKing on entry. App.is_new_pk is stored globally and later read by the
        // PK start and finish handlers.
        viewModel.getPKSteamUrlLiveData().observe(this, new Observer<CommonParseModel<PKStreamModel>>() {
            @Override
            public void onChanged(CommonParseModel<PKStreamModel> model) {
                if (model == null) {
                    return;
                }
                if (model.code == 200) {
                    App.is_new_pk = model.data.getIs_new_pk();
                    showPKControlFragment(true, false);
                    ViewerLiveActivity activity = (ViewerLiveActivity) getActivity();
                    if (mEnterModel.getIs_pk() == 1) {
                        if (App.is_new_pk == 0) {
                            activity.receiveOldPKStart();
                        } else {
                            // For a new-style PK, the current room's streams go first: if suid
                            // matches the room id, the S urls lead. Example: in room 100 with suid
                            // 100, the call gets splayUrl[1] and then rplayUrl[1]. parseInt fails
                            // on a non-numeric room id.
                            if (model.data.getSuid() == Integer.parseInt(mLiveModel.getAvRoomId())) {
                                activity.receiveNewPKStart(model.data.getSplayUrl().get(1), model.data.getRplayUrl().get(1));
                            } else {
                                activity.receiveNewPKStart(model.data.getRplayUrl().get(1), model.data.getSplayUrl().get(1));
                            }
                        }
                    }
                }
            }
        });

        // Arrives after the anchor accepts the request. It closes the request dialog, shows the
        // link-mic fragment and starts pushing through the activity's player.
        viewModel.getPushUrlLiveData().observe(this, model -> {
            if (model == null) {
                return;
            }
            setLinkMicFragmentDialogDismiss();
            showLinkMicFragment();
            if (null != linkMicFragment) {
                isLinkingMic = true;
                linkMicFragment.setOnViewLinkMicListener(this);
                ViewerLiveActivity activity = (ViewerLiveActivity) getActivity();
                linkMicFragment.onViewerPushLinkMic(activity.getLifcycleplayer(), mLiveModel, model.pushUrl);
            }
        });

        viewModel.getLinkMicSureToMixLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
            }
        });

        viewModel.getRechargeLiveData().observe(this, new Observer<FirstChangeModel>() {
            @Override
            public void onChanged(FirstChangeModel firstChangeModel) {
                // ConstantCacha.isReCharge is a global flag that onResume reads again. A
                // non-potential user gets the center view, and a potential user gets the charge
                // dialog and the pulsing icon.
                ConstantCacha.isReCharge = !firstChangeModel.isPotential();
                if (ConstantCacha.isReCharge) {
                    rlCenterView.setVisibility(View.VISIBLE);
                    ivTransition.setVisibility(View.GONE);
                    setShowView(true);
                } else {
                    showLiverChargeDialog(getSupportFM());
                    rlCenterView.setVisibility(View.GONE);
                    ivTransition.setVisibility(View.VISIBLE);
                    transitionAnim();
                    setShowView(false);
                }
            }
        });
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        // Fetches the user's auth info once the view data is set up.
        viewModel.userAuthInfo();
    }

    @Override
    public void onCloseViewerLinkMic(boolean openCamera) {
        // endLM is requested only when the callback reports openCamera as true.
        if (openCamera) {
            viewModel.endLM();
        }
    }


    @Override
    public void onPushSuccess() {
        // isMixed makes the mix request go out once, and later push successes skip it while the
        // flag stays true.
        if (!isMixed) {
            viewModel.linkMicSureToMix(mLiveModel.getAvRoomId());
            isMixed = true;
        }
    }

    @Override
    public void onPushFailed() {
        ToastUtils.show(getContext(), "推流失败");
    }

    @Override
    public void giftMessageNotice(GiftInfoMsgModel infoMsgModel) {
        super.giftMessageNotice(infoMsgModel);
        // Sets fromType to 0 before the gift line is added to the gift chat view.
        infoMsgModel.setFromType(0);
        mgiftInfoChatLineView.addGiftInfoMsg(infoMsgModel);
    }

    @Override
    public void kickMySelf() {
        super.kickMySelf();
        ToastUtils.show(getContext(), getString(R.string.toast_kick_tips));
        // Shows the kick toast and then closes the room through the host activity.
        baseRoomInterface.closeRoom(true);
    }

    @Override
    public void receiveLiaoTaMsg(String liveUid, String coin, String avatar) {
        super.receiveLiaoTaMsg(liveUid, coin, avatar);
        if (null == liaoTaTipsDialog) {
            liaoTaTipsDialog = new LiaoTaTipsDialog();
        }
        // Reuses one dialog and passes it the gift view from the bottom bar.
        if (!liaoTaTipsDialog.isAdded()) {
            liaoTaTipsDialog.setData(liveUid, coin, avatar, mBottomView.getGiftView());
            liaoTaTipsDialog.show(getSupportFM());
        }
    }

    @Override
    public void onReceiveLinkMicResponse(String msg) {
        ToastUtils.show(getContext(), "主播已接收连麦");
        // Asks for a push url. The push-url observer then starts the link-mic stream.
        viewModel.getMypushurl();
    }

    @Override
    public void onReceiveLinkMicCancel() {
        super.onReceiveLinkMicCancel();
        if (null != linkMicFragmentDialog && linkMicFragmentDialog.isAdded()) {
            linkMicFragmentDialog.dismiss();
        }
        ToastUtils.show(getContext(), "主播已拒绝或超时");
    }

    @Override
    public void onReceiveLinkMicSureToMix(String msg) {
        // Gson returns null for null or empty input, and that case is caught by the check below.
        // Malformed JSON throws JsonSyntaxException instead.
        LinkSureMixBean sureMixBean = new Gson().fromJson(msg, LinkSureMixBean.class);
        if (null == sureMixBean) {
            ToastUtils.show(getContext(), "混流数据异常");
            return;
        }
        // If the mix message names this user, the local link-mic fragment switches to playing the
        // mix. For any other viewer, the fragment is shown and displays that viewer.
        if (sureMixBean.getMsg().getUid().equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
            if (null == linkMicFragment) {
                return;
            }
            linkMicFragment.onViewerPlayLinkMic(sureMixBean);
        } else {
            showLinkMicFragment();
            if (null == linkMicFragment) {
                return;
            }
            linkMicFragment.onOtherViewerLinkMic(sureMixBean);
        }
    }

    @Override
    public void startPKGroupMessage(String msg) {
        // The super call runs first, and pkStartBean is then read from the base class.
        super.startPKGroupMessage(msg);

        ViewerLiveActivity activity = (ViewerLiveActivity) getActivity();
        if (App.is_new_pk == 0) {
            activity.receiveOldPKStart();
        } else {
            // Here the streams are keyed on ruid: if ruid equals this room, the R urls lead, again
            // using index 1 of each list.
            if (pkStartBean.getMsg().getRuid().equals(mLiveModel.getAvRoomId())) {
                activity.receiveNewPKStart(pkStartBean.getMsg().getRplayUrl().get(1), pkStartBean.getMsg().getSplayUrl().get(1));
            } else {
                activity.receiveNewPKStart(pkStartBean.getMsg().getSplayUrl().get(1), pkStartBean.getMsg().getRplayUrl().get(1));
            }
        }
        showPKControlFragment(false, false);
    }

    @Override
    public void pKFinishGroupMessage(String msg) {
        super.pKFinishGroupMessage(msg);
        ViewerLiveActivity activity = (ViewerLiveActivity) getActivity();
        // The activity can be null once the fragment is detached, so the finish handling is
        // skipped in that case.
        if (activity != null) {
            if (App.is_new_pk == 0) {
                activity.receiveOldPKFinish();
            } else {
                activity.receiveNewPKFinish();
            }
            removePKControlFragment();
        }
    }

    @Override
    public void pKUnusualFinishGroupMessage(String msg) {
        super.pKUnusualFinishGroupMessage(msg);
        ViewerLiveActivity activity = (ViewerLiveActivity) getActivity();
        // Abnormal PK ends are handled the same way as normal ones.
        if (activity != null) {
            if (App.is_new_pk == 0) {
                activity.receiveOldPKFinish();
            } else {
                activity.receiveNewPKFinish();
            }
            removePKControlFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dialogDisMiss();
        // Recharge status is fetched again only while the user still counts as not recharged and
        // the global transition flag is set.
        if (!ConstantCacha.isReCharge && ConstantCacha.isSmallControlTransition) {
            viewModel.getRecharge();
        }
    }

    @Override
    public View get500CoinEndView() {
        // Returns the gift button in the bottom bar.
        return mBottomView.findViewById(R.id.btnGift);
    }

    @Override
    public void anchorOnLine(boolean isLive) {
        super.anchorOnLine(isLive);
        if (isLive) {
            ViewerLiveActivity activity = (ViewerLiveActivity) getActivity();
            if (null != activity) {
                activity.anchorOnLinePlay();
            }
        } else {
            // When the anchor is not live, the listener is told the current room is offline.
            mFragmentListener.isAnchorOnLine(mLiveModel, false);
        }
    }

    @Override
    public void anchorOffLine(String uid) {
        super.anchorOffLine(uid);
        try {
            // The uid argument holds JSON text. Its "uid" field is read, and optString returns an
            // empty string when that field is missing.
            JSONObject object = new JSONObject(uid);
            uid = object.optString("uid");
            ViewerLiveActivity activity = (ViewerLiveActivity) getActivity();
            if (null != activity) {
                // The IM prefix is stripped before the id is passed to the activity.
                activity.removeOffLineAnchor(TCUtils.delImPrefixForString(uid));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupDelete(String groupId, String groupName) {
        super.onGroupDelete(groupId, groupName);
        String roomId = String.valueOf(TCUtils.delImPrefix(groupId));
        if (null != mLiveModel && mLiveModel.getAvRoomId().equals(roomId)) {
        }
    }

    @Override
    public void onViewerTimeGoing(int index) {
        super.onViewerTimeGoing(index);
        // The follow tip appears whenever index is a multiple of 3 * 60 = 180, including 0.
        // Example: index 360 shows it, and index 361 does not.
        if (0 == index % (3 * 60)) {
            showFollowTipDialog();
        }
        // Example: starting from 2, one tick makes it 1, the next makes it 0, and the third hides
        // the first-charge button.
        if (0 == firstChargeLastTime && mBottomView.getFirstChargeBtnVisible() == View.VISIBLE) {
            mBottomView.showFirstChargeBtn(false);
        }
        if (firstChargeLastTime > 0) {
            firstChargeLastTime--;
        }
        // Every tick queues one startTask on the single-thread executor.
        exec.execute(runnable);
    }

    @Override
    protected void afterGetRoomInfo(RoomInfoModel roomInfoModel) {
        super.afterGetRoomInfo(roomInfoModel);
        // A value of 0 hides the first-charge button. Any other value shows it and starts the
        // countdown in onViewerTimeGoing.
        firstChargeLastTime = roomInfoModel.getCan_first_recharge_time();
        mBottomView.showFirstChargeBtn(firstChargeLastTime != 0);
        // A positive lm_time rebuilds the link-mic view for a session already in progress. The
        // bean carries only the avatar, and the remaining time is passed separately.
        if (roomInfoModel.getLm_time() > 0) {
            showLinkMicFragment();
            if (null != linkMicFragment) {
                LinkSureMixBean sureMixBean = new LinkSureMixBean();
                LinkSureMixBean.MsgBean msgBean = new LinkSureMixBean.MsgBean();
                msgBean.setAvatar(roomInfoModel.getLm_avatar());
                sureMixBean.setMsg(msgBean);
                linkMicFragment.onOtherViewerLinkMic(sureMixBean);
                linkMicFragment.setTime(roomInfoModel.getLm_time());
            }
        }
    }

    /**
     * Remaining first-charge countdown. Each onViewerTimeGoing tick lowers it by one until it
     * reaches 0.
     */
    private long firstChargeLastTime = 0;

    @SuppressLint("SimpleDateFormat")
    private void startTask() {
        // Both formats use GMT+08, so the daily reset follows that zone, whatever zone the device
        // is in.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String date_str;
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        df2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        date_str = df2.format(new Date());
        String time = df.format(new Date());
        // The counter resets when the stored date for this user differs from today, or when the
        // formatted time is exactly 00:00:00. Example: a stored date from yesterday resets it to
        // 0, and the increment below makes it 1.
        if (!date_str.equals(SharedPreferencesTool.get(getActivity(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime")) || time.equals("00:00:00")) {
            App.roomalrWatchTime = 0;
        }
        // App.roomalrWatchTime is a global counter updated on the executor thread. The count and
        // date are saved under the user id key.
        App.roomalrWatchTime++;
        SharedPreferencesTool.put(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "timerCount", App.roomalrWatchTime);
        SharedPreferencesTool.put(getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), "dataTime", date_str);
        // Each threshold is reported only on the tick that equals it exactly, so 600 and 1800 are
        // each sent once per daily count.
        if (App.roomalrWatchTime == 600) {
            viewModel.userwatchtask("600");
        } else if (App.roomalrWatchTime == 1800) {
            viewModel.userwatchtask("1800");
        }
    }

    /**
     * Called from the push-url observer once the stream is about to start.
     */
    public void setLinkMicFragmentDialogDismiss() {
        if (null != linkMicFragmentDialog) {
            linkMicFragmentDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != exec) {
            // shutdown stops new tasks but lets a queued task finish. Nulling the field lets
            // initView build a new executor.
            exec.shutdown();
            exec = null;
        }
        if (null != transitionAnimSet) {
            transitionAnimSet.cancel();
            transitionAnimSet = null;
        }
        // Removes pending tip callbacks, so they do not touch ivJoinFansGroupTip after the view is
        // gone.
        if (null != hideTipRunnable) {
            MainThreadHelper.removeCallbacks(hideTipRunnable);
        }
        if (null != showTipRunnable) {
            MainThreadHelper.removeCallbacks(showTipRunnable);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which undoes the assignment in onAttach.
        baseRoomInterface = null;
    }

    /**
     * Pulses between 0.9 and 1.2 scale over 1000 ms on both axes, repeating forever. The set is
     * stored, so a later call or onDestroyView cancels it.
     */
    private void transitionAnim() {
        // Cancels any earlier pulse before starting a new one, so two sets never scale the icon at
        // once.
        if (null != transitionAnimSet) {
            transitionAnimSet.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        transitionAnimSet = animatorSet;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivTransition, "scaleX", 0.9f, 1.2f, 0.9f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivTransition, "scaleY", 0.9f, 1.2f, 0.9f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        // The set's duration applies to each child animator, so one 0.9 to 1.2 to 0.9 cycle takes
        // 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    public void setIsPKing() {
        // When the viewer enters during a PK, the stream urls are fetched, and the PK observer
        // starts playback.
        if (mEnterModel.getIs_pk() == 1) {
            viewModel.getPKsteamurl(mLiveModel.getAvRoomId());
        }
    }

    /**
     * 运行时请求权限
     */
    public void permissionCheck() {
        // The flag starts at 0, which equals PERMISSION_GRANTED, and becomes -1 if any permission
        // is missing. Example: camera granted and audio denied gives -1, so both permissions are
        // requested.
        int hasCameraPermission = 0;
        for (String value : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(getActivity(), value) != PermissionChecker.PERMISSION_GRANTED) {
                hasCameraPermission = -1;
            }
        }
        if (hasCameraPermission != PermissionChecker.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(getActivity(), permissionManifest, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 显示关注提示弹窗
     */
    public void showFollowTipDialog() {
        // No prompt is shown before the entry data exists or once the user follows the anchor.
        if (null == mEnterModel || mEnterModel.isFollowed()) {
            return;
        }
        if (null == followTipDialog) {
            followTipDialog = new FollowTipDialog();
        }
        if (null != mLiveModel && !followTipDialog.isAdded()) {
            followTipDialog.setData(mLiveModel);
            followTipDialog.setOnFollowListener(new FollowTipDialog.OnFollowListener() {
                @Override
                public void onFollow() {
                    // Marks the user as followed before the request, which stops later prompts
                    // from this method.
                    mEnterModel.setFollowed(true);
                    viewModel.followUser(mLiveModel.getHost().getUid(), true);
                }
            });
            followTipDialog.show(getSupportFM());
        }
    }

    @Override
    public void startLinkMic() {
        // Called by the link-mic dialog. The result arrives in the request-link-mic observers.
        viewModel.sendLMRequest(mLiveModel.getAvRoomId());
    }
}
