/*
 * Chat row for an image message. It sizes the visible image view to the message's width and
 * height, then loads the thumbnail URL into it. Tapping either image opens PreviewImgActivity with
 * the original image URL. Long presses on the images report to the shared listener in the same way
 * the row halves do.
 */
package com.quararen.c2cmsg.chat.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.imgpicker.PreviewImgActivity;
import com.quararen.base.utils.ImgUtil;
import com.quararen.c2cmsg.R;

public class MsgImageHolder extends MsgBaseHolder {
    private ImageView otherImage, meImage;

    public MsgImageHolder(View itemView) {
        super(itemView);
        // These reassign the base fields from the same ids the base constructor already used, so
        // they end up on the same views. The image views themselves are found under tv_other and
        // tv_me.
        otherLayout = itemView.findViewById(R.id.ll_other);
        otherImage = itemView.findViewById(R.id.tv_other);
        meLayout = itemView.findViewById(R.id.ll_me);
        meImage = itemView.findViewById(R.id.tv_me);
    }

    @Override
    void bindContent(final C2CMsgBean bean) {
        meImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOperateListener != null) itemOperateListener.onItemLongClick(meImage, bean);
                return true;
            }
        });
        otherImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOperateListener != null) itemOperateListener.onItemLongClick(otherImage, bean);
                return true;

            }
        });

        // Taps preview the original image, not the thumbnail that is shown in the row.
        otherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewImgActivity.startActivity(otherImage.getContext(), bean.getOriginalImg(), false);
            }
        });
        meImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewImgActivity.startActivity(otherImage.getContext(), bean.getOriginalImg(), false);

            }
        });

        // Width and height go straight into layout params, which Android reads as pixels. A 300 by
        // 200 message therefore gets a 300x200 px view, set before the thumbnail loads so the row
        // already has its final size.
        if (UserInfoManager.INSTANCE.getUid().equals(bean.getSender())) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bean.getWidth(), bean.getHeight());
            meImage.setLayoutParams(params);
            ImgUtil.INSTANCE.loadImage(itemView.getContext(), bean.getThumbnailImg(), meImage);
        } else {
            FrameLayout.LayoutParams ownParames = new FrameLayout.LayoutParams(bean.getWidth(), bean.getHeight());
            otherImage.setLayoutParams(ownParames);
            ImgUtil.INSTANCE.loadImage(itemView.getContext(), bean.getThumbnailImg(), otherImage);
        }
    }

}
