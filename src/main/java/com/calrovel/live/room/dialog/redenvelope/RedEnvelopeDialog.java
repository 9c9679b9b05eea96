/*
 * Runs the red-envelope dialog. init binds views, fills up to three winner nicknames and starts
 * the intro animations. Tapping open asks LiveRoomViewModel for packets once, and the LiveData
 * observers record the outcome, fill the coin or failure text, start the flip animation and notify
 * the listener. When the flip ends, the closed layout is hidden and the success or failure layout
 * is shown. The accept and fail buttons dismiss the dialog, and dismissal cancels the animations.
 * setData must supply the envelope model before init.
 */
package com.calrovel.live.room.dialog.redenvelope;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.galmeto.base.bean.OpenRedEnvelopeModel;
import com.galmeto.base.bean.RedEnvelopeInfoModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import org.jetbrains.annotations.NotNull;

/**
 * 红包弹窗
 *
 */
public class RedEnvelopeDialog extends BaseDialogFragment implements View.OnClickListener {
    private RelativeLayout rootView;
    private Button btnOpen;
    private Button btnAccept, btnFail;
    private ObjectAnimator objectAnimator1, objectAnimator2, objectAnimator3;
    private ObjectAnimator objectAnimator4, objectAnimator5, objectAnimator6;
    private ObjectAnimator objectAnimator7;
    private AnimatorSet animatorSet2;
    private AnimatorSet animatorSet1;
    private LinearLayout llEnvelopClose, llEnvelopOpen, llEnvelopOpenFail;
    private TextView tvNickname1, tvNickname2, tvNickname3;
    private TextView tvCoinNum, tvFailContent;
    private RedEnvelopeInfoModel redEnvelopeModel;
    private LiveRoomViewModel liveRoomViewModel;
    /**
     * isOpened blocks repeat open requests; isOpenSuccess decides which layout the flip's end
     * listener reveals, and it starts as success.
     */
    private boolean isOpened = false, isOpenSuccess = true;

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        // The view model is scoped to this dialog fragment and built by a factory that receives
        // the fragment arguments.
        liveRoomViewModel = ViewModelProviders.of(this, new ViewModelFactory(App.getInstance(), getArguments())).get(LiveRoomViewModel.class);
        liveRoomViewModel.getOpenRedEnvelopeModelLiveData().observe(this, new Observer<CommonParseModel<OpenRedEnvelopeModel>>() {
            @Override
            public void onChanged(@Nullable CommonParseModel<OpenRedEnvelopeModel> model) {
                if (model != null) {
                    isOpened = true;
                    isOpenSuccess = true;
                    // Only code 200 flips the envelope and notifies the listener. Any other code
                    // just shows the server message and the envelope stays closed, and because
                    // isOpened is already true, further taps send nothing.
                    if (model.code == 200) {
                        if (objectAnimator7 != null) {
                            objectAnimator7.start();
                        }
                        tvCoinNum.setText(model.data.getCoin());
                        if (mListener != null) {
                            // The listener receives the envelope model's combined nickname string,
                            // not the coin amount from the response.
                            mListener.redEnvelopeOpened(redEnvelopeModel.getAll_nickname());
                        }
                    } else {
                        ToastUtil.show(getContext(), model.message);
                    }
                }
            }
        });
        // General toast messages from the view model are shown as they arrive and change no dialog
        // state.
        liveRoomViewModel.getShowToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                ToastUtil.show(getContext(), s);
            }
        });
        // Failure path: isOpenSuccess is set to false before the flip starts, so onAnimationEnd
        // reveals the failure layout carrying the message set here.
        liveRoomViewModel.getOpenRedEnvelopeFailedLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                ToastUtil.show(getContext(), s);
                isOpened = true;
                isOpenSuccess = false;
                tvFailContent.setText(s);
                if (objectAnimator7 != null) {
                    objectAnimator7.start();
                }
                if (mListener != null) {
                    mListener.redEnvelopeOpened(redEnvelopeModel.getAll_nickname());
                }
            }
        });

    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_red_envelope;
    }

    @Override
    public void init() {
        // Reset on every view setup so the open button can send a request again.
        isOpened = false;
        btnOpen = getView().findViewById(R.id.btnOpen);
        llEnvelopClose = getView().findViewById(R.id.llEnvelopClose);
        llEnvelopOpen = getView().findViewById(R.id.llEnvelopOpen);
        llEnvelopOpenFail = getView().findViewById(R.id.llEnvelopOpenFail);
        rootView = getView().findViewById(R.id.rootView);
        tvFailContent = getView().findViewById(R.id.tvFailContent);
        tvCoinNum = getView().findViewById(R.id.tvCoinNum);
        btnAccept = getView().findViewById(R.id.btnAccept);
        tvNickname1 = getView().findViewById(R.id.tvNickname1);
        tvNickname2 = getView().findViewById(R.id.tvNickname2);
        tvNickname3 = getView().findViewById(R.id.tvNickname3);
        btnFail = getView().findViewById(R.id.btnFail);
        btnOpen.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        btnFail.setOnClickListener(this);
        // The award list fills at most three nickname slots; with fewer winners, for example one,
        // only tvNickname1 is set and the other two keep their layout text.
        if (redEnvelopeModel.getAward_list().size() > 0) {
            tvNickname1.setText(redEnvelopeModel.getAward_list().get(0).getNickname());
        }
        if (redEnvelopeModel.getAward_list().size() > 1) {
            tvNickname2.setText(redEnvelopeModel.getAward_list().get(1).getNickname());
        }
        if (redEnvelopeModel.getAward_list().size() > 2) {
            tvNickname3.setText(redEnvelopeModel.getAward_list().get(2).getNickname());
        }
        setAnimators();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAccept:
            case R.id.btnFail:
                dismiss();
                break;
            case R.id.btnOpen:
                // Only the first tap sends a request. The outcome arrives through the observers
                // registered in createViewModelAndObserveLiveData.
                if (!isOpened) {
                    isOpened = true;
                    liveRoomViewModel.getRedPackets();
                }
                break;
        }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface di) {
        super.onDismiss(di);
        // Cancelling here stops the button pulse, which repeats infinitely and would otherwise
        // keep running.
        cancelAnimator();
    }

    /**
     * 取消动画
     */
    private void cancelAnimator() {
        if (animatorSet1 != null) {
            animatorSet1.cancel();
        }
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        if (objectAnimator7 != null) {
            objectAnimator7.cancel();
        }
    }

    private void setAnimators() {
        // Intro: a full 360-degree Y spin of the root while the closed envelope fades in and
        // scales from 0 to 1, all played together over 1000 ms.
        objectAnimator1 = ObjectAnimator.ofFloat(rootView, "rotationY", 0, 360);
        objectAnimator1.setDuration(1000);
        objectAnimator1.setRepeatCount(0);
        objectAnimator2 = ObjectAnimator.ofFloat(llEnvelopClose, "alpha", 0, 0.5f, 0.8f, 1f);
        objectAnimator2.setDuration(1000);

        objectAnimator3 = ObjectAnimator.ofFloat(llEnvelopClose, "scaleX", 0, 1);
        objectAnimator3.setDuration(1000);
        objectAnimator4 = ObjectAnimator.ofFloat(llEnvelopClose, "scaleY", 0, 1);
        objectAnimator4.setDuration(1000);
        animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4);
        animatorSet1.start();
        objectAnimator5 = ObjectAnimator.ofFloat(btnOpen, "scaleY", 1, 1.2f, 1);
        objectAnimator5.setDuration(1500);
        objectAnimator5.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator6 = ObjectAnimator.ofFloat(btnOpen, "scaleX", 1, 1.2f, 1);
        objectAnimator6.setDuration(1500);
        objectAnimator6.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(objectAnimator5, objectAnimator6);
        // The pulse waits out the 1000 ms intro, then scales the open button from 1 to 1.2 and
        // back every 1500 ms until cancelled.
        animatorSet2.setStartDelay(1000);
        animatorSet2.start();

        // This flip is built here but started only by the observers: a half turn to -180 degrees
        // on the Y axis over 500 ms.
        objectAnimator7 = ObjectAnimator.ofFloat(rootView, "rotationY", 0, -180);
        objectAnimator7.setDuration(500);
        objectAnimator7.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the flip finishes, the closed view is swapped for the success or failure
                // view according to isOpenSuccess at that moment.
                llEnvelopClose.setVisibility(View.GONE);
                if (isOpenSuccess) {
                    llEnvelopOpen.setVisibility(View.VISIBLE);
                } else {
                    llEnvelopOpenFail.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Center);
    }

    /**
     * Call this before init, which reads the award list, and before any open result arrives,
     * because the observers read the nickname string.
     */
    public void setData(RedEnvelopeInfoModel redEnvelopeModel) {
        this.redEnvelopeModel = redEnvelopeModel;
    }

    /**
     * Fired on a code-200 open result or on the failure LiveData, passing getAll_nickname() from
     * the envelope model.
     */
    public interface OnRedEnvelopeListen {
        void redEnvelopeOpened(String names);
    }

    public OnRedEnvelopeListen mListener;

    public void setOnRedEnvelopeListen(OnRedEnvelopeListen listener) {
        mListener = listener;
    }
}
