/*
 * Chat row for a gift message, filled from the message's custom bean. The content text, price text
 * and gift image URL go into either the sender's or the receiver's set of views, depending on who
 * sent it. No long-press handlers are set on these content views, so only the row halves from the
 * base bind report long presses.
 */
package com.quararen.c2cmsg.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.ImgUtil;
import com.quararen.c2cmsg.R;

public class MsgGiftHolder extends MsgBaseHolder {
    private TextView otherContentText, meContentText;
    private TextView otherPriceText, mePriceText;
    private ImageView meGiftImage, otherGiftImage;

    public MsgGiftHolder(View itemView) {
        super(itemView);
        otherContentText = itemView.findViewById(R.id.tv_other_content);
        meContentText = itemView.findViewById(R.id.tv_me_content);
        otherPriceText = itemView.findViewById(R.id.tv_other_price);
        mePriceText = itemView.findViewById(R.id.tv_me_price);
        meGiftImage = itemView.findViewById(R.id.iv_me_gift);
        otherGiftImage = itemView.findViewById(R.id.iv_other_gift);

    }


    @Override
    void bindContent(C2CMsgBean bean) {
        // getCustomBean() is dereferenced without a check, so a message routed here must carry a
        // custom bean. Only the side matching the sender is filled, and the hidden side's views
        // keep their earlier values.
        if (UserInfoManager.INSTANCE.getUid().equals(bean.getSender())) {
            meContentText.setText(bean.getCustomBean().getContent());
            mePriceText.setText(bean.getCustomBean().getPrice());
            ImgUtil.INSTANCE.loadGiftImage(itemView.getContext(), bean.getCustomBean().getGiftUrl(), meGiftImage, -1);
        } else {
            otherContentText.setText(bean.getCustomBean().getContent());
            otherPriceText.setText(bean.getCustomBean().getPrice());
            ImgUtil.INSTANCE.loadGiftImage(itemView.getContext(), bean.getCustomBean().getGiftUrl(), otherGiftImage, -1);
        }
    }


}
