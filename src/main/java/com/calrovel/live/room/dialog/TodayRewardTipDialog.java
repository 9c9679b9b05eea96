/*
 * A centred tip dialog that shows a message and offers a single buy button. The caller sets the
 * message and anchor id through setAnchorId before the view is built, and the listener through
 * setOnClickBuyListener. A tap opens WebActivity at the VIP-level URL, tagged with the anchor id,
 * then notifies the listener and dismisses.
 */
package com.calrovel.live.room.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.activity.WebActivity;
import com.calrovel.live.model.WebTransportModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.WebUrlConfig;

public class TodayRewardTipDialog extends BaseDialogFragment {
    private ImageButton btnBuy;
    private TextView tvMsg;
    private String mMsg;
    private String mAnchorId;
    public TodayRewardTipDialog() {
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_today_reward_tip;
    }

    @Override
    public void init() {
        // Back presses and outside touches can't close the dialog, so within this class the
        // button's dismiss is the way out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        btnBuy = getView().findViewById(R.id.btnBuy);
        tvMsg = getView().findViewById(R.id.tvMsg);
        tvMsg.setText(mMsg);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebTransportModel webTransportModel;
                String url;
                webTransportModel = new WebTransportModel();
                // When the configured URL is empty no page opens, but the listener is still called
                // and the dialog still dismisses.
                url = WebUrlConfig.INSTANCE.getVipLevel();
                webTransportModel.url = url;
                webTransportModel.title = "贵族";
                webTransportModel.agentId = mAnchorId;
                if (!url.isEmpty()) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    // The model goes to WebActivity as a Serializable extra under the key
                    // "msgBanner".
                    bundle.putSerializable("msgBanner", webTransportModel);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                if(listener!=null){
                    listener.onBuy();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Center);
    }

    /**
     * Sets both the displayed message and the anchor id; it must be called before init, because
     * the text is applied there only once.
     */
    public void setAnchorId(String msg,String anchorId){
        mAnchorId = anchorId;
        mMsg = msg;
    }

    private OnClickBuyListener listener;

    public void setOnClickBuyListener(OnClickBuyListener listener){
        this.listener = listener;
    }

    public interface OnClickBuyListener{
        void onBuy();
    }
}
