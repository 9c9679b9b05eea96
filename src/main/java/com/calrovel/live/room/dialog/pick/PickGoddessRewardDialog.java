/*
 * Shows the result of a goddess pick in a centred dialog. setData stores the result model. init
 * then binds the layout's views, sets the card image for the chosen goddess, and writes either a
 * coin message or a no-reward message. The confirm button only dismisses the dialog.
 */
package com.calrovel.live.room.dialog.pick;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.bean.PickGoddessRewardModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

/**
 * 选女神奖励弹窗
 *
 */
public class PickGoddessRewardDialog extends BaseDialogFragment {
    private ImageView ivRewardGoddess;
    private TextView tvRewardCoin;
    private Button btnConfirm;
    private PickGoddessRewardModel model;
    /**
     * Card drawables are indexed by goddess number minus one, so goddess values 1 to 4 map to the
     * four cards in order.
     */
    private Integer[] goddessRes = {
            R.drawable.pick_goddess_card1_n,
            R.drawable.pick_goddess_card2_n,
            R.drawable.pick_goddess_card3_n,
            R.drawable.pick_goddess_card4_n
    };


    @Override
    public void init() {
        ivRewardGoddess = getView().findViewById(R.id.ivRewardGoddess);
        tvRewardCoin = getView().findViewById(R.id.tvRewardCoin);
        btnConfirm = getView().findViewById(R.id.btnConfirm);
        // getGoddess() is one-based: goddess 3 reads goddessRes[2], which is card3, while 0 or 5
        // would throw ArrayIndexOutOfBoundsException.
        ivRewardGoddess.setBackgroundResource(goddessRes[model.getGoddess()-1]);
        // Only is_award equal to 1 shows the coin amount; every other value shows the no-reward
        // text.
        if (model.getIs_award()==1) {
            tvRewardCoin.setText("恭喜获得金币 " + model.getCoin());
        }else {
            tvRewardCoin.setText("未能获得奖励明天加油吧");
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_pick_goddess_reward;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Center);
    }

    /**
     * Call this before init, because init reads model without a null check.
     */
    public void setData(PickGoddessRewardModel model) {
        this.model = model;
    }
}
