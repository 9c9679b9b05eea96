/*
 * Centered, non-cancelable notice that shows a coin amount from a RemindDataModel, formatted with
 * Utility.formatCoin. setData must be called before init, which reads mRemindData.getCoin()
 * without a null check.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.RemindDataModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

public class GoddessRewardTipDialog extends BaseDialogFragment {

    private ImageButton closeDialog;
    private RemindDataModel mRemindData;
    private TextView tvCoinNum;


    @Override
    public void init() {

        // Back presses and outside taps are ignored, so the close button, which just dismisses, is
        // the only exit.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        closeDialog = getView().findViewById(R.id.closeDialog);

        tvCoinNum = getView().findViewById(R.id.tvCoinNum);

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The amount is written once during init, so calling setData later does not refresh the
        // text.
        tvCoinNum.setText(Utility.formatCoin(mRemindData.getCoin()));
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Center);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_goddess_reward_tip;
    }

    public void setData(RemindDataModel dataModel) {
        this.mRemindData = dataModel;
    }
}
