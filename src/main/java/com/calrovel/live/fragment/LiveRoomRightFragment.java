/*
 * Drives the right-hand widgets of a live room: a banner carousel, a PK race countdown, a red
 * envelope badge, a fans check-in animation and a timed free gift button. The host pushes data in
 * through the public setters, and results go back through OnLiveRoomRightListener. The free gift
 * follows a cycle: showFreeGift starts a countdown, its finish enables the send button, each
 * successful send decrements remainingNum, and reaching zero asks the view model whether another
 * round can be given. Two CountDownTimer fields hold the running timers; onDestroy cancels both,
 * and setFreeGiftVisible cancels the free gift one. The red envelope badge counts down only when
 * tickRedEnvelopeCountdown is called.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.TimeUtil;
import com.calrovel.live.R;
import com.calrovel.live.adapter.ImagePagerAdapter;
import com.calrovel.live.model.WebTransportModel;
import com.calrovel.live.room.dialog.PKTopRaceTipsDialog;
import com.calrovel.live.room.dialog.WebBottomFragmentDialog;
import com.calrovel.live.room.dialog.redenvelope.RedEnvelopeDialog;
import com.calrovel.live.room.viewmodel.FreeGiftViewModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.view.CarouselViewPager;
import com.calrovel.live.view.CircleProgressBarView;
import com.calrovel.live.view.SimpleWebpView;
import com.galmeto.base.bean.BuyFreeGrabModel;
import com.galmeto.base.bean.FansCheckMsgModel;
import com.galmeto.base.bean.GetFreeGrabModel;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.base.bean.RedEnvelopeInfoModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.bean.user.BannerModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomRightFragment extends com.galmeto.base.BaseFragment<FreeGiftViewModel> implements View.OnClickListener, RedEnvelopeDialog.OnRedEnvelopeListen {

    private CarouselViewPager carouselPager;
    private TextView pkRaceTimeView;
    private WebBottomFragmentDialog webDialog;
    private LinearLayout freeGiftLayout;
    private CircleProgressBarView progressBar;
    private ImageView sendGiftView;
    private TextView countView;
    private TextView tipsView;
    /**
     * Sends left in the current free gift round, loaded from the server model and lowered by one
     * after each successful buy.
     */
    private int remainingNum;
    private CountDownTimer freeGiftTimer;
    /**
     * Seconds until the free gift can be sent, taken from getTime_remain(); 0 means it can be sent
     * now.
     */
    private int remainingSeconds;
    private PKTopRaceTipsDialog pkTipsDialog;
    private RedEnvelopeDialog redEnvelopeDialog;
    private TextView redEnvelopeTimeView;
    private FrameLayout redEnvelopeLayout;
    private CountDownTimer pkTipTimer;
    private SimpleWebpView fansCheckWebp;
    private FrameLayout fansCheckLayout;
    private TextView fansNickView;
    private TextView fansRankView;
    private GetFreeGrabModel freeGrabInfo;
    private LiveModel liveInfo;
    private RedEnvelopeInfoModel redEnvelopeInfo;
    private ArrayList<BannerModel> bannerList = new ArrayList<>();
    private String pkRaceTips = "";
    private BuyFreeGrabModel buyGrabInfo;
    /**
     * Position of the current send within a burst, starting at 1; it multiplies the gift count in
     * buildGiftAnimation and returns to 1 five seconds after a burst starts.
     */
    int sendCount;
    public OnLiveRoomRightListener listener;
    /**
     * The free gift progress bar spans 600 units, one per second of a 10-minute wait, so progress
     * is 600 minus the seconds left.
     */
    private int maxProgress = 60 * 10;

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_lunbo;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * Seconds left on the red envelope badge; at 0 the badge is hidden and further ticks do
     * nothing.
     */
    private int redPackCountdown = 0;

    @Override
    protected void initView(View view) {
        carouselPager = view.findViewById(R.id.id_viewpager);
        pkRaceTimeView = view.findViewById(R.id.tvPKRaceTime);
        freeGiftLayout = view.findViewById(R.id.llFreeGift);
        progressBar = view.findViewById(R.id.myProgressBar);
        sendGiftView = view.findViewById(R.id.ivSendFreeGift);
        tipsView = view.findViewById(R.id.tvTips);
        countView = view.findViewById(R.id.tvCount);
        redEnvelopeLayout = view.findViewById(R.id.flRedEnvelope);
        redEnvelopeTimeView = view.findViewById(R.id.tvRedEnvelopTime);
        fansCheckWebp = view.findViewById(R.id.fansCheckWebp);
        fansNickView = view.findViewById(R.id.tvFansCheck1);
        fansRankView = view.findViewById(R.id.tvFansCheck2);
        fansCheckLayout = view.findViewById(R.id.lfFansCheck);
        // The send button stays disabled until a countdown finishes or showFreeGift finds no wait
        // left.
        sendGiftView.setEnabled(false);
        sendGiftView.setOnClickListener(this);
        pkRaceTimeView.setOnClickListener(this);
        redEnvelopeLayout.setOnClickListener(this);

        progressBar.setColors(getResources()
                        .getColor(R.color.transparent),
                getResources().getColor(R.color.color_EED29F));
    }

    @Override
    protected void observeLiveData() {

        // Only a 200 response counts as a send. The listener gets the animation built from the new
        // buy data and the current sendCount, and sendCount is incremented after that animation is
        // built.
        viewModel.getBuyFreeGrabLiveData().observe(this, model -> {
            if (model != null && model.code == 200) {
                buyGrabInfo = model.data;
                remainingNum = remainingNum - 1;
                if (listener != null) {
                    listener.afterSendFreeGift(false, buildGiftAnimation());
                    // The first send of a burst schedules a reset 5000 ms later, which hides the
                    // multiplier label and sets sendCount back to 1; sends inside that window
                    // build larger multiples (2x, 3x, and so on).
                    if (sendCount == 1) {
                        MainThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                countView.setVisibility(View.GONE);
                                sendCount = 1;
                            }
                        }, 5000);
                    }
                    sendCount = sendCount + 1;
                }
                // When the last send is used, the button is disabled and the view model is asked
                // whether another round is available; a negative count leaves the text unchanged.
                if (remainingNum == 0) {
                    tipsView.setText("剩余" + remainingNum + "次");
                    viewModel.iscanbuyfreegrab();
                    sendGiftView.setEnabled(false);
                } else if (remainingNum > 0) {
                    tipsView.setText("剩余" + remainingNum + "次");
                }

            }
        });

        // For a 200 response, a grabbable round reloads the time and count and restarts the
        // countdown; otherwise the listener is told the free gift is exhausted, with a null model.
        viewModel.getFreeGrabLiveData().observe(this, model -> {
            if (model != null && model.code == 200) {
                if (model.data.isIscangive()) {
                    freeGrabInfo = model.data;
                    remainingSeconds = freeGrabInfo.getTime_remain();
                    remainingNum = freeGrabInfo.getNum_remain();
                    countView.setVisibility(View.GONE);
                    startFreeGiftCountdown(remainingSeconds);
                } else {
                    if (listener != null) {
                        listener.afterSendFreeGift(true, null);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPKRaceTime:
                if (pkTipsDialog == null) {
                    pkTipsDialog = new PKTopRaceTipsDialog();
                }
                if (!pkTipsDialog.isAdded()) {
                    pkTipsDialog.setData(" ", pkRaceTips);
                    pkTipsDialog.show(getChildFragmentManager(), "pkTopRaceTipsDialog");
                }
                break;
            case R.id.ivSendFreeGift:
                // Sends the host uid along with the grab id, multi-click count and round of the
                // currently loaded free grab.
                viewModel.buyfreegrab(liveInfo.getHost().getUid(), freeGrabInfo.getGrabid(), freeGrabInfo.getMulticlick(), freeGrabInfo.getRound());
                break;
            case R.id.flRedEnvelope:
                showRedEnvelopeDialog();
                break;
        }
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    /**
     * Cancels both timers so that their callbacks no longer update views after the fragment is
     * destroyed.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (pkTipTimer != null) {
            pkTipTimer.cancel();
            pkTipTimer = null;
        }
        if (freeGiftTimer != null) {
            freeGiftTimer.cancel();
            freeGiftTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cancels any running free gift countdown even when showing, so that showFreeGift can start a
     * fresh timer without an old one also ticking.
     */
    public void setFreeGiftVisible(boolean visible) {
        if (freeGiftLayout != null) {
            freeGiftLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (freeGiftTimer != null) {
            freeGiftTimer.cancel();
            freeGiftTimer = null;
        }
    }

    /**
     * Stores both models before showFreeGift runs, because the send click and buildGiftAnimation
     * read liveInfo and freeGrabInfo; a null freeGrab changes nothing on screen.
     */
    public void setFreeGrabData(GetFreeGrabModel freeGrab, LiveModel live) {
        freeGrabInfo = freeGrab;
        liveInfo = live;
        if (freeGrab != null) {
            showFreeGift();
        }
    }

    public void setRedEnvelopeInfo(RedEnvelopeInfoModel redEnvelopeInfo) {
        this.redEnvelopeInfo = redEnvelopeInfo;
        if (redEnvelopeInfo != null) {
            showRedEnvelope();
        }
    }

    /**
     * Ignored until carouselPager is bound in initView; otherwise the incoming list is copied into
     * this fragment's own list before the carousel is rebuilt.
     */
    public void setBanners(List<BannerModel> bannerList, String anchorId) {
        if (carouselPager != null) {
            this.bannerList.clear();
            this.bannerList.addAll(bannerList);
            setupBannerPager(this.bannerList, anchorId);
        }
    }

    /**
     * The tips are stored for the PK tips dialog, and time is in seconds; while a countdown is
     * already running only the tips change.
     */
    public void setPkRaceTips(String tips, int time) {
        pkRaceTips = tips;
        showPkRaceCountdown(time);
    }

    public void setPkRaceTimeVisible(boolean visible) {
        if (pkRaceTimeView != null) {
            pkRaceTimeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCarouselVisible(boolean visible) {
        if (carouselPager != null) {
            carouselPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showFansCheck(FansCheckMsgModel model) {
        if (fansCheckLayout != null) {
            fansCheckLayout.setVisibility(View.VISIBLE);
            fansCheckWebp.loadResource(R.drawable.fans_group_check);
            fansCheckWebp.setAutoPlay(true);
            // The current user's own check-in leaves the nickname blank and uses the first-person
            // rank text, while anyone else's shows their nickname.
            if (model.getMsg().getUid() == UserInfoManager.INSTANCE.getUserId()) {
                fansNickView.setText("");
                fansRankView.setText(String.format("打卡成功，今日第%s名哦～", model.getMsg().getRank()));
            } else {
                fansNickView.setText(model.getMsg().getNickname());
                fansRankView.setText(String.format("成为今日打卡第%s名", model.getMsg().getRank()));
            }
            // The overlay hides itself when the animation stops, so each call shows it only for
            // one playback.
            fansCheckWebp.setWebpPlayListener(new SimpleWebpView.WebpPlayListener() {
                @Override public void onStop() {
                    fansCheckLayout.setVisibility(View.GONE);
                }

                @Override public void onStart() {

                }
            });
        }
    }

    /**
     * Starts a new burst at sendCount 1 and cancels any old timer through setFreeGiftVisible.
     * Example: 120 seconds remaining sets the progress to 600 − 120 = 480 and counts down from 120
     * s.
     */
    private void showFreeGift() {

        sendCount = 1;
        setFreeGiftVisible(true);
        remainingSeconds = freeGrabInfo.getTime_remain();
        remainingNum = freeGrabInfo.getNum_remain();
        progressBar.setMax(maxProgress);
        progressBar.setProgress(maxProgress - remainingSeconds);
        GlideHelper.loadImage(sendGiftView, freeGrabInfo.getImg());
        // With no wait left, the button is enabled at once and the remaining count and multiplier
        // are shown, the same state that the countdown's onFinish produces.
        if (remainingSeconds == 0) {
            sendGiftView.setEnabled(true);
            tipsView.setText("剩余" + remainingNum + "次");
            countView.setVisibility(View.VISIBLE);
            countView.setText("X" + freeGrabInfo.getMulticlick());
        } else {
            countView.setVisibility(View.GONE);
            startFreeGiftCountdown(remainingSeconds);
        }
    }

    /**
     * The badge appears only for a nonzero getGoddessRedPack(), and that value seeds the countdown
     * that tickRedEnvelopeCountdown consumes.
     */
    private void showRedEnvelope() {
        redPackCountdown = redEnvelopeInfo.getGoddessRedPack();
        if (redPackCountdown != 0) {
            redEnvelopeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-positive times leave the view as it is; positive seconds are converted to milliseconds
     * for the timer (e.g. 90 becomes 90000).
     */
    private void showPkRaceCountdown(int time) {
        if (time > 0) {
            pkRaceTimeView.setVisibility(View.VISIBLE);
            startPkRaceCountdown(time * 1000);
        }
    }

    /**
     * Ticks once per second for duration seconds; each tick shows the time left and moves the
     * progress bar toward maxProgress.
     */
    private void startFreeGiftCountdown(int duration) {
        freeGiftTimer = new CountDownTimer(1000L * duration, 1000) {
            @Override
            public void onTick(long l) {
                tipsView.setText(Utility.secToTime2(l / 1000));
                // Progress is maxProgress minus the whole seconds left: 540000 ms left gives 600 −
                // 540 = 60.
                progressBar.setProgress(maxProgress - (int) l / 1000);
            }

            // At zero the button is enabled, the bar is filled, and the remaining sends and "X"
            // multiplier are shown.
            @Override
            public void onFinish() {
                sendGiftView.setEnabled(true);
                tipsView.setText("剩余" + remainingNum + "次");
                progressBar.setProgress(maxProgress);
                countView.setVisibility(View.VISIBLE);
                countView.setText("X" + freeGrabInfo.getMulticlick());
                cancel();
            }
        };
        freeGiftTimer.start();
    }

    private void startPkRaceCountdown(int duration) {
        // A running countdown is kept as it is; onFinish nulls the field so that a later
        // setPkRaceTips can start a new one.
        if (pkTipTimer == null) {
            pkTipTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long l) {
                    pkRaceTimeView.setText(TimeUtil.formatSeconds((int) (l / 1000)));
                }

                @Override
                public void onFinish() {
                    pkTipTimer.cancel();
                    pkTipTimer = null;
                    pkRaceTimeView.setVisibility(View.GONE);
                }
            };
            pkTipTimer.start();
        }
    }

    /**
     * Takes one second off per call and shows the new value; the badge is hidden on the call that
     * reaches 0.
     */
    public void tickRedEnvelopeCountdown() {
        if (redPackCountdown > 0) {
            redPackCountdown -= 1;
            redEnvelopeTimeView.setText(redPackCountdown + "S后消失");
            if (redPackCountdown == 0) {
                redEnvelopeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses one dialog instance and shows it only when it is not already added, so repeated taps
     * cannot stack copies.
     */
    public synchronized void showRedEnvelopeDialog() {
        if (redEnvelopeDialog == null) {
            redEnvelopeDialog = new RedEnvelopeDialog();
        }
        if (!redEnvelopeDialog.isAdded()) {
            redEnvelopeDialog.setOnRedEnvelopeListen(this);
            redEnvelopeDialog.setData(redEnvelopeInfo);
            redEnvelopeDialog.show(getSupportFM());
        }
    }

    private void setupBannerPager(ArrayList<BannerModel> bannerModelList, String anchorId) {
        // Each banner tap builds a web model from the banner's href and title plus the anchor id,
        // and opens the web dialog only for a non-empty URL.
        ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), carouselPager, bannerModelList, (bannerModel) -> {
            WebTransportModel webModel = new WebTransportModel();
            webModel.url = bannerModel.getHref();
            webModel.title = bannerModel.getTitle();
            webModel.agentId = anchorId;
            if (!webModel.url.isEmpty()) {
                openWebDialog(webModel);
            }
        });
        // Keeps three pages on each side alive and auto-advances with a time-out of 3 after the
        // adapter is set.
        carouselPager.setOffscreenPageLimit(3);
        carouselPager.setAdapter(adapter);
        carouselPager.setTimeOut(3);
        carouselPager.setPageTransformer(true, null);
        carouselPager.setHasData(true);
        carouselPager.startAutoPlay();
    }


    /**
     * One web dialog is created with its layout and then reused; a new model is applied only while
     * it is not showing.
     */
    public synchronized void openWebDialog(WebTransportModel model) {
        if (webDialog == null) {
            webDialog = new WebBottomFragmentDialog();
            webDialog.setLayout(R.layout.dialog_fragment_liveroom_web);
        }
        if (!webDialog.isAdded()) {
            webDialog.setWebModel(model);
            webDialog.show(getChildFragmentManager());
        }
    }

    /**
     * Hiding the badge and forwarding the balance both happen only when a listener is set.
     */
    @Override
    public void redEnvelopeOpened(String balance) {
        if (listener != null) {
            redEnvelopeLayout.setVisibility(View.GONE);
            listener.afterOpenRedEnvelope(balance);
        }
    }

    public void setListener(OnLiveRoomRightListener listener) {
        this.listener = listener;
    }

    /**
     * Merges the buy response (multiplier, coins, announcement, message) with the free grab's gift
     * fields into one animation model. With sendCount 2 and getMutil() 3, the data multiplier is
     * "6"; with multiclick 5, the count passed is 2 × 5 = 10.
     */
    private GiftAnimationModel buildGiftAnimation() {
        GiftAnimationModel model = new GiftAnimationModel();
        model.setCid(freeGrabInfo.getCid());
        GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
        dataBean.setMutil(String.valueOf(sendCount * buyGrabInfo.getMutil()));
        dataBean.setRemainCoins(buyGrabInfo.getRemainCoins());
        dataBean.setAnnounce(buyGrabInfo.getAnnounce());
        dataBean.setShowMsg(buyGrabInfo.getShowMsg());
        GiftModel gift = new GiftModel();
        gift.setId(String.valueOf(freeGrabInfo.getGrabid()));
        gift.setCid(String.valueOf(freeGrabInfo.getCid()));
        gift.setImg(freeGrabInfo.getImg());
        gift.setPrice(String.valueOf(freeGrabInfo.getPrice()));
        gift.setCharge_assign("0");
        gift.setIs_luck("0");
        gift.setName(freeGrabInfo.getName());
        gift.setComment(freeGrabInfo.getComment());
        gift.setMulti_click("0");
        return model.makeGiftAnimationModel(dataBean, gift,
                liveInfo.getHost().getUsername(), liveInfo.getHost().getUid(),
                UserInfoManager.INSTANCE.getUserInfo(),
                String.valueOf(freeGrabInfo.getMulticlick()),
                sendCount * freeGrabInfo.getMulticlick(), 1);
    }

    /**
     * The empty argument of afterSendFreeGift is true, with a null model, when no free gift can be
     * given, and false for a sent gift with its animation.
     */
    public interface OnLiveRoomRightListener {
        void afterSendFreeGift(Boolean empty, GiftAnimationModel model);

        void afterOpenRedEnvelope(String balance);
    }

}
