/*
 * Shows a text message in either the sender's or the receiver's text view. The choice depends on
 * whether the signed-in user's id matches the message sender. Long presses on either view are
 * reported to the item operate listener with that view as the anchor.
 */
package com.quararen.c2cmsg.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.c2cmsg.R;

/**
 * 消息类型：文本
 */
public class MsgTextHolder extends MsgBaseHolder {



    private TextView otherText;
    private TextView meText;
    public MsgTextHolder(View itemView) {
        super(itemView);
        otherText = itemView.findViewById(R.id.tv_other);
        meText = itemView.findViewById(R.id.tv_me);
    }

    @Override
    void bindContent(C2CMsgBean msg) {

        // Both listeners are set on every bind, so each one captures the message of the current
        // bind and a recycled holder never reports an old message.
        meText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemOperateListener!=null){
                    itemOperateListener.onItemLongClick(meText,msg);
                }
                return true;
            }
        });
        otherText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemOperateListener!=null){
                    itemOperateListener.onItemLongClick(otherText,msg);
                }
                return true;
            }
        });
        // Only the view for the matching side gets new text; the other view keeps whatever it last
        // showed.
        if(UserInfoManager.instance.getUid().equals(msg.getSender())){
            meText.setText(msg.getTxtContent());
        }else{
            otherText.setText(msg.getTxtContent());
        }
        meText.setTextIsSelectable(true);
        otherText.setTextIsSelectable(true);
    }
}
