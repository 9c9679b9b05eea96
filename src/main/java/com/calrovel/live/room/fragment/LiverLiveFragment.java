/*
 * Runs the streamer's side of a live room: it binds the room views, watches LiveRoomViewModel
 * results and handles IM room messages for PK battles, mic links, pollen tasks, gift notices and
 * anchor tasks. In a PK, clickAnchorPK asks for the PK type, and the choose-PK result opens a list
 * or random-match dialog whose pick reaches startPk, which sends the request. A successful request
 * shows PKLinkFragment; an accept calls sureToMix, and a 200 mix result removes that page.
 * startPKGroupMessage fetches a push URL, which the push-URL observer hands to LiverLiveActivity
 * before showing the PK control view. pollenTaskRunnable and the pollen-task observer re-request
 * the pollen task after pollen_time seconds, until a zero time or onDestroyView stops them.
 * setData must run before the view is built, because initView and setViewData read mLiveModel.
 */
package com.calrovel.live.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.MainThreadHelper;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.model.AnchorTaskModel;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.room.LiverLiveActivity;
import com.calrovel.live.room.dialog.AnchorTaskTipDialog;
import com.calrovel.live.room.dialog.AnchorToolsDialog;
import com.calrovel.live.room.dialog.MusicLibraryDialog;
import com.calrovel.live.room.dialog.TuningStudioDialog;
import com.calrovel.live.room.listener.BaseRoomInterface;
import com.calrovel.live.room.listener.LiverActivityInterface;
import com.calrovel.live.room.pk.OnPKRoomListener;
import com.calrovel.live.room.pk.PKLinkFragment;
import com.calrovel.live.room.pk.PKRandomMachDialog;
import com.calrovel.live.room.pk.PKSelectListDialog;
import com.calrovel.live.room.view.LivingAssistantView;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CustomDialog;
import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.bean.AssistantModel;
import com.galmeto.base.bean.ChoosePKModel;
import com.galmeto.base.bean.EggyRewardMsgModel;
import com.galmeto.base.bean.GoddessKissRewardModel;
import com.galmeto.base.bean.PollenTaskModel;
import com.galmeto.base.bean.PushUrlModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.link.LinkRequestBean;
import com.galmeto.base.bean.link.LinkSureMixBean;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.pk.PKAgainReceiveBean;
import com.galmeto.base.bean.pk.PKReceiveRequestBean;
import com.galmeto.base.bean.pk.PKRequestBean;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.imengine.ImEngine;
import com.tencent.trtc.TRTCCloud;

import org.jetbrains.annotations.NotNull;

public class LiverLiveFragment extends BaseRoomLiveFragment<LiveRoomViewModel> implements OnPKRoomListener, LinkMicFragment.OnLiverLinkMicListener {

    /**
     * Set through setLiverActivityInterface; camera, mirror, beauty and screenshot clicks do
     * nothing while it is null.
     */
    private LiverActivityInterface mLiverActivityInterface;
    /**
     * Created lazily in showPKLinkFragment and set to null in removePKLinkFragment, so each new PK
     * gets a fresh waiting page.
     */
    private PKLinkFragment pkLinkFragment;
    /**
     * Opponent uid stored by startPk; the failure dialog's confirm button resends the PK request
     * to this same uid.
     */
    private String pkAuid;

    private LivingAssistantView livingAssistantView;
    /**
     * The dialogs below are kept and reused, and each is checked with isAdded before show so a
     * double tap cannot add it twice.
     */
    private PKSelectListDialog pkSelectListDialog;
    private PKRandomMachDialog pkRandomMachDialog;
    private AnchorTaskTipDialog anchorTaskTipDialog;
    private TuningStudioDialog tuningStudioDialog;
    private MusicLibraryDialog musicLibraryDialog;

    /**
     * Taken in initView, handed to MusicLibraryDialog when that dialog is first built, and set to
     * null in onDestroyView.
     */
    private TRTCCloud tRTCCloud;

    /**
     * Asks the server for the pollen anchor task again; the room id must be a decimal integer
     * string for Integer.parseInt, and the call is skipped while the view model or live model is
     * missing.
     */
    private Runnable pollenTaskRunnable = () -> {
        if (viewModel != null && mLiveModel != null) {
            viewModel.pollenAnchorTask(Integer.parseInt(mLiveModel.getAvRoomId()));
        }
    };

