/*
 * Handles message types this client cannot render by showing a fixed notice that the current
 * version does not support the message and that the user should upgrade to view it. The notice is
 * placed on the sender's or the receiver's side by comparing the signed-in user id with the
 * sender. Long presses are still reported to the item operate listener.
 */
package com.quararen.c2cmsg.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.c2cmsg.R;

public class MsgUnSupportHolder extends MsgBaseHolder {


    private TextView otherText;
    private TextView meText;
    public MsgUnSupportHolder(View itemView) {
        super(itemView);
        otherText = itemView.findViewById(R.id.tv_other);
        meText = itemView.findViewById(R.id.tv_me);
    }

    @Override
    void bindContent(C2CMsgBean msg) {
        // The listeners are rebound on each bind so that a long press always reports the message
        // currently shown.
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
        // The placeholder text goes only into the view for the sender's side; the other view is
        // left unchanged.
        if(UserInfoManager.instance.getUid().equals(msg.getSender())){
            meText.setText("[当前版本不支持此消息请升级查看]");
        }else{
            otherText.setText("[当前版本不支持此消息请升级查看]");
        }
        meText.setTextIsSelectable(true);
        otherText.setTextIsSelectable(true);
    }
}
