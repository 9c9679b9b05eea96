/*
 * Drives the live-room page that the viewer and anchor pages extend. Subclasses assign the view
 * fields and mLiveModel. initView then wires taps, the gift panel, two gift tracks, the right
 * overlay and the private-signal listener, and starts a one-second tick. Server answers come back
 * as view-model LiveData handled in observeLiveData. Room group messages go through a lazily built
 * RoomMessageProcess that calls the listener methods below. A bought gift goes from
 * sendSelectedGift to the view model, then afterBuyGift broadcasts it with sendRoomMessage and
 * shows it locally through receiveGift. quitLastRoom clears one room's state before the next, and
 * onDestroyView stops the tick, timers, listener and effect player.
 */
package com.calrovel.live.room.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrinor.player.PlayerStatusListener;
import com.fenrinor.player.video.transparent.TranspVideoPlayer;
import com.calrovel.live.R;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.application.App;
import com.calrovel.live.model.AllDanmuModel;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.model.AnchorTaskModel;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.GameDanmakuModel;
import com.calrovel.live.model.GiftInfoMsgModel;
import com.calrovel.live.model.GoddessDanmakuModel;
import com.galmeto.im.MsgModel;
import com.calrovel.live.model.RedEnvelopeModel;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.fragment.LiveRoomRightFragment;
import com.calrovel.live.fragment.SVGAEntrancePlayer;
import com.calrovel.live.room.dialog.AnchorTaskTipDialog;
import com.calrovel.live.room.dialog.pick.PickGoddessRewardDialog;
import com.calrovel.live.room.RoomMessageProcess;
import com.calrovel.live.room.chat.PayFansChatWebDialog;
import com.calrovel.live.room.dialog.AnchorToolsDialog;
import com.calrovel.live.room.dialog.EditMessageFragmentDialog;
import com.calrovel.live.room.dialog.FollowTipDialog;
import com.calrovel.live.room.dialog.NewMemberListFragmengDailog;
import com.calrovel.live.room.dialog.RoomRankDialog;
import com.calrovel.live.room.dialog.ShareFragmentDialog;
import com.calrovel.live.room.dialog.WebBottomFragmentDialog;
import com.calrovel.live.room.dialog.raider.RaiderStartDialogFragment;
import com.calrovel.live.room.listener.BaseRoomInterface;
import com.calrovel.live.room.pk.PKControlFragment;
import com.calrovel.live.giftAnimation.anim.AnimationFactory;
import com.calrovel.live.giftAnimation.anim.GiftTrackView;
import com.calrovel.live.room.view.ChatLineView;
import com.calrovel.live.room.view.DoubleHitView;
import com.calrovel.live.room.view.DanmuAnimView;
import com.calrovel.live.room.view.GiftInfoChatLineView;
import com.calrovel.live.room.view.HtmlGameView;
import com.calrovel.live.room.view.RoomBottomView;
import com.calrovel.live.room.view.RoomTopView;
import com.calrovel.live.room.viewmodel.GiftViewModel;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.activity.UserDetailActivity;
import com.galmeto.base.bean.FansCheckMsgModel;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.GoddessLotteryModel;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.base.bean.MemberModel;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.bean.SportWinningModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.pk.PKStartBean;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.dialog.CommDialog;
import com.galmeto.base.dialog.WinningRankDialog;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.TCConstants;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.im.call.C2CPrivateListener;
import com.galmeto.im.call.TCChatPrivateListener;
import com.galmeto.im.dispatcher.MessageReceiver;
import com.galmeto.im.msg.BaseCustomMessage;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.ElemOption;
import com.galmeto.im.MessageBuilder;
import com.galmeto.live.room.giftAnimation.anim.IgiftView;
import com.tencent.imsdk.TIMConversationType;
import com.galmeto.imengine.ImEngine;
import com.galmeto.imengine.RoomMessageListener;
import com.quararen.ut.MainThreadHelper;
import com.tencent.imsdk.TIMUserProfile;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room page shared by the viewer (ViewerLiveFragment) and the anchor (LiverLiveFragment):
 * top bar, bottom bar, chat line, gift feed, danmaku, H5 games and the child pages (gifts, PK,
 * link mic). It receives the room's IM group messages through RoomMessageProcess and the
 * one-to-one signals addressed to this user, and counts the seconds spent in the room.
 * Subclasses bind the views in initView before calling super.initView.
 */
