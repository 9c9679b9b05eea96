/*
 * Shows a centered dialog for a completed live task. It plays a Lottie animation from assets, then
 * reveals the text block and scales it up. The texts come from an AnchorTaskModel passed to
 * setData, which must be called before init runs. Without a model the layout's default texts stay.
 * Tapping tvDismiss closes the dialog.
 */
package com.calrovel.live.room.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quararen.ut.MainThreadHelper;
import com.calrovel.live.R;
import com.calrovel.live.model.AnchorTaskModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

public class AnchorTaskTipDialog extends BaseDialogFragment {
    LottieAnimationView lottieTask;
    TextView tvTaskName;
    TextView tvTaskReward;
    LinearLayout llTextContent;
    TextView tvDismiss;



    AnchorTaskModel model;

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();

    }

    @Override
    public void init() {
        lottieTask = getView().findViewById(R.id.lottieTask);
        tvTaskName = getView().findViewById(R.id.tvTaskName);
        tvTaskReward = getView().findViewById(R.id.tvTaskReward);
        llTextContent = getView().findViewById(R.id.llTextContent);
        tvDismiss = getView().findViewById(R.id.tvDismiss);
        lottieTask.setAnimation("json/task.json");
        lottieTask.setImageAssetsFolder("images/task");
        lottieTask.playAnimation();

        // Both axes scale from 0 to 1 together over 500 ms, after a 500 ms start delay.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(llTextContent, "scaleX", 0, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(llTextContent, "scaleY", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(500);
        // Makes the block visible at the same 500 ms mark that the scaling begins, so it first
        // appears at zero size and then grows.
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                llTextContent.setVisibility(View.VISIBLE);
            }
        }, 500);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        if (model != null) {
            tvTaskName.setText("恭喜完成直播任务" + model.getTask_id());
            // %d needs getTask_num to return an integer type; any other type makes String.format
            // throw IllegalFormatConversionException.
            tvTaskReward.setText(String.format("奖励%d元", model.getTask_num()));
        }


        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Center);
    }


    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_task_tip;
    }

    public void setData(AnchorTaskModel model) {
        this.model = model;
    }
}
