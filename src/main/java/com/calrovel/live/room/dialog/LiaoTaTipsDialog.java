/*
 * Lets a viewer accept or decline coins an anchor offers, then tells the anchor over IM. On
 * acceptance it also plays a coin animation toward a target view before closing. setData supplies
 * the anchor id, amount, avatar and that target view before the dialog is shown, and init binds
 * the views and renders the offer. A button tap records status and calls userResponseCoin, and the
 * observed result picks the IM reply from status, so status must be set before the request, as
 * onClick does.
 */
package com.calrovel.live.room.dialog;

import android.animation.Animator;
import android.graphics.PointF;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.ViewUtil;
import com.calrovel.live.application.App;
import com.quararen.gift.view.Gif500CoinView;
import com.calrovel.live.room.viewmodel.LiveRoomViewModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.TCConstants;
import com.galmeto.im.R;
import com.galmeto.imengine.ImEngine;
import com.galmeto.imengine.SendMsgListener;

/**
 * 聊他
 */
public class LiaoTaTipsDialog extends BaseDialogFragment implements View.OnClickListener {


    private ImageView ivHeadImg;

    private Button btnReceive;

    private TextView btnReject;

    private TextView tvContent;

    private String mAnchorId;

    private String mCoin;

    private String mAnchorAvatar;

    private Gif500CoinView gif500CoinView;

    private View endView;

    /**
     * 1 收礼
     * 2 不收礼
     */
    private String status = "";

    /**
     * Clears coins left from an earlier run, then flies new ones from a point offset into
     * tvContent to endView's top-left corner. The dialog dismisses itself when the animation ends.
     * For example, with tvContent at (40, 800) and dp2px giving 330 and 180, the start point is
     * (370, 980).
     */
    private void showCoinAnimator(){
        gif500CoinView.removeAllViews();
        PointF startPoint = new PointF();
        // 动画的起始点
        int[] startLocation = new int[2];
        tvContent.getLocationInWindow(startLocation);
        startPoint.x = startLocation[0]+ ViewUtil.dp2px(110f);
        startPoint.y = startLocation[1]+ ViewUtil.dp2px(60f);
        gif500CoinView.baseCount = 15; gif500CoinView.randomCount = 20;
        PointF endPoint = new PointF();
        int[] endLocation = new int[2];
        // endView comes from setData and must be non-null, because its position is read here.
        endView.getLocationOnScreen(endLocation);
        endPoint.x = endLocation[0];
        endPoint.y = endLocation[1];
        gif500CoinView.spawnCoins(startPoint, endPoint, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private LiveRoomViewModel liveRoomViewModel;

    @Override
    public void createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData();
        // The factory passes the application and this fragment's arguments into LiveRoomViewModel.
        liveRoomViewModel = ViewModelProviders.of(this, new ViewModelFactory(App.getInstance(), getArguments())).get(LiveRoomViewModel.class);
        liveRoomViewModel.getLiaoTALiveData().observe(this, commonParseModel -> {
            // Only code 200 acts. Any other code leaves the dialog open with both buttons still
            // usable.
            if (commonParseModel.code == 200) {
                // Any status other than "1", including the initial empty string, takes the reject
                // path.
                if (status.equals("1")) {
                    // The IM send results are ignored, so the local outcome does not wait on
                    // delivery to the anchor.
                    ImEngine.getInstance().sendMessage(TCConstants.LIAO_TA_CMD_ACCEPT_RESPONSE, mAnchorId, "", new SendMsgListener() {
                        @Override
                        public void onSucceed(int type) {
                        }

                        @Override
                        public void onFail(int type) {

                        }
                    });
                    showCoinAnimator();
                    // Disabling receive stops a second accept request while the coins fly.
                    // Dismissal happens in the animation's end callback, not here.
                    btnReceive.setEnabled(false);
                } else {
                    ImEngine.getInstance().sendMessage(TCConstants.LIAO_TA_CMD_REJECT_RESPONSE, mAnchorId, "", new SendMsgListener() {
                        @Override
                        public void onSucceed(int type) {
                        }

                        @Override
                        public void onFail(int type) {

                        }
                    });

                    dismiss();
                }
            }
        });
        liveRoomViewModel.getShowToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtil.show(getContext(),s);
            }
        });
    }

    @Override
    public void init() {

        ivHeadImg = getView().findViewById(R.id.ivHeadImg);
        btnReceive = getView().findViewById(com.calrovel.live.R.id.btnReceive);
        btnReject = getView().findViewById(com.calrovel.live.R.id.btnReject);
        tvContent = getView().findViewById(R.id.tvContent);
        gif500CoinView = getView().findViewById(com.calrovel.live.R.id.gif500CoinView);
        btnReceive.setOnClickListener(this);
        btnReject.setOnClickListener(this);


        GlideHelper.load(ivHeadImg,mAnchorAvatar);
        // The amount is shown in pink through HTML parsed by Html.fromHtml. mCoin is inserted as
        // given, so for "500" the text says the anchor sent 500 coins.
        tvContent.setText(Html.fromHtml("主播向你赠送了 <font color='#f31d8b'>"+mCoin+" </font> 金币"));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //收下金币
            case com.calrovel.live.R.id.btnReceive:

                // status is set before the request so the result observer can tell accept ("1")
                // from reject ("2").
                status = "1";
                liveRoomViewModel.userResponseCoin(mAnchorId,"1");
                break;
            //不收金币
            case com.calrovel.live.R.id.btnReject:
                status = "2";
                liveRoomViewModel.userResponseCoin(mAnchorId,"2");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Center);
    }

    public void setData(String anchor_id, String coin, String anchorAvatar,View endView) {
        mAnchorId = anchor_id;
        mCoin = coin;
        mAnchorAvatar = anchorAvatar;
        this.endView = endView;
    }

    @Override
    public int getViewLayoutId() {
        return com.calrovel.live.R.layout.dialog_fragment_liao_tip;
    }
}
