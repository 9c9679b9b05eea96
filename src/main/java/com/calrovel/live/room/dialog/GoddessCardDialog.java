/*
 * Centered, non-cancelable card that shows a user's avatar and nickname, with agree and reject
 * actions reported through OnClickOpenListener. setData must supply the OpenCardModel before init
 * runs, because init reads it directly to fill the views.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.model.OpenCardModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

/**
 * 女神卡
 */
public class GoddessCardDialog extends BaseDialogFragment {

    private ImageView closeDialog;

    private ImageView ivHeader;

    private TextView tvNickname;

    private ImageView btnAgree;

    private TextView btnReject;

    private OpenCardModel model;

    private OnClickOpenListener listener;



    @Override
    public void init() {

        // Back presses and outside taps are ignored, so the close icon or the listener's own
        // handling must end the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        closeDialog = getView().findViewById(R.id.closeDialog);
        ivHeader = getView().findViewById(R.id.ivHeader);
        btnAgree = getView().findViewById(R.id.btnAgree);
        btnReject = getView().findViewById(R.id.btnReject);

        // This id is looked up through com.galmeto.im.R, unlike the others, which use this
        // module's R.
        tvNickname = getView().findViewById(com.galmeto.im.R.id.tvNickname);
        tvNickname.setText(model.getNickname());
        GlideHelper.load(ivHeader,model.getAvatar());

        // Closing dismisses without calling the listener, so in that case the caller gets neither
        // onAgree nor onReject.
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        GlideHelper.load(ivHeader,model.getAvatar());
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree and reject only forward to the listener and leave the dialog showing. With
                // no listener set, the taps have no effect.
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReject();
                }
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
        return R.layout.dialog_fragment_goddess_card;
    }

    public void setData(OpenCardModel openCardModel) {
        model = openCardModel;
    }

    public interface OnClickOpenListener {
        void onAgree();
        void onReject();
    }

    public void setOnClickOpenListener(OnClickOpenListener listener) {
        this.listener = listener;
    }
}
