/*
 * Shows a panel for an anchor who is not live, with the anchor's name, avatar and cover image and
 * a confirm button. setData fills the widgets from a LiveModel. A tap on the button is passed to
 * the OnBackLiveListener, if one is set.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.LiveModel;

public class AnchorNoLiveView extends RelativeLayout {

    LiveModel mLiveModel;
    Button btnConfirm;
    TextView nickName;
    ImageView ivAnchorImg;
    ImageView ivAnchorCover;

    public AnchorNoLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the view is attached as a child at the end of the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.view_anchor_no_live, null);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        ivAnchorImg = view.findViewById(R.id.img);
        nickName = view.findViewById(R.id.str);
        ivAnchorCover = view.findViewById(R.id.ivAnchorCover);
        // The listener field is read when the click happens, so setOnBackLiveListener may be
        // called after construction.
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackLiveListener != null) {
                    mOnBackLiveListener.onRoomBack();
                }
            }
        });
        if (mLiveModel != null) {
            nickName.setText(mLiveModel.getHost().getUsername());
            GlideHelper.loadImage(ivAnchorImg, mLiveModel.getHost().getAvatar());
            GlideHelper.loadCoverImage(ivAnchorCover, mLiveModel.getCover());
        }
        addView(view);
    }

    /**
     * The model and its host must be non-null, or the getters throw. Each call replaces the shown
     * name, avatar and cover with the new model's values.
     */
    public void setData(LiveModel model) {
        this.mLiveModel = model;
        if (nickName != null && ivAnchorImg != null) {
            nickName.setText(model.getHost().getUsername());
            GlideHelper.loadImage(ivAnchorImg, mLiveModel.getHost().getAvatar());
            GlideHelper.loadCoverImage(ivAnchorCover, mLiveModel.getCover());
        }
    }

    private OnBackLiveListener mOnBackLiveListener;

    public void setOnBackLiveListener(OnBackLiveListener onBackLiveListener) {
        this.mOnBackLiveListener = onBackLiveListener;
    }

    /**
     * This is the callback for the confirm button; it is the only way the panel reports back.
     */
    public interface OnBackLiveListener {
        void onRoomBack();
    }
}