public abstract class BaseRoomLiveFragment<VM extends LiveRoomViewModel> extends BaseFragment<VM> implements
        RoomMessageListener, RoomMessageProcess.RoomGroupMsgListener, ChatLineView.OnChatLineChangeListener,
        AnchorToolsDialog.OnClickToolsListener, View.OnClickListener, C2CPrivateListener, TCChatPrivateListener,
        LiveRoomRightFragment.OnLiveRoomRightListener {

    /** What the viewer room page tells the activity hosting the room list. */
    public interface OnViewerFragmentListener {
        void isOnBlckList();

        void isAnchorOnLine(LiveModel liveModel, Boolean isAnchorOnLine);
    }

    /**
     * initView dereferences mTopView, mBottomView, mChatLineView, danmuAnimView, htmlGameView and
     * giftAnimView without null checks, so a subclass must assign all of them before calling
     * super.initView.
     */
    protected RoomTopView mTopView;
    protected RoomBottomView mBottomView;
    protected ChatLineView mChatLineView;
    protected GiftInfoChatLineView mgiftInfoChatLineView;
    protected DanmuAnimView danmuAnimView;
    protected FrameLayout giftAnimView;
    protected FrameLayout contentBannarFrame;
    protected LottieAnimationView lottieJoinFansView;
    protected HtmlGameView htmlGameView;
    protected LinearLayout llPollenNum;
    protected LottieAnimationView lottiePollen;

    /**
     * The room being shown; when it is null, most room requests here return early and host-uid
     * arguments fall back to an empty string.
     */
    protected LiveModel mLiveModel;
    protected NewEnterModel mEnterModel;
    protected RoomInfoModel roomInfoModel;
    protected OnViewerFragmentListener mFragmentListener;
    protected BaseRoomInterface baseRoomInterface;
    protected EditMessageFragmentDialog editMessageFragmentDialog;
    protected AnchorToolsDialog anchorToolsDialog;
    protected FollowTipDialog followTipDialog;
    protected CommDialog endLiveDialog;
    protected LinkMicFragment linkMicFragment;
    protected PKControlFragment pkControlFragment;
    protected PKStartBean pkStartBean;

    protected int fans_level;
    /**
     * Handed to every normal danmaku that addDanmu puts on screen.
     */
    protected String fans_Name;
    /**
     * Set by noSpeak for this user, adminNoSpeak and ackstageBan. It is read only when the chat
     * dialog's data is set on opening, so a change reaches the input on its next opening.
     */
    protected boolean isNoWords;
    /** Uid whose chat lines are filtered out of the chat line; "" filters nobody. */
    protected String isNoSpeek = "";
    protected boolean isHostFamily;
    protected boolean isShowRed;
    protected boolean isShowEndLive;
    /**
     * Cleared together with isMixed by removeLinkMicFragment; nothing in this class sets either to
     * true.
     */
    protected boolean isLinkingMic;
    protected boolean isMixed;
    protected int mPkId;

    /**
     * Built on first use by messageProcess() with the chat room id current at that moment.
     * quitLastRoom nulls it, so the first message after a room switch builds one for the new room.
     */
    private RoomMessageProcess roomMessageProcess;
    /**
     * Only one of giftViewFragment and packViewFragment sits in giftContentFrame at a time; each
     * show method removes the other first.
     */
    private GiftViewFragment giftViewFragment;
    private GiftViewModel giftViewModel;
    private View giftPanel;
    private TextView myCoinView;
    private PackViewFragment packViewFragment;
    private DoubleHitView doubleHitView;
    /**
     * At most one combo countdown runs: startDoubleHit cancels the previous timer before making a
     * new one, and onDestroyView cancels the last.
     */
    private CountDownTimer doubleHitTimer;
    /**
     * Receives each displayed gift from receiveGift and spreads them over the two tracks built in
     * initView; it also observes this fragment's lifecycle.
     */
    private AnimationFactory giftAnimationFactory;
    private final SVGAEntrancePlayer entrancePlayer = new SVGAEntrancePlayer();
    /**
     * Created on the first gift that carries an effect video, then reused. onDestroyView releases
     * and nulls it, so a new view builds a fresh player.
     */
    private TranspVideoPlayer giftEffectPlayer;
    /** The right-hand overlay: banners, the free gift, the red envelope badge. */
    private final LiveRoomRightFragment rightFragment = new LiveRoomRightFragment();
    /** The line last sent to be bought as a danmaku. */
    private String danmakuText;
    /**
     * Audience uids as strings. Each member-list result replaces the list, userJoined appends
     * without duplicates, and userExit removes; the top bar's count is always this list's size.
     */
    private final List<String> onLineUids = new ArrayList<>();
    /**
     * High-water mark of onLineUids.size(): with 5 members listed and 2 exits, the count shows 3
     * while this stays 5.
     */
    private int watchCount;
    /**
     * Raised once per tick and reset only by enterRoom; without that call it counts from the first
     * tick after initView.
     */
    private int liveSeconds;
    /** The user is this room's anchor. */
    private boolean isLiver;

    /** One tick a second while the page is shown: the viewer's or the anchor's time hook. */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // The counter is raised before the hooks run, so the first hook call receives 1, the
            // next 2, and so on.
            liveSeconds++;
            // The overlay's red-envelope countdown advances on this same one-second tick rather
            // than on a timer of its own.
            rightFragment.tickRedEnvelopeCountdown();
            // isLiver is fixed at initView, so the same hook runs for the whole life of the view.
            if (isLiver) {
                onLiverTimeGoing(liveSeconds);
            } else {
                onViewerTimeGoing(liveSeconds);
            }
            // The runnable re-posts itself, so the loop only stops when onDestroyView removes it;
            // ticks are spaced one second after each run ends, so they drift slightly later over
            // time.
            MainThreadHelper.postDelayed(this, 1000);
        }
    };

    @Override
    protected void initView(View view) {
        // Computed once, when the view is made, by comparing the logged-in uid with the host uid;
        // with no mLiveModel the page counts as a viewer's.
        isLiver = mLiveModel != null && UserInfoManager.INSTANCE.getUserIdtoString().equals(mLiveModel.getHost().getUid());
        mChatLineView.setOnChatLineChangeListener(this);
        // Tapping a danmaku opens the profile of the user who sent it.
        danmuAnimView.initDanmu(entity -> showPersonalInfo(entity.getUserId(), mLiveModel == null ? "" : mLiveModel.getHost().getUid()));
        danmuAnimView.setOnDanmuNotifyListener(this::giftMessageNotice);
        htmlGameView.setOnGameDismissListener(this::onHtmlGameDismiss);
        // Every bottom-bar button routes to onClick, which tells them apart by view id.
        for (View button : mBottomView.getButtons()) {
            button.setOnClickListener(this);
        }
        mTopView.findViewById(R.id.btnFollow).setOnClickListener(this);
        // the gift panel's pages publish the chosen gift here; the send button sends it
        giftViewModel = ViewModelProviders.of(getActivity()).get(GiftViewModel.class);
        giftPanel = view.findViewById(R.id.llGiftPanel);
        myCoinView = view.findViewById(R.id.tvMyCoin);
        doubleHitView = view.findViewById(R.id.doubleHitView);
        // The combo button re-sends whatever gift is currently chosen in the panel, through the
        // same purchase path as the send button.
        doubleHitView.setOnDoubleHitListener(this::sendSelectedGift);
        for (int id : new int[]{R.id.btnSendGift, R.id.tvGiftTab, R.id.tvPackTab}) {
            view.findViewById(id).setOnClickListener(this);
        }
        mTopView.findViewById(R.id.tvOnLineNum).setOnClickListener(this);
        mTopView.findViewById(R.id.tvRank).setOnClickListener(this);
        // two gift tracks, one above the other, fed by the room's animation queue
        List<IgiftView> tracks = new ArrayList<>();
        // Builds two tracks stacked by top margin: track 0 at 120 dp and track 1 at 168 dp. At a
        // density of 3 these are 360 px and 504 px.
        for (int i = 0; i < 2; i++) {
            GiftTrackView track = new GiftTrackView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) ((120 + 48 * i) * getResources().getDisplayMetrics().density);
            giftAnimView.addView(track, params);
            tracks.add(track);
        }
        giftAnimationFactory = new AnimationFactory(tracks);
        // Registered as a lifecycle observer, so the factory follows this fragment's start, stop
        // and destroy.
        getLifecycle().addObserver(giftAnimationFactory);
        rightFragment.setListener(this);
        // commitAllowingStateLoss lets the overlay be added even after state is saved, where a
        // plain commit would throw; the add itself runs asynchronously.
        getSupportFM().beginTransaction().add(R.id.contentBannarFrame, rightFragment, "right").commitAllowingStateLoss();
        // Registered here and removed in onDestroyView, so private signals reach only a page whose
        // view exists.
        MessageReceiver.getInstance().addC2CPrivateListener(this);
        // The first tick comes one second after the view is set up.
        MainThreadHelper.postDelayed(timeRunnable, 1000);
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        if (mLiveModel != null) {
            getRoomInfo();
        }
        // Free-gift eligibility and red-envelope info are requested even without a room; their
        // observers fill the right overlay.
        viewModel.iscanbuyfreegrab();
        viewModel.getRedPacketInfo();
    }

    @Override
    protected void observeLiveData() {
        viewModel.getRoomInfoLiveData().observe(this, model -> {
            if (model != null && model.data != null) {
                // The model is stored before the hook runs, so a subclass's afterGetRoomInfo can
                // use either the argument or the field.
                roomInfoModel = model.data;
                afterGetRoomInfo(model.data);
            }
        });
        viewModel.getRoomMemberLiveData().observe(this, result -> {
            // A null or empty-bodied answer keeps the previous audience as it was.
            if (result == null || result.data == null) return;
            onLineUids.clear();
            for (MemberModel member : result.data) {
                // Uids are stored via String.valueOf, so isUserInRoom and userExit must compare
                // against the same plain string form.
                onLineUids.add(String.valueOf(member.getUid()));
            }
            watchCount = Math.max(watchCount, onLineUids.size());
            mTopView.setOnLineNum(onLineUids.size());
            mTopView.setMembers(result.data);
        });
        viewModel.getBuyGiftLiveData().observe(this, this::afterBuyGift);
        // The balance shows in the gift panel's coin label.
        viewModel.getMyCoinNumLiveData().observe(this, coin -> showMyCoin(coin.getCoin()));
        viewModel.getRucksackLiveData().observe(this, result -> {
            if (result != null && result.data != null) showPack(result.data.getList());
        });
        viewModel.getPriceLiveData().observe(this, result -> {
            if (result != null && result.data != null && editMessageFragmentDialog != null) {
                // The price may arrive before or after the dialog's view exists; setDanmakuPrice
                // either updates the switch now or keeps the price for the dialog's init.
                editMessageFragmentDialog.setDanmakuPrice(result.data.getDanmu());
            }
        });
        // The purchase result carries no text; sendDanmaku uses danmakuText, the line stored when
        // the purchase was requested.
        viewModel.getBuyDanmakuLiveData().observe(this, bought -> sendDanmaku(bought.getModel()));
        viewModel.getRoomBannerLiveData().observe(this, result -> {
            // Banners are passed the host uid and are skipped while no room is set.
            if (result != null && result.data != null && mLiveModel != null) rightFragment.setBanners(result.data, mLiveModel.getHost().getUid());
        });
        viewModel.getFreeGrabLiveData().observe(this, result -> {
            // The free gift appears only when the server says the user can still give one;
            // otherwise the overlay is left as it was.
            if (result != null && result.data != null && result.data.isIscangive()) rightFragment.setFreeGrabData(result.data, mLiveModel);
        });
        viewModel.getRedEnvelopeInfoLiveData().observe(this, result -> {
            if (result != null && result.data != null) rightFragment.setRedEnvelopeInfo(result.data);
        });
        viewModel.getPickAwardLiveData().observe(this, result -> {
            if (result == null || result.data == null) return;
            PickGoddessRewardDialog dialog = new PickGoddessRewardDialog();
            dialog.setData(result.data);
            dialog.show(getSupportFM());
        });
        viewModel.getCollectFailLiveData().observe(this, msg -> ToastUtil.show(getContext(), msg));
        // Any follow result marks the top bar as followed; clickFollow has already done the same
        // before the request.
        viewModel.getFollowLiveData().observe(this, result -> mTopView.setFollowed(true));
        viewModel.getShowToastLiveData().observe(this, msg -> ToastUtil.show(getContext(), msg));
    }

    /** The room page counts from the moment it is entered. */
    protected void enterRoom() {
        // getLiveTime reports from this reset, so a subclass calls it when a room is entered to
        // count that room alone.
        liveSeconds = 0;
    }

    /** Requests the room's info (first charge time, link mic, pollen); afterGetRoomInfo gets it. */
    public void getRoomInfo() {
        if (mLiveModel != null) {
            viewModel.getRoomInfo(mLiveModel.getAvRoomId());
        }
    }

    protected void afterGetRoomInfo(RoomInfoModel roomInfoModel) {
    }

    /** Requests the first page of the room's audience; the member observer shows the count. */
    public void getOnLineList() {
        if (mLiveModel != null) {
            viewModel.getRoomMember(mLiveModel.getAvRoomId(), "1", "1");
        }
    }

    public boolean isUserInRoom(String uid) {
        // The incoming uid may carry the IM prefix; it is stripped so it compares with the plain
        // uids kept from member lists.
        return onLineUids.contains(TCUtils.delImPrefixForString(uid));
    }

    /** Leaves the current room: the server is told, the IM room listener is dropped, children go. */
    public void quitLastRoom() {
        // With no room there is nothing to leave; this also keeps the calls below from
        // dereferencing a null model.
        if (mLiveModel == null) return;
        // Both the exit request and the IM exit use the current mLiveModel, so this must run
        // before mLiveModel is replaced with the next room.
        viewModel.getOutRoom(mLiveModel.getAvRoomId(), UserInfoManager.INSTANCE.getUserIdtoString());
        ImEngine.getInstance().exitChatRoom(mLiveModel.getChatRoomId());
        // Dropping the processor makes the next group message build one bound to the new room's
        // chat id.
        roomMessageProcess = null;
        // The chat line, danmaku, gift panel, PK page and link-mic page are all cleared, so
        // nothing of the old room shows in the next.
        mChatLineView.cleanList();
        danmuAnimView.removeDanmu();
        removeGiftFragment();
        removePKControlFragment();
        removeLinkMicFragment();
    }

    /** Seconds since the room page started, as the end-of-live request sends it. */
    public String getLiveTime() {
        // Reported as a decimal string, e.g. 125 after two minutes and five seconds of ticks.
        return String.valueOf(liveSeconds);
    }

    /** The most viewers seen in the room at once. */
    public String getWatchCount() {
        return String.valueOf(watchCount);
    }

    public boolean isLinkingMic() {
        return isLinkingMic;
    }

    public View getRootView() {
        return getView();
    }

    /** The view a 500-coin gift flies to. */
    public abstract View get500CoinEndView();

    /** The H5 game of the given type was closed. */
    protected abstract void onHtmlGameDismiss(int gameType);

    /** Asks before breaking a running link mic; listener's positive click leaves. */
    public void showBreakLinkMicTip(BaseDialogFragment.BaseDialogListener listener) {
        BaseDialogFragment dialog = CommonTipDialog.Companion.newInstance("提示", "您正在连麦中，确定断开连麦并退出吗？", true, "确定");
        dialog.setDefaultListener(listener);
        dialog.show(getSupportFM());
    }

    /**
     * Opens the user detail screen with the uid as the "userinfo" extra.
     */
    public void showPersonalInfo(String uid, String hostId) {
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra("userinfo", uid);
        startActivity(intent);
    }

    protected void setOpenFansLottieAnim() {
        // A repeat count of -1 is Lottie's infinite value, so the join-fans animation loops until
        // stopped.
        lottieJoinFansView.setRepeatCount(-1);
        lottieJoinFansView.playAnimation();
    }

    /** Shows or hides the room controls (the viewer hides them until the first charge). */
    protected void setShowView(boolean isShow) {
        // GONE, not INVISIBLE, so the bottom bar and chat line also give up their layout space.
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mBottomView.setVisibility(visibility);
        mChatLineView.setVisibility(visibility);
    }

    /** A VIP's entrance (its nickName and whichEffect) plays in the room's entrance effects. */
    protected void onCreateVIPAnimation(String vipJson) {
        // The entrance player is attached on the first VIP entrance only, and committed at once so
        // addToQueue runs on an added fragment.
        if (!entrancePlayer.isAdded()) {
            getSupportFM().beginTransaction().add(R.id.giftAnimView, entrancePlayer, "entrance").commitNowAllowingStateLoss();
        }
        entrancePlayer.addToQueue(vipJson, 0);
    }

    protected void showPayFansChatWebDialog(String avRoomId) {
        WebTransportModel model = new WebTransportModel();
        model.agentId = avRoomId;
        // The avRoomId is appended as the auid query parameter; for an avRoomId of 1001 the page
        // URL ends in "?auid=1001".
        model.url = WebUrlConfig.INSTANCE.getBuyFanCard() + "?auid=" + avRoomId;
        PayFansChatWebDialog dialog = new PayFansChatWebDialog();
        dialog.setWebModel(model);
        dialog.show(getSupportFM());
    }

    protected void showLiveRoomWebDialog(String url) {
        WebTransportModel model = new WebTransportModel();
        model.url = url;
        WebBottomFragmentDialog dialog = new WebBottomFragmentDialog();
        dialog.setWebModel(model);
        dialog.show(getSupportFM());
    }

    // ---- child pages -------------------------------------------------------------------------

    private void showChild(int containerId, Fragment fragment, String tag) {
        // An already attached page is left alone, so repeated taps never add a second copy.
        if (fragment.isAdded()) return;
        // at once: the callers hand the page its data right after showing it
        getSupportFM().beginTransaction().add(containerId, fragment, tag).commitNowAllowingStateLoss();
    }

    /**
     * A null or detached page is ignored; unlike showChild this commit is asynchronous, since
     * nothing uses the page afterwards.
     */
    private void removeChild(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFM().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    protected void showGiftFragment() {
        // Opening the gift tab drops the backpack page. The gift page is built from App.giftModels
        // once per panel opening, because removeGiftFragment nulls it, and the balance is
        // requested each time.
        removeChild(packViewFragment);
        if (giftViewFragment == null) {
            giftViewFragment = GiftViewFragment.newInstance(App.giftModels, "gift");
        }
        showChild(R.id.giftContentFrame, giftViewFragment, "gift");
        giftPanel.setVisibility(View.VISIBLE);
        viewModel.getMyCoin();
    }

    /** The backpack's gifts replace the gift pages in the panel. */
    private void showPack(ArrayList<GiftModel> gifts) {
        // A backpack already showing just gets its list refreshed; this is the path taken after a
        // prop gift is used and the backpack is fetched again.
        if (packViewFragment != null && packViewFragment.isAdded()) {
            packViewFragment.updateGiftList(gifts);
            return;
        }
        removeChild(giftViewFragment);
        // A fresh backpack page is made each time it replaces the gift page.
        packViewFragment = PackViewFragment.newInstance(gifts);
        showChild(R.id.giftContentFrame, packViewFragment, "pack");
    }

    /** Buys the gift chosen in the panel, at its chosen count, for the anchor; a too-low balance comes back as the VM's toast. */
    private void sendSelectedGift() {
        // The chosen gift comes from the activity-scoped view model that the panel pages write to;
        // with nothing chosen, or no room, the tap does nothing.
        GiftModel gift = giftViewModel.getGiftLiveData().getValue();
        if (gift != null && mLiveModel != null) {
            // A gift without a chosen count is bought as a count of "1".
            viewModel.getBuygrab(mLiveModel.getHost().getUid(), isLiver, gift, gift.getMulti_num() == null ? "1" : gift.getMulti_num());
        }
    }

    private void showMyCoin(String coin) {
        myCoinView.setText("余额: " + coin);
    }

    /**
     * A gift was bought: the balance shows what is left, the room hears the gift (its line and
     * animation show here at once), a backpack gift's count is fetched again, and a combo gift
     * offers the combo button for its countdown.
     */
    private void afterBuyGift(LiveRoomViewModel.BuyGrabBean bought) {
        // Without a body or a room nothing is shown, broadcast or refreshed.
        if (bought == null || bought.getDataBean().data == null || mLiveModel == null) return;
        GiftModel gift = bought.getGiftModel();
        GiftAnimationModel.DataBean data = bought.getDataBean().data;
        showMyCoin(data.getRemainCoins());
        // The purchased count comes back from the server as a string and is used as the
        // animation's gift amount.
        int amount = Integer.parseInt(data.getMutil());
        GiftAnimationModel model = new GiftAnimationModel().makeGiftAnimationModel(data, gift, mLiveModel.getHost().getUsername(),
                mLiveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserInfo(), gift.getMulti_click(), amount, 1);
        // The gift is broadcast to the room's group and shown locally by receiveGift, so the buyer
        // sees it without a round trip.
        sendRoomMessage(257, model);
        receiveGift(model);
        // A prop gift (is_prop 1) is spent from the backpack, so the backpack is fetched again and
        // showPack refreshes its counts.
        if (gift.getIs_prop() == 1) {
            viewModel.rucksack();
        }
        // Only gifts whose multi_click is "1" offer the combo button.
        if ("1".equals(gift.getMulti_click())) {
            startDoubleHit();
        }
    }

    /** The combo button counts down from 5 s; a tap sends the same gift again. */
    private void startDoubleHit() {
        // A new purchase restarts the countdown from the full five seconds instead of running two
        // timers.
        if (doubleHitTimer != null) doubleHitTimer.cancel();
        doubleHitView.setVisibility(View.VISIBLE);
        // A 5000 ms countdown ticking every 100 ms updates the button about 50 times, then sets it
        // to 0 on finish.
        doubleHitTimer = new CountDownTimer(5000, 100) {
            @Override
            public void onTick(long left) {
                doubleHitView.setTime(left);
            }

            @Override
            public void onFinish() {
                doubleHitView.setTime(0);
            }
        }.start();
    }

    /** A room message of the given type whose fields are those of body, as the room's parser reads them. */
    private void sendRoomMessage(int userAction, Object body) {
        // userAction is added first, then each top-level field of body under its own key; nested
        // objects are added as JSON values.
        ElemOption option = new ElemOption().addData("userAction", userAction);
        try {
            // The body goes through JsonUtil to JSON text and back into org.json so its keys can
            // be iterated.
            JSONObject json = new JSONObject(JsonUtil.getInstance().toJson(body));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                option.addData(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // send(null) passes no callback, so a send failure is not reported to this page.
        new MessageBuilder(TIMConversationType.Group, mLiveModel.getChatRoomId()).addElemOption(option).send(null);
    }

    /** The danmaku was paid for: it runs across this screen and the room's. */
    private void sendDanmaku(com.galmeto.base.bean.UsepropConfigModel bought) {
        // The danmaku carries the sender's own uid, nickname, avatar and level alongside the
        // stored text.
        UserInfoModel user = UserInfoManager.INSTANCE.getUserInfo();
        DanmakuEntity danmaku = new DanmakuEntity();
        danmaku.setMsg(danmakuText);
        danmaku.setUserId(String.valueOf(user.getUid()));
        danmaku.setNickName(user.getNickname());
        danmaku.setHeadPic(user.getAvatar());
        danmaku.setLevel(String.valueOf(user.getLevel()));
        sendRoomMessage(258, danmaku);
        // setType runs after the broadcast, so only the local copy shown below gets type 0.
        danmaku.setType(0);
        addQuanzhanDanmu(false, danmaku);
    }

    /** The free gift was given (the room hears it like a bought one), or none is left to give. */
    @Override
    public void afterSendFreeGift(Boolean empty, GiftAnimationModel model) {
        // An empty answer hides the free-gift button; otherwise the given gift is broadcast and
        // shown exactly like a bought one.
        if (empty) {
            rightFragment.setFreeGiftVisible(false);
        } else if (mLiveModel != null) {
            sendRoomMessage(257, model);
            receiveGift(model);
        }
    }

    /** A red envelope was opened: the coins now held are fetched again. */
    @Override
    public void afterOpenRedEnvelope(String balance) {
        viewModel.getMyCoin();
    }

    public void dismissGiftDialog() {
        removeGiftFragment();
    }

    /**
     * Both pages are removed and nulled, so the next opening builds fresh pages, and the panel is
     * hidden.
     */
    protected void removeGiftFragment() {
        removeChild(giftViewFragment);
        removeChild(packViewFragment);
        giftViewFragment = null;
        packViewFragment = null;
        giftPanel.setVisibility(View.GONE);
    }

    protected void showPKControlFragment(boolean isEnterWithPk, boolean isLiver) {
        // The PK page is created once; later calls reuse it even when called with different flags,
        // until removePKControlFragment nulls it.
        if (pkControlFragment == null) {
            pkControlFragment = PKControlFragment.newInstance(isEnterWithPk, isLiver);
        }
        showChild(R.id.pkContentFrame, pkControlFragment, "pkControl");
        // The PK button stays hidden while the PK page is up; removeAnchorPKControl is the hook
        // for showing it again.
        mBottomView.showPKBtn(false);
    }

    protected void removePKControlFragment() {
        // The hook runs only if the page was actually attached, but the reference is dropped
        // either way.
        if (pkControlFragment != null && pkControlFragment.isAdded()) {
            removeChild(pkControlFragment);
            removeAnchorPKControl();
        }
        pkControlFragment = null;
    }

    /** The PK page went away; the anchor's page shows its PK button again. */
    protected void removeAnchorPKControl() {
    }

    protected void showLinkMicFragment() {
        if (linkMicFragment == null) {
            linkMicFragment = new LinkMicFragment();
        }
        showChild(R.id.linkMicContentFrame, linkMicFragment, "linkMic");
    }

    /**
     * Removing the link-mic page also resets both link-mic flags, so later checks see no link in
     * progress.
     */
    protected void removeLinkMicFragment() {
        removeChild(linkMicFragment);
        linkMicFragment = null;
        isLinkingMic = false;
        isMixed = false;
    }

    protected void showDogHtmlGame() {
        htmlGameView.showGame(WebUrlConfig.INSTANCE.getSingleDogGameUrl(), 3);
    }

    protected void clickEggyGame() {
        htmlGameView.showGame(WebUrlConfig.INSTANCE.getSmashEggGameUrl(), 1);
    }

    // ---- taps ----------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; the rank and audience branches also need a room, so with none
        // set those taps fall through and do nothing.
        int id = v.getId();
        if (id == R.id.btnGift) {
            showGiftFragment();
        } else if (id == R.id.btnSendGift) {
            sendSelectedGift();
        } else if (id == R.id.tvGiftTab) {
            showGiftFragment();
        } else if (id == R.id.tvPackTab) {
            viewModel.rucksack();
        } else if (id == R.id.btnShare) {
            clickShare();
        } else if (id == R.id.tvRank && mLiveModel != null) {
            new RoomRankDialog(mLiveModel.getHost().getUid(), 2).show(getSupportFM());
        } else if (id == R.id.btnChat) {
            // The chat dialog is made once and reused. Its data is set on every opening while it
            // is not showing, so the current chat id and mute flag are picked up, and the whisper
            // target is kept.
            if (editMessageFragmentDialog == null) {
                editMessageFragmentDialog = new EditMessageFragmentDialog();
            }
            if (!editMessageFragmentDialog.isAdded()) {
                editMessageFragmentDialog.setData(mLiveModel.getChatRoomId(), isNoWords, new EditMessageFragmentDialog.OnSendListener() {
                    @Override
                    public void onSend(String text) {
                        // The sent line is echoed into the chat line with type 260, the same type
                        // the dialog sends to the group.
                        mChatLineView.buildMsgModle(260, text, isNoSpeek);
                    }

                    @Override
                    public void onDanmaku(String text) {
                        // The text is kept for sendDanmaku; a second request before the first
                        // result returns replaces it.
                        danmakuText = text;
                        viewModel.buyDanmaku(mLiveModel.getHost().getUid(), "danmu", text);
                    }
                });
                editMessageFragmentDialog.show(getSupportFM());
                // The danmaku price is fetched on every opening, and its observer pushes it into
                // the dialog.
                viewModel.getAllprice();
            }
        } else if (id == R.id.btnFollow) {
            clickFollow();
        } else if (id == R.id.tvOnLineNum && mLiveModel != null) {
            NewMemberListFragmengDailog memberList = NewMemberListFragmengDailog.newInstance(mLiveModel.getAvRoomId());
            // The member list is given this page as its listener, along with the host uid.
            memberList.setListener(this, mLiveModel.getHost().getUid());
            memberList.show(getSupportFM());
        } else if (id == R.id.btnTools) {
            clickAnchorTools();
        } else if (id == R.id.btnLinkMic) {
            clickViewerLinkMic();
        } else if (id == R.id.btnReport) {
            viewerReportAnchor();
        } else if (id == R.id.btnFirstCharge) {
            viewerFirstReCharge();
        } else if (id == R.id.btnEggy) {
            clickEggyGame();
        } else if (id == R.id.btnBeauty) {
            clickAnchorBeauty();
        } else if (id == R.id.btnPK) {
            clickAnchorPK();
        } else if (id == R.id.btnReward) {
            clickAnchorReward();
        }
    }

    public void clickFollow() {
        // Only the top bar changes here; no follow request is sent from this method.
        mTopView.setFollowed(true);
    }

    /**
     * Empty hooks that the viewer or anchor page overrides; onClick and the tools dialog call
     * them.
     */
    protected void clickAnchorTools() {
    }

    protected void clickViewerLinkMic() {
    }

    protected void viewerReportAnchor() {
    }

    protected void viewerFirstReCharge() {
    }

    protected void clickAnchorBeauty() {
    }

    protected void clickAnchorPK() {
    }

    protected void clickAnchorReward() {
    }

    /** The share panel for this room's anchor. */
    @Override
    public void clickShare() {
        if (mLiveModel == null) return;
        ShareFragmentDialog dialog = new ShareFragmentDialog();
        dialog.setData(mLiveModel);
        dialog.show(getSupportFM());
    }

    @Override
    public void clickTuning() {
    }

    @Override
    public void clickScreenshots(View view) {
    }

    @Override
    public void clickMirror() {
    }

    @Override
    public void clickLinkMic() {
        // The tools dialog's link-mic entry takes the same path as the viewer's link-mic button.
        clickViewerLinkMic();
    }

    @Override
    public void clickCamrea() {
    }

    @Override
    public void clickMusic() {
    }

    // ---- time ----------------------------------------------------------------------------------

    public void onViewerTimeGoing(int index) {
    }

    public void onLiverTimeGoing(int time) {
    }

    // ---- IM ------------------------------------------------------------------------------------

    private RoomMessageProcess messageProcess() {
        if (roomMessageProcess == null) {
            // The chat id is captured when the processor is built; with no room it gets a null id.
            roomMessageProcess = new RoomMessageProcess(getContext(), this, mLiveModel == null ? null : mLiveModel.getChatRoomId());
        }
        return roomMessageProcess;
    }

    @Override
    public void receiveRoomGroupMsg(int type, String data, TIMUserProfile sendUser, String openId) {
        // Messages that arrive after the fragment has left its activity are dropped.
        if (getContext() == null) return;
        messageProcess().receiveRoomGroupMsg(type, data, sendUser, openId);
    }

    @Override
    public void receiveGroupSystemMsg(String msgText, String openId) {
        if (getContext() == null) return;
        messageProcess().receiveGroupSystemMsg(msgText, openId);
    }

    /** One-to-one signals: the paid chat invitation, link mic and PK requests, and their answers. */
    @Override
    public void receivePrivateMsg(IMMessage<?> imMessage) {
        // Only custom messages are handled, and none once the fragment is detached.
        if (!(imMessage instanceof BaseCustomMessage) || getContext() == null) return;
        BaseCustomMessage message = (BaseCustomMessage) imMessage;
        // The sender's IM id is stripped of its prefix, so handlers receive plain uids.
        String from = TCUtils.delImPrefixForString(message.getTimMessage().getSender());
        JSONObject data;
        // Malformed or missing JSON becomes an empty object, so optInt gives 0 and optString gives
        // "" instead of throwing.
        try {
            data = new JSONObject(message.getDataJson());
        } catch (Exception e) {
            data = new JSONObject();
        }
        // Each known action goes to its handler; unknown actions are ignored.
        switch (message.getUserAction()) {
            case TCConstants.LINKMIC_CMD_REQUEST:
                onReceiveLinkMicRequest(message.getDataJson());
                break;
            case TCConstants.LINKMIC_RESPONSE_RECCUSS:
                onReceiveLinkMicResponse(message.getDataJson());
                break;
            case TCConstants.LINKMIC_RESPONSE_FILED:
                onReceiveLinkMicCancel();
                break;
            case TCConstants.PK_CMD_REQUEST:
                onReceivePKRequest(message.getDataJson());
                break;
            case TCConstants.PK_CMD_ACCEPT:
                onReceivePKAccept(data.optInt("pk_id"));
                break;
            case TCConstants.PK_CMD_REJECT:
                // The sender's uid is passed as the first argument and the message's msg field as
                // the second.
                onReceivePKReject(from, data.optString("msg"));
                break;
            case TCConstants.PK_CMD_CANCEL:
                onReceivePKCancel(data.optInt("pk_id"));
                break;
            case TCConstants.LIAO_TA_CMD_REQUEST:
                // Missing coin or avatar fields arrive as empty strings.
                receiveLiaoTaMsg(from, data.optString("coin"), data.optString("avatar"));
                break;
            case TCConstants.LIAO_TA_CMD_ACCEPT_RESPONSE:
                receiveAcceptLiaoTaResponse(from);
                break;
            case TCConstants.LIAO_TA_CMD_REJECT_RESPONSE:
                receiveRejectLiaoTaResponse(from);
                break;
            default:
                break;
        }
    }

    public void receiveLiaoTaMsg(String liveUid, String coin, String avatar) {
    }

    public void receiveAcceptLiaoTaResponse(String fuid) {
    }

    public void receiveRejectLiaoTaResponse(String fuid) {
    }

    public void giftMessageNotice(GiftInfoMsgModel infoMsgModel) {
    }

    @Override
    public void onReceiveLinkMicRequest(String content) {
    }

    @Override
    public void onReceiveLinkMicResponse(String msg) {
    }

    @Override
    public void onReceiveLinkMicCancel() {
    }

    @Override
    public void onReceivePKRequest(String content) {
    }

    @Override
    public void onReceivePKAccept(int pkID) {
    }

    @Override
    public void onReceivePKReject(String reason, String content) {
    }

    @Override
    public void onReceivePKCancel(int pkID) {
    }

    @Override
    public void onReceivePKAgain(String content) {
    }

    @Override
    public void onReceivePKAgainAccept(int pkID) {
    }

    @Override
    public void onReceiveLinkMicSureToMixFailed() {
    }

    @Override
    public void receiveShowGoddessRedPoint(int num) {
    }

    @Override
    public void onReceiveGoddessOpenMsg(int goddessLvl, String goddessName) {
    }

    public void onGroupDelete(String groupId, String groupName) {
    }

    @Override
    public void addChatLine(ChatLineModel chatLineModel) {
        // isNoSpeek lets the chat line drop lines from that one uid.
        mChatLineView.setChatLine(chatLineModel, isNoSpeek);
    }

    @Override
    public void offLine(String msg) {
        // A forced logout is passed to the host through baseRoomInterface; with no interface set
        // it is ignored.
        if (baseRoomInterface != null) baseRoomInterface.closeRoomLogin(msg);
    }

    @Override
    public void adminBan(String msg, long endTime) {
        if (baseRoomInterface != null) baseRoomInterface.closeRoomLogin(msg);
    }

    @Override
    public void adminCloseRoom(String msg) {
        // Closing the room is handed to the host with true; nothing happens without an interface.
        if (baseRoomInterface != null) baseRoomInterface.closeRoom(true);
    }

    /** The anchor is live again: the room plays again. */
    @Override
    public void onReceiveRestartLive(String msg) {
        anchorOnLine(true);
    }

    @Override
    public void anchorOnLine(boolean isOnLine) {
    }

    @Override
    public void noSpeak(String msg) {
        // The message carries a uid, possibly with the IM prefix; only a mute aimed at this user
        // sets the flag.
        if (UserInfoManager.INSTANCE.getUserIdtoString().equals(TCUtils.delImPrefixForString(msg))) {
            isNoWords = true;
        }
    }

    @Override
    public void adminNoSpeak(String msg) {
        // Unlike noSpeak, this mutes unconditionally and posts the notice into the chat line as
        // type 10.
        isNoWords = true;
        mChatLineView.buildMsgPollen(10, "", msg, isNoSpeek);
    }

    @Override
    public void adminKickUser() {
        kickMySelf();
    }

    @Override
    public void kickMySelf() {
    }

    @Override
    public void adminBanAccount(String msg) {
        if (baseRoomInterface != null) baseRoomInterface.closeRoomLogin(msg);
    }

    @Override
    public void userJoined(ChatLineModel chatLineModel) {
        // A join adds its uid once, raises the high-water count if needed, updates the top bar and
        // shows the join line.
        if (chatLineModel == null) return;
        String uid = String.valueOf(chatLineModel.userId);
        if (!onLineUids.contains(uid)) onLineUids.add(uid);
        watchCount = Math.max(watchCount, onLineUids.size());
        mTopView.setOnLineNum(onLineUids.size());
        mChatLineView.setChatLine(chatLineModel, isNoSpeek);
    }

    @Override
    public void userExit(String userId) {
        // Removes the first matching uid string; an unknown uid changes nothing, and the count is
        // refreshed either way.
        onLineUids.remove(userId);
        mTopView.setOnLineNum(onLineUids.size());
    }

    @Override
    public void receiveGift(GiftAnimationModel gift) {
        // A gift-feed notice of type 1 is built with the room id as auid, or 0 without a room,
        // then handed to giftMessageNotice.
        GiftInfoMsgModel info = new GiftInfoMsgModel();
        info.setType(1);
        info.setAuid(mLiveModel == null ? 0 : Integer.parseInt(mLiveModel.getAvRoomId()));
        info.setSenderName(gift.getNickName());
        info.setGiftName(gift.getName());
        info.setGiftCount(String.valueOf(gift.getGiftAmount()));
        giftMessageNotice(info);
        // The gift also goes onto the track queue and, when it carries an effect video, into
        // playGiftEffect.
        giftAnimationFactory.addNewTrack(gift);
        playGiftEffect(gift.getGift());
    }

    /** A gift with an effect video plays it over the room, on the transparent player, which hides when it ends. */
    private void playGiftEffect(GiftModel gift) {
        // Gifts with no effect URL skip the video player entirely.
        if (gift == null || gift.getAnimation() == null || gift.getAnimation().isEmpty()) return;
        if (giftEffectPlayer == null) {
            // The player is built once, full-size over the gift animation layer, with its status
            // listener attached.
            giftEffectPlayer = new TranspVideoPlayer(getContext());
            giftAnimView.addView(giftEffectPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // an ended effect (status 9, completed) leaves the room
            giftEffectPlayer.updateListener(new PlayerStatusListener() {
                @Override
                public void onPlayStateChanged(int status) {
                    if (status == 9) giftEffectPlayer.setVisibility(View.GONE);
                }

                @Override
                public void onPlayModeChanged(int model) {
                }
            }, true);
        }
        // Each gift makes the player visible again and starts its video; a new gift replaces
        // whatever is playing.
        giftEffectPlayer.setVisibility(View.VISIBLE);
        giftEffectPlayer.play(Uri.parse(gift.getAnimation()), null, true);
        giftEffectPlayer.prepare();
    }

    @Override
    public void addDanmu(AllDanmuModel model, DanmakuEntity danmakuEntity) {
        // Normal danmaku are drawn with the fans-group name and the hosting activity.
        danmuAnimView.addDanmu(model, danmakuEntity, fans_Name, getActivity());
    }

    @Override
    public void addQuanzhanDanmu(boolean showAt, DanmakuEntity danmakuEntity) {
        danmuAnimView.addQuanzhanDanmu(showAt, danmakuEntity);
    }

    @Override
    public void addGoddessRewardDanmu(GoddessDanmakuModel goddessDanmaku) {
        danmuAnimView.addGoddessRewardDanmu(goddessDanmaku);
        // a red envelope was put in the room: its badge is asked for
        if (goddessDanmaku.getIsPickDanmaku() == 3) {
            // The red-envelope badge info is requested again so the overlay shows the new
            // envelope.
            viewModel.getRedPacketInfo();
        }
    }

    @Override
    public void addGameRewardDanmu(GameDanmakuModel gameDanmaku) {
        danmuAnimView.addGameRewardDanmu(gameDanmaku);
    }

    @Override
    public void addTopDanmu(boolean isFirst, AllWorldModel gameDanmaku) {
        danmuAnimView.addTopDanmu(isFirst, gameDanmaku);
    }

    @Override
    public void anchorOffLine(String msg) {
    }

    @Override
    public void MembersOffline(UserInfoModel model, int level, String nickName, String openId) {
        // A member going offline is handled like an exit, by the uid's string form.
        userExit(String.valueOf(model.getUid()));
    }

    @Override
    public void vipEnter(String msg) {
        // VIP entrances arrive as raw JSON and are queued on the entrance player.
        onCreateVIPAnimation(msg);
    }

    @Override
    public void waplogin() {
    }

    @Override
    public void showRedPoint(boolean isRedPoint) {
        // The flag is only stored here; the subclasses read it.
        isShowRed = isRedPoint;
    }

    /** Someone won the goddess draw: the gift feed tells the room what. */
    @Override
    public void goddessRewardMessage(String goddessReward, boolean isEgg) {
        // An unparsable message gives no lottery and shows nothing.
        GoddessLotteryModel lottery = JsonUtil.getInstance().fromJson(goddessReward, GoddessLotteryModel.class);
        if (lottery == null) return;
        GiftInfoMsgModel info = new GiftInfoMsgModel();
        // The line uses type 50001, with the winner as sender, the goddess name as the gift and
        // the award as its price.
        info.setType(50001);
        info.setSenderName(lottery.getNickname());
        info.setGiftName(lottery.getGoddess_name());
        info.setPrice(String.valueOf(lottery.getAward()));
        mgiftInfoChatLineView.addGiftInfoMsg(info);
    }

    @Override
    public void eggyRewardMessage(String msg) {
    }

    @Override
    public void beeStakeMsg(String msg) {
    }

    @Override
    public void onReceiveLinkMicSureToMix(String code) {
    }

    @Override
    public void onReceiveLinkMicFinished() {
        // The link ending removes its page and resets the link-mic flags.
        removeLinkMicFragment();
    }

    /** The top-PK race's tip and countdown show on the right overlay. */
    @Override
    public void pkTopRaceMessage(String time, String msg, int keepTime) {
        // Only the message and keep time reach the overlay; the time argument is not passed on.
        rightFragment.setPkRaceTips(msg, keepTime);
    }

    /** A PK started in this room: the message's start data is kept for the subclasses. */
    @Override
    public void startPKGroupMessage(String msg) {
        pkStartBean = JsonUtil.getInstance().fromJson(msg, PKStartBean.class);
    }

    @Override
    public void startPKAgainGroupMessage(String msg) {
        // A repeat PK start is stored the same way as a first one.
        startPKGroupMessage(msg);
    }

    @Override
    public void dogFinishMsg(String msg) {
    }

    /** Today's goddess was drawn: whether this user's pick won is asked, and its dialog shows. */
    @Override
    public void openPickGoddessReward(int sex) {
        // The view model's answer arrives through the pick-award observer, which shows the dialog.
        viewModel.isPickAward();
    }

    @Override
    public void goddessKissMessage(String msg) {
    }

    @Override
    public void eggyLuckValue(String msg) {
    }

    @Override
    public void beeLuckValue(String msg) {
    }

    @Override
    public void updateRoomFansNum(String msg) {
    }

    @Override
    public void pKFinishGroupMessage(String msg) {
        // A result arriving while no PK page is attached is dropped.
        if (pkControlFragment != null && pkControlFragment.isAdded()) {
            pkControlFragment.showResult(msg, mLiveModel == null ? "" : mLiveModel.getHost().getUid());
        }
    }

    @Override
    public void pKUnusualFinishGroupMessage(String msg) {
    }

    @Override
    public void pKPunishGroupMessage(String msg) {
    }

    @Override
    public void pKProgressGroupMessage(String msg) {
        // Progress is likewise shown only while the PK page is attached.
        if (pkControlFragment != null && pkControlFragment.isAdded()) {
            pkControlFragment.setProgress(msg);
        }
    }

    /** A fan checked in: the right overlay shows who and their rank. */
    @Override
    public void fansGroupCheckMsg(String msg) {
        FansCheckMsgModel check = JsonUtil.getInstance().fromJson(msg, FansCheckMsgModel.class);
        // A parsed check-in without a message is not shown.
        if (check != null && check.getMsg() != null) rightFragment.showFansCheck(check);
    }

    @Override
    public void fansGroupPollenMsg(String msg) {
    }

    /** A round of the bee game ended: its winners' rank shows. */
    @Override
    public void receiveSportWinning(SportWinningModel sportWinningModel) {
        new WinningRankDialog(sportWinningModel).show(getSupportFM());
    }

    /** The anchor of this room finished a task: its tip shows. */
    @Override
    public void receiveAnchorTask(AnchorTaskModel anchorTaskModel) {
        // Task messages for other anchors, or any arriving with no room set, are ignored.
        if (mLiveModel == null || !mLiveModel.getHost().getUid().equals(anchorTaskModel.getUid())) return;
        AnchorTaskTipDialog dialog = new AnchorTaskTipDialog();
        dialog.setData(anchorTaskModel);
        dialog.show(getSupportFM());
    }

    @Override
    public void addRedEnvelopeDanmu(RedEnvelopeModel redEnvelope) {
        danmuAnimView.addRedEnvelopeDanmu(redEnvelope);
    }

    /** The treasure hunt started (state true): the room is told by the start dialog. */
    @Override
    public void startAndEndRaiderMsg(boolean state) {
        // An end signal (false) shows nothing.
        if (state) {
            new RaiderStartDialogFragment().show(getSupportFM());
        }
    }

    @Override
    public void ackstageBan(boolean isBan) {
        // Unlike the other mute messages this one can also lift the mute, since it assigns the
        // flag directly.
        isNoWords = isBan;
    }

    /** The live monitor's message to this user shows as a tip. */
    @Override
    public void liveMonitoring(String uid, String name) {
        // Only a message addressed to this user, after its IM prefix is stripped, shows the tip.
        if (UserInfoManager.INSTANCE.getUserIdtoString().equals(TCUtils.delImPrefixForString(uid))) {
            CommonTipDialog.Companion.newInstance("直播监察", name, false, "确定").show(getSupportFM());
        }
    }

    @Override
    public void enterEffects(MsgModel msgModel) {
    }

    /** The free gifts were reset: what this user may give is asked again. */
    @Override
    public void reSetFreeGift(String uids) {
        // The reset's uid list is not read; eligibility is simply asked again.
        viewModel.iscanbuyfreegrab();
    }

    // ---- chat line -----------------------------------------------------------------------------

    @Override
    public void sendWelcomeMsg(String name) {
        // The welcome line is built with type 261 and the isNoSpeek filter.
        mChatLineView.buildMsgWelcome(261, name, isNoSpeek);
    }

    @Override
    public void openPersionDialog(String uid) {
        showPersonalInfo(uid, mLiveModel == null ? "" : mLiveModel.getHost().getUid());
    }

    @Override
    public void onDestroyView() {
        // The tick, the combo timer, the private listener and the effect player are all stopped
        // before super.onDestroyView, so none of them touches views that are going away.
        MainThreadHelper.removeCallbacks(timeRunnable);
        if (doubleHitTimer != null) doubleHitTimer.cancel();
        MessageReceiver.getInstance().removeC2CPrivateListener(this);
        if (giftEffectPlayer != null) {
            giftEffectPlayer.release();
            giftEffectPlayer = null;
        }
        super.onDestroyView();
    }
}
