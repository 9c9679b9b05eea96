/*
 * Shows a centered tip dialog that cannot be cancelled and whose message is set through setData
 * before display; only the confirm button closes it.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

public class PKTopRaceTipsDialog extends BaseDialogFragment {

    private TextView tvPkRaceTip;
    private Button btnConfirm;

    private String tipStr;

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_pk_top_race_tips;
    }

    @Override
    public void init() {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        tvPkRaceTip = getView().findViewById(R.id.tvPkRaceTip);
        btnConfirm = getView().findViewById(R.id.btnConfirm);
        tvPkRaceTip.setText(tipStr);

        btnConfirm.setOnClickListener(v->{
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Center);
    }

    /**
     * Call this before init runs, because init copies tipStr into the text view once and does not
     * update it later.
     */
    public void setData(String roomId,String tipStr){
        this.tipStr = tipStr;
    }
}