    /**
     * Must be called before the view is created, since initView passes mLiveModel.getAvRoomId() to
     * the game view without a null check.
     */
    public void setData(LiveModel liveModel) {
        this.mLiveModel = liveModel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_liver_live;
    }

    @Override
    protected void initView(View rootView) {
        tRTCCloud = TRTCCloud.sharedInstance(getContext());
        mTopView = rootView.findViewById(R.id.mTopView);
        mBottomView = rootView.findViewById(R.id.mBottomView);
        mChatLineView = rootView.findViewById(R.id.mChatLineView);
        mgiftInfoChatLineView = rootView.findViewById(R.id.mgiftInfoChatLineView);
        danmuAnimView = rootView.findViewById(R.id.danmuAnimView);
        giftAnimView = rootView.findViewById(R.id.giftAnimView);
        contentBannarFrame = rootView.findViewById(R.id.contentBannarFrame);
        lottieJoinFansView = rootView.findViewById(R.id.lottieJoinFansView);
        llPollenNum = rootView.findViewById(R.id.llPollenNum);
        lottiePollen = rootView.findViewById(R.id.lottiePollen);
        livingAssistantView = rootView.findViewById(R.id.livingAssistantView);
        htmlGameView = rootView.findViewById(R.id.eggyGameView);
        // The game view is tied to this room's id, so mLiveModel must already be set here.
        htmlGameView.setAgentId(mLiveModel.getAvRoomId());
        lottieJoinFansView.setAnimation("json/xfs.json");
        lottieJoinFansView.setImageAssetsFolder("images/fans");
        setOpenFansLottieAnim();
        // Each stored announcement is fed into the chat line as a type-10 message with an empty
        // third argument before any live chat arrives.
        for (int i = 0; i < App.listAnnounce.size(); i++) {
            String name = App.listAnnounce.get(i);
            mChatLineView.buildMsgModle(10, name, "");
        }
        getOnLineList();
        super.initView(rootView);
        // Clicks on the pollen counter are handled in onClick, which collects pollen for this
        // room.
        llPollenNum.setOnClickListener(this);
    }

    public void setLiverActivityInterface(LiverActivityInterface liverActivityInterface) {
        this.mLiverActivityInterface = liverActivityInterface;
    }

