/*
 * Displays one fan-group reward tier and reports taps to a listener. setRewardStatus stores the
 * tier's bean and switches four views by its is_receive value. A click on rlClick passes the
 * stored bean to OnFansRewardListener. setReceiveReward switches to the claimed look without
 * touching the stored bean, so getRewardStatus keeps returning the earlier value.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.bean.FansChatGroupModel;

public class FansGroupRewardView extends RelativeLayout implements View.OnClickListener {

    private  TextView tvTarget,tvRewardNum;
    private ImageView ivCanReceive,ivReceived;
    private RelativeLayout rlClick;
    private OnFansRewardListener listener;

    private FansChatGroupModel.RewardBean mRewardBean;

    /**
     * The child views are looked up on the inflated tree before it is attached, and clicks on
     * rlClick go to onClick.
     */
    public FansGroupRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_fans_group_reward, null);
        tvTarget = view.findViewById(R.id.tvTarget);
        tvRewardNum = view.findViewById(R.id.tvRewardNum);
        ivCanReceive = view.findViewById(R.id.ivCanReceive);
        ivReceived = view.findViewById(R.id.ivReceived);
        rlClick = view.findViewById(R.id.rlClick);
        rlClick.setOnClickListener(this);
        addView(view);
    }

    /**
     * Returns 0 while no bean has been set.
     */
    public int getRewardLv() {
        if (null != mRewardBean){
            return mRewardBean.getLv();
        }
        return 0;
    }

    /**
     * Returns 0 while no bean is set, which is the same value as the "target not reached" status.
     */
    public int getRewardStatus(){
        if (null != mRewardBean){
            return mRewardBean.getIs_receive();
        }
        return 0;
    }


    /**
     * is_receive
     * 0：目标未达到，显示目标和奖励钻石数
     * 1：奖励已领取
     * 2：可领取奖励
     */
    public void setRewardStatus(FansChatGroupModel.RewardBean rewardBean) {
        // A null bean is ignored and the previous display stays. A status outside 0 to 2 leaves
        // visibility as it was, but the texts are still updated.
        if (null != rewardBean) {
            mRewardBean = rewardBean;
            if (rewardBean.getIs_receive() == 0){
                tvTarget.setVisibility(VISIBLE);
                tvRewardNum.setVisibility(VISIBLE);
                ivCanReceive.setVisibility(GONE);
                ivReceived.setVisibility(GONE);
            }else if (rewardBean.getIs_receive() == 1){
                tvTarget.setVisibility(GONE);
                tvRewardNum.setVisibility(GONE);
                ivCanReceive.setVisibility(GONE);
                ivReceived.setVisibility(VISIBLE);
            }else if (rewardBean.getIs_receive() == 2){
                tvTarget.setVisibility(GONE);
                tvRewardNum.setVisibility(VISIBLE);
                ivCanReceive.setVisibility(VISIBLE);
                ivReceived.setVisibility(GONE);
            }
            // Both texts are set for every status. For example, num 5 and reward 20 give "新粉+5"
            // and "20钻".
            tvTarget.setText("新粉+"+rewardBean.getNum());
            tvRewardNum.setText(rewardBean.getReward() +"钻");
        }
    }

    /**
     * Changes only visibility; mRewardBean and its is_receive value stay as they were.
     */
    public void setReceiveReward(){
        tvTarget.setVisibility(GONE);
        tvRewardNum.setVisibility(GONE);
        ivCanReceive.setVisibility(GONE);
        ivReceived.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Passes whatever bean is stored, whatever its status; this is null if setRewardStatus
        // never received one.
        if (null != listener){
            listener.getReward(mRewardBean);
        }
    }

    public interface OnFansRewardListener{
        void getReward(FansChatGroupModel.RewardBean rewardBean);
    }

    public void setOnFansRewardListener(OnFansRewardListener listener){
        this.listener = listener;
    }
}
