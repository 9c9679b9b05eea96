/*
 * Chat row for an animated emoji. On top of the shared row setup, it sends long presses on both
 * emoji views to the shared listener. It loads the message's emoji URL as an animated image into
 * the emoji view on the side that matches the sender.
 */
package com.quararen.c2cmsg.chat.holder;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.ImgUtil;
import com.quararen.c2cmsg.R;

public class MsgEmojiHolder extends MsgBaseHolder {
    private SimpleDraweeView otherEmojiView, meEmojiView;

    public MsgEmojiHolder(View itemView) {
        super(itemView);
        otherEmojiView = itemView.findViewById(R.id.tv_other);
        meEmojiView = itemView.findViewById(R.id.tv_me);
    }


    @Override
    void bindContent(C2CMsgBean bean) {
        // The emoji views get their own long-press handlers, so a press on the image reports the
        // emoji view rather than the row half around it.
        meEmojiView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOperateListener != null) itemOperateListener.onItemLongClick(meEmojiView, bean);
                return true;
            }
        });
        otherEmojiView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOperateListener != null) itemOperateListener.onItemLongClick(otherEmojiView, bean);
                return true;

            }
        });

        // Only the visible side is loaded; the emoji view on the hidden side keeps whatever it
        // held from an earlier bind.
        if (UserInfoManager.INSTANCE.getUid().equals(bean.getSender())) {
            ImgUtil.INSTANCE.loadAnimatedImage(itemView.getContext(), bean.getEmojiUrl(), meEmojiView, Integer.MAX_VALUE);
        } else {
            ImgUtil.INSTANCE.loadAnimatedImage(itemView.getContext(), bean.getEmojiUrl(), otherEmojiView, Integer.MAX_VALUE);
        }
    }
}
