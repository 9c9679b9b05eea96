/*
 * Bottom-aligned prompt that shows a live host's avatar and username and reports a tap on its
 * follow button to an OnFollowListener. setData must be called before the dialog is shown, because
 * init reads mLiveModel.getHost() without a null check.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.im.R;

public class FollowTipDialog extends BaseDialogFragment{



    private OnFollowListener listener;

    private LiveModel mLiveModel;
    private ImageView ivHeadImg;
    private TextView tvName;
    private Button btnFollow;


    /**
     * View ids are resolved through com.galmeto.im.R, while getViewLayoutId takes the layout from
     * com.calrovel.live.R.
     */
    @Override
    public void init() {

        ivHeadImg = getView().findViewById(R.id.ivHeadImg);
        tvName = getView().findViewById(R.id.tvName);
        btnFollow = getView().findViewById(R.id.btnFollow);

        GlideHelper.load(ivHeadImg,mLiveModel.getHost().getAvatar());
        tvName.setText(mLiveModel.getHost().getUsername());
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow tap only notifies the listener and the dialog stays open. With no
                // listener set, the tap does nothing.
                if (listener != null)
                listener.onFollow();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Bottom);
    }

    public void setData(LiveModel model) {
        this.mLiveModel = model;
    }

    public void setOnFollowListener(OnFollowListener listener) {
        this.listener = listener;
    }

    public interface OnFollowListener {
        void onFollow();
    }

    @Override
    public int getViewLayoutId() {
        return com.calrovel.live.R.layout.dialog_fragment_follow_tip;
    }
}
