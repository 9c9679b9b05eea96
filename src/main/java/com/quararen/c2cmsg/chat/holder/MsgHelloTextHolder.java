/*
 * Chat row for a greeting message whose text comes from the custom bean's content. It reuses the
 * plain text layout and fills only the text view on the side that matches the sender.
 */
package com.quararen.c2cmsg.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.c2cmsg.R;

public class MsgHelloTextHolder extends MsgBaseHolder {
    private TextView otherText, meText;

    public MsgHelloTextHolder(View itemView) {
        super(itemView);
        otherText = itemView.findViewById(R.id.tv_other);
        meText = itemView.findViewById(R.id.tv_me);
    }

    @Override
    void bindContent(C2CMsgBean bean) {
        // Long presses on either text view report that view and the message to the shared
        // listener, if one is set.
        meText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOperateListener != null) itemOperateListener.onItemLongClick(meText, bean);
                return true;
            }
        });
        otherText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemOperateListener != null) itemOperateListener.onItemLongClick(otherText, bean);
                return true;

            }
        });

        // Only the visible side's text is set, and getCustomBean() is used without a null check.
        if (UserInfoManager.INSTANCE.getUid().equals(bean.getSender())) {
            meText.setText(bean.getCustomBean().getContent());
        } else {
            otherText.setText(bean.getCustomBean().getContent());
        }
        // Both views are made selectable on every bind, including the one on the hidden side.
        meText.setTextIsSelectable(true);
        otherText.setTextIsSelectable(true);
    }
}