    @Override
    protected void observeLiveData() {
        super.observeLiveData();

        viewModel.getPkRequestLiveData().observe(this, new Observer<CommonParseModel<PKRequestBean>>() {
            @Override
            public void onChanged(CommonParseModel<PKRequestBean> pkRequestBeanCommonParseModel) {
                // Only code 200 opens the waiting page with the sent request; other codes are
                // ignored here.
                if (pkRequestBeanCommonParseModel.code == 200) {
                    showPKLinkFragment(pkRequestBeanCommonParseModel.data, null);
                }
            }
        });

        // On failure the server's message is shown; confirming resends to pkAuid with flag "1"
        // rather than the "0" that startPk uses, and cancelling does nothing.
        viewModel.getPkRequestFailedLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                CustomDialog customDialog = new CustomDialog(getContext());
                customDialog.setTitle("直播提示");
                customDialog.setMessage(s);
                customDialog.setOnCustomClickListener(new CustomDialog.OnCustomClickListener() {
                    @Override
                    public void onConfirmClick() {
                        viewModel.sendPKRequest(pkAuid, "1");
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                customDialog.show();
            }
        });

        viewModel.getSureToMixLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A 200 result means mixing was confirmed, so the waiting page is removed if it is
                // still on screen.
                if (integer == 200) {
                    if (pkLinkFragment != null && pkLinkFragment.isAdded()) {
                        removePKLinkFragment();
                    }

                }
            }
        });

        viewModel.getPushUrlLiveData().observe(this, new Observer<PushUrlModel>() {
            @Override
            public void onChanged(PushUrlModel pushUrlModel) {
                // The push URL goes to the host activity first, then the PK control view is shown
                // with the arguments false and true.
                LogUtil.log("PKIM http---->混流接口--getPushUrl" + pushUrlModel.pushUrl);
                ((LiverLiveActivity) getActivity()).receivePkMsg(pushUrlModel.pushUrl);
                showPKControlFragment(false, true);
            }
        });

        viewModel.getChoosePkLiveData().observe(this, new Observer<CommonParseModel<ChoosePKModel>>() {
            @Override
            public void onChanged(CommonParseModel<ChoosePKModel> choosePKModelCommonParseModel) {
                if (choosePKModelCommonParseModel.code == 200) {
                    // A type of "list" opens the opponent list; any other type opens random
                    // matching. Both dialogs report back to this fragment through
                    // OnPKRoomListener.
                    if (choosePKModelCommonParseModel.data.getType().equals("list")) {
                        if (pkSelectListDialog == null) {
                            pkSelectListDialog = new PKSelectListDialog();
                        }
                        if (!pkSelectListDialog.isAdded()) {
                            pkSelectListDialog.show(getChildFragmentManager());
                            pkSelectListDialog.setOnPKRoomListener(LiverLiveFragment.this);
                        }
                    } else {
                        if (pkRandomMachDialog == null) {
                            pkRandomMachDialog = new PKRandomMachDialog();
                        }
                        if (!pkRandomMachDialog.isAdded()) {
                            pkRandomMachDialog.setOnPKRoomListener(LiverLiveFragment.this);
                            pkRandomMachDialog.show(getChildFragmentManager());
                        }
                    }
                }
            }
        });

        viewModel.getPollenTaskLiveData().observe(this, new Observer<CommonParseModel<PollenTaskModel>>() {
            @Override
            public void onChanged(CommonParseModel<PollenTaskModel> pollenTaskModel) {
                if (pollenTaskModel != null) {
                    // A zero pollen_time schedules nothing, which ends the loop; for example, 30
                    // becomes 30 * 1000 = 30000 ms before pollenTaskRunnable asks again.
                    if (pollenTaskModel.data.getPollen_time() != 0) {
                        int delayed = pollenTaskModel.data.getPollen_time() * 1000;
                        MainThreadHelper.postDelayed(pollenTaskRunnable, delayed);
                    }
                }
            }
        });

        viewModel.getResponseLinkMicLiveData().observe(this, new Observer<CommonParseModel<Object>>() {
            @Override
            public void onChanged(CommonParseModel<Object> objectCommonParseModel) {
                // Any non-null response shows the accept toast; the response code is not checked.
                if (objectCommonParseModel != null) {
                    ToastUtils.show(getContext(), "同意连麦");
                }
            }
        });

        viewModel.getAssistantLiveData().observe(this, new Observer<CommonParseModel<AssistantModel>>() {
            @Override
            public void onChanged(CommonParseModel<AssistantModel> assistantModelCommonParseModel) {
                // Assistant data is refreshed here on each response, which onLiverTimeGoing
                // requests every 60 ticks.
                livingAssistantView.setAssistantData(assistantModelCommonParseModel.data);
            }
        });
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        // The carousel and assistant requests need the host uid and only run when a live model is
        // present.
        if (mLiveModel != null) {
            viewModel.roomLunbo(mLiveModel.getHost().getUid());

            viewModel.anchorAssistant();
        }

        mBottomView.initData(true);
        mTopView.initData(true, mLiveModel);

        // Registers this fragment as the IM listener for the room's chat id, so the message
        // overrides below receive that room's traffic.
        ImEngine.getInstance().setMessageListener(mLiveModel.getChatRoomId(), this);
    }

    @Override
    public void startPKGroupMessage(String content) {
        super.startPKGroupMessage(content);
        // pkStartBean is filled by the base class; the current user's id is always passed first.
        // If ruid is this user, the call is (ruid, suid); otherwise it is (suid, ruid).
        if (pkStartBean.getMsg().getRuid().equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
            viewModel.getSmPushUrl(pkStartBean.getMsg().getRuid(), pkStartBean.getMsg().getSuid());
        } else {
            viewModel.getSmPushUrl(pkStartBean.getMsg().getSuid(), pkStartBean.getMsg().getRuid());
        }
    }

    @Override
    protected void clickAnchorBeauty() {
        super.clickAnchorBeauty();
        if (mLiverActivityInterface != null) {
            mLiverActivityInterface.onUseBeauty();
        }
    }

    @Override
    protected void clickAnchorPK() {
        super.clickAnchorPK();
        // Only asks which PK mode to use; the dialog is opened later by the choose-PK observer.
        viewModel.chosePKType();
    }

    @Override
    protected void clickAnchorReward() {
        super.clickAnchorReward();
        // Opens the anchor task list page in the in-room web dialog.
        showLiveRoomWebDialog(WebUrlConfig.INSTANCE.getAnchorTaskList());
    }

    @Override
    protected void clickAnchorTools() {
        super.clickAnchorTools();
        // The tools dialog is built once and reused; the listener and type are set again before
        // each show.
        if (anchorToolsDialog == null) {
            anchorToolsDialog = new AnchorToolsDialog();
        }
        if (!anchorToolsDialog.isAdded()) {
            anchorToolsDialog.setOnClickToolsListern(this);
            anchorToolsDialog.setType(true);
            anchorToolsDialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void onLiverTimeGoing(int time) {
        super.onLiverTimeGoing(time);

        // Each tick is forwarded to the PK waiting page while it is attached.
        if (pkLinkFragment != null && pkLinkFragment.isAdded()) {
            pkLinkFragment.setTimeGoing();
        }

        // The assistant panel refreshes when time is a multiple of 60, for example at 0, 60 and
        // 120, but not at 61.
        if (time % 60 == 0) {
            getAssistantInfo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BaseRoomInterface, or this cast throws
        // ClassCastException; onDetach clears the reference again.
        baseRoomInterface = (BaseRoomInterface) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        baseRoomInterface = null;
    }

    @Override
    public void pKFinishGroupMessage(String content) {
        super.pKFinishGroupMessage(content);
        // Normal and abnormal PK endings both restore the single-stream view through the activity.
        recoveryVideoView();
    }

    @Override
    public void pKUnusualFinishGroupMessage(String content) {
        super.pKUnusualFinishGroupMessage(content);
        recoveryVideoView();
    }

    /**
     * @desc 恢复直播画面
     */
    private void recoveryVideoView() {
        LiverLiveActivity liverLiveActivity = (LiverLiveActivity) getActivity();
        // getActivity() returns null once the fragment is detached, so the restore is skipped
        // then.
        if (liverLiveActivity != null) {
            liverLiveActivity.receivePKFinish();
        }
    }

    @Override
    public void cancelLinkPk() {
        // Called by the waiting page when the local side cancels the PK link.
        removePKLinkFragment();
    }

    @Override
    public void onReceivePKReject(String reason, String content) {
        // The waiting page is removed first; the reject dialog then shows the content with both
        // buttons hidden.
        removePKLinkFragment();
        CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.setMessage(content);
        customDialog.hideCancelButton();
        customDialog.hideConfirmButton();
        customDialog.show();
    }

    @Override
    public void onReceivePKCancel(int pkID) {
        // A PK cancel received from the other side closes the waiting page and shows a
        // connection-error toast.
        removePKLinkFragment();
        ToastUtil.show(getContext(), "PK连接异常");
    }

    @Override
    public void startPk(String ruid) {
        // Remembers the opponent for a possible retry, closes the list dialog if it is showing,
        // and sends the first request with flag "0".
        pkAuid = ruid;
        if (pkSelectListDialog != null && pkSelectListDialog.isAdded()) {
            pkSelectListDialog.dismiss();
        }
        viewModel.sendPKRequest(ruid, "0");
    }

    @Override
    public void onReceivePKRequest(String content) {
        // A received request is parsed from JSON and opens the waiting page in receive mode.
        PKReceiveRequestBean pkReceiveRequestBean = JsonUtil.fromJson(content, PKReceiveRequestBean.class);
        showPKLinkFragment(null, pkReceiveRequestBean);
    }

    /**
     * @desc 显示PK连接请求等待页面
     * @param pkRequestBean 请求的PKBean
     * @param receivePKRequestBean 接收到的PKBean
     */
    private void showPKLinkFragment(PKRequestBean pkRequestBean, PKReceiveRequestBean receivePKRequestBean) {
        // The page goes into contentFrame with the tag "pkLink". The beans are applied only when
        // it is first added; if it is already attached, the commit is empty and the given data is
        // ignored.
        if (pkLinkFragment == null) {
            pkLinkFragment = new PKLinkFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFM().beginTransaction();
        if (!pkLinkFragment.isAdded()) {
            fragmentTransaction.add(R.id.contentFrame, pkLinkFragment, "pkLink").show(pkLinkFragment);
            pkLinkFragment.setOnPKRoomListener(this);
            if (pkRequestBean != null) {
                pkLinkFragment.setSendMsgData(pkRequestBean);
            }
            if (receivePKRequestBean != null) {
                pkLinkFragment.setReceiveMsgData(receivePKRequestBean);
            }
        }
        fragmentTransaction.commit();
    }

    public void removePKLinkFragment() {
        // The reference is cleared once the removal is queued, so the next showPKLinkFragment
        // builds a new page.
        if (pkLinkFragment != null && pkLinkFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFM().beginTransaction();
            fragmentTransaction.remove(pkLinkFragment);
            pkLinkFragment = null;
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void clickEggyGame() {
        super.clickEggyGame();
    }

    @Override
    public View get500CoinEndView() {
        // Returns the beauty button inside the bottom bar as the view the base class asks for.
        return mBottomView.findViewById(R.id.btnBeauty);
    }

    @Override
    public void clickCamrea() {
        if (mLiverActivityInterface != null) {
            mLiverActivityInterface.onSwitchCamera();
        }
    }

    private boolean isMirror = false;

    @Override
    public void clickMirror() {
        if (mLiverActivityInterface != null) {
            // The mirror flag flips only when the interface is present, so the stored state
            // matches the last value sent.
            isMirror = !isMirror;
            mLiverActivityInterface.onMirrorTurn(isMirror);
        }
    }

    @Override
    public void clickTuning() {
        super.clickTuning();
        if (tuningStudioDialog == null) {
            tuningStudioDialog = new TuningStudioDialog();
        }
        if (!tuningStudioDialog.isAdded()) {
            tuningStudioDialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void clickMusic() {
        super.clickMusic();
        if (musicLibraryDialog == null) {
            // The dialog keeps the TRTC instance it was built with, because it is only built once.
            musicLibraryDialog = new MusicLibraryDialog(tRTCCloud);
        }
        if (!musicLibraryDialog.isAdded()) {
            musicLibraryDialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void clickScreenshots(View view) {
        if (mLiverActivityInterface != null) {
            // Hands both the clicked view and this fragment's root view to the activity for
            // capture.
            mLiverActivityInterface.screenshots(view, getRootView());
        }
    }

    @Override
    public void receiveAnchorTask(AnchorTaskModel anchorTaskModel) {
        super.receiveAnchorTask(anchorTaskModel);
        // The task dialog opens only when the task's uid equals this room's id with the IM prefix
        // added.
        if (anchorTaskModel.getUid().equals(TCUtils.addImPrefix(mLiveModel.getAvRoomId()))) {
            showTaskTipDialog(anchorTaskModel);
        }
    }

    @Override
    public void receiveAcceptLiaoTaResponse(String fuid) {
        super.receiveAcceptLiaoTaResponse(fuid);
        ToastUtil.show(getContext(), fuid + "收下了你赠送的金币");
    }

    @Override
    public void receiveRejectLiaoTaResponse(String fuid) {
        super.receiveRejectLiaoTaResponse(fuid);
        ToastUtil.show(getContext(), fuid + "拒绝了你赠送的金币");
    }

    @Override
    public void onReceivePKAccept(int pkID) {
        // A first-round accept stores the PK id and confirms mixing with 0 and 0 as the extra
        // arguments.
        mPkId = pkID;
        viewModel.sureToMix(pkID, 0, 0);
        LogUtil.log("PKIM---->收到确认PK--onReceivePKAccept");
    }

    @Override
    public void onReceivePKAgain(String content) {
        LogUtil.log("PKIM---->onReceivePKAgain收到再来一局-->" + content);
        PKAgainReceiveBean pkAgainReceiveBean = JsonUtil.fromJson(content, PKAgainReceiveBean.class);
        // A rematch offer is shown only while the PK control view is attached; otherwise it is
        // dropped.
        if (pkControlFragment != null && pkControlFragment.isAdded()) {
            pkControlFragment.showPKAgainMsg(pkAgainReceiveBean);
        }
    }

    @Override
    public void onReceivePKAgainAccept(int pkID) {
        // the previous PK id is passed along before being replaced
        viewModel.sureToMix(pkID, 1, mPkId);
        mPkId = pkID;
        LogUtil.log("PKIM---->收到确认PK再来一局--onReceivePKAgainAccept");
    }

    @Override
    protected void removeAnchorPKControl() {
        // Once the PK control view is gone, the PK button in the bottom bar is shown again.
        super.removeAnchorPKControl();
        if (mBottomView != null) {
            mBottomView.showPKBtn(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.llPollenNum) {
            // Collects pollen for this room; the room id must parse as an integer.
            viewModel.collectPollen(Integer.parseInt(mLiveModel.getAvRoomId()));
        }
    }

    @Override
    public void giftMessageNotice(GiftInfoMsgModel giftInfoMsgModel) {
        super.giftMessageNotice(giftInfoMsgModel);

        // Only gifts of type 1 or 2 addressed to the current user are marked with fromType 1 and
        // added to the gift line.
        if (giftInfoMsgModel.getAuid() == UserInfoManager.INSTANCE.getUserId()) {
            if (giftInfoMsgModel.getType() == 1 || giftInfoMsgModel.getType() == 2) {
                giftInfoMsgModel.setFromType(1);
                mgiftInfoChatLineView.addGiftInfoMsg(giftInfoMsgModel);
            }
        }
    }

    @Override
    public void goddessKissMessage(String content) {
        super.goddessKissMessage(content);
        // Builds a type-3 gift line entry with sender, goddess name and coin price, shown only
        // when its auid is the current user.
        GoddessKissRewardModel goddessKissRewardModel = JsonUtil.fromJson(content, GoddessKissRewardModel.class);
        GiftInfoMsgModel giftInfoMsg = new GiftInfoMsgModel();
        giftInfoMsg.setType(3);
        giftInfoMsg.setSenderName(goddessKissRewardModel.getNickname());
        giftInfoMsg.setGiftName(goddessKissRewardModel.getGoddess_name());
        giftInfoMsg.setPrice(goddessKissRewardModel.getCoin());
        if (goddessKissRewardModel.getAuid() == UserInfoManager.INSTANCE.getUserId()) {
            mgiftInfoChatLineView.addGiftInfoMsg(giftInfoMsg);
        }
    }

    @Override
    public void eggyRewardMessage(String content) {
        super.eggyRewardMessage(content);
        // Builds a type-50001 entry from the reward message's sender and grab text, with no price,
        // shown only when its auid is the current user.
        EggyRewardMsgModel eggyRewardMsgModel = JsonUtil.fromJson(content, EggyRewardMsgModel.class);
        GiftInfoMsgModel giftInfoMsg = new GiftInfoMsgModel();
        giftInfoMsg.setType(50001);
        giftInfoMsg.setSenderName(eggyRewardMsgModel.getMsg().getNickname());
        giftInfoMsg.setGiftName(eggyRewardMsgModel.getMsg().getGrab());
        if (eggyRewardMsgModel.getMsg().getAuid() == UserInfoManager.INSTANCE.getUserId()) {
            mgiftInfoChatLineView.addGiftInfoMsg(giftInfoMsg);
        }
    }

    /**
     * Guarded so the periodic tick does nothing before the view model and live model exist.
     */
    public void getAssistantInfo() {
        if (viewModel != null && mLiveModel != null) {
            viewModel.anchorAssistant();
        }
    }

    @Override
    protected void afterGetRoomInfo(RoomInfoModel roomInfoModel) {
        super.afterGetRoomInfo(roomInfoModel);
        // Starts the pollen task loop only when the room info carries a non-zero pollen time.
        if (roomInfoModel.getPollen_time() != 0) {
            viewModel.pollenAnchorTask(Integer.parseInt(mLiveModel.getAvRoomId()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending pollen runnable (MainThreadHelper.removeCallbacks) as the view goes
        // away, and drops the TRTC reference with it.
        if (pollenTaskRunnable != null) {
            MainThreadHelper.removeCallbacks(pollenTaskRunnable);
        }
        tRTCCloud = null;
    }


    @Override
    public void onReceiveLinkMicRequest(String content) {
        super.onReceiveLinkMicRequest(content);
        // The request JSON is parsed into LinkRequestBean, and a confirm dialog is shown only when
        // the parse returned an object.
        Gson gson = new Gson();
        LinkRequestBean linkRequestBean = gson.fromJson(content, LinkRequestBean.class);
        if (linkRequestBean != null) {
            BaseDialogFragment dialog = CommonTipDialog.Companion.newInstance(
                    "提示",
                    linkRequestBean.getMsg().getNickname() + "向您发起了连麦请求", true, "确定");
            dialog.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
                @Override
                public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                    // Confirming answers 1 only if the requester is still in the room; otherwise a
                    // toast says they left and no answer is sent.
                    if (isUserInRoom(linkRequestBean.getMsg().getUid())) {
                        viewModel.responseLM(linkRequestBean.getMsg().getUid(), 1);
                    } else {
                        ToastUtils.show(getContext(), "当前用户已退出直播间");
                    }
                }

                @Override
                public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                    // Declining sends the answer 2 for the same uid.
                    viewModel.responseLM(linkRequestBean.getMsg().getUid(), 2);
                }

                @Override
                public void onDismiss(@NotNull DialogFragment dialogFragment, @NotNull Object o) {

                }
            });
            dialog.show(getSupportFM());
        }
    }

    @Override
    public void onReceiveLinkMicSureToMix(String content) {
        super.onReceiveLinkMicSureToMix(content);
        Gson gson = new Gson();
        LinkSureMixBean bean = gson.fromJson(content, LinkSureMixBean.class);
        // The link-mic view is shown first, so linkMicFragment can exist before playback starts.
        showLinkMicFragment();
        // Playback starts and isLinkingMic is set only when the message parsed and the link-mic
        // view exists.
        if (bean != null && linkMicFragment != null) {
            isLinkingMic = true;
            linkMicFragment.setOnLiverLinkMicListener(this);
            linkMicFragment.onLiverPlayLinkMic(bean);
        }
    }

    @Override
    protected void onHtmlGameDismiss(int gameType) {
        // Only game type 3 shows the activity's close image again; the dog game hides it when
        // shown.
        if (gameType == 3) {
            ((LiverLiveActivity) getActivity()).setCloseImgIsVisible(View.VISIBLE);
        }
    }

    @Override
    protected void showDogHtmlGame() {
        super.showDogHtmlGame();
        ((LiverLiveActivity) getActivity()).setCloseImgIsVisible(View.GONE);
    }

    private void showTaskTipDialog(AnchorTaskModel anchorTaskModel) {
        // The tip dialog is reused, and new task data is applied only when the dialog is not
        // already on screen.
        if (anchorTaskTipDialog == null) {
            anchorTaskTipDialog = new AnchorTaskTipDialog();
        }
        if (!anchorTaskTipDialog.isAdded()) {
            anchorTaskTipDialog.setData(anchorTaskModel);
            anchorTaskTipDialog.show(getSupportFM());
        }
    }

    @Override
    public void onReceiveRestartLive(String content) {
        super.onReceiveRestartLive(content);
        // The restart notice has no title; confirming closes the room through the host interface
        // with true.
        BaseDialogFragment restartLive = CommonTipDialog.Companion.newInstance("", content, false, "确定");
        restartLive.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
            @Override
            public void onDialogPositiveClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {
                baseRoomInterface.closeRoom(true);
            }

            @Override
            public void onDialogNegativeClick(@NotNull DialogFragment dialogFragment, @NotNull Object o) {

            }

            @Override
            public void onDismiss(@NotNull DialogFragment dialogFragment, @NotNull Object o) {

            }
        });
        restartLive.show(getSupportFM());
    }

    @Override
    public void onCloseLiverLinkMic() {
        // Called by the link-mic view when the anchor ends the link, which tells the server to end
        // it.
        viewModel.endLM();
    }
}
