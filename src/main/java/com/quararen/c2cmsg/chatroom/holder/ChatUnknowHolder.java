/*
 * Binds any message that is handed to this holder and shows a fixed notice string in place of its
 * content. The text bubble is styled like a text message: purple with white text for own messages,
 * and white with grey text plus a nickname for others.
 */
package com.quararen.c2cmsg.chatroom.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quararen.c2cmsg.R;
import com.galmeto.im.msg.IMMessage;

public class ChatUnknowHolder extends ChatBaseHolder<IMMessage> {

    private TextView contentText;

    public ChatUnknowHolder(View view) {
        super(view);
        contentText = view.findViewById(R.id.tvContent);
    }

    @Override
    void bindContent(IMMessage msg, String fansLevelUrl) {
        if (msg.isSelf()) {
            loadAvatar(avatarRight, msg.avatarUrl);
            contentText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            contentText.setBackgroundResource(R.drawable.shape_round_purple_10radius);
            contentText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        } else {
            nicknameText.setText(msg.nickName);
            loadAvatar(avatarLeft, msg.avatarUrl);
            contentText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            contentText.setBackgroundResource(R.drawable.shape_round_white_10radius);
            contentText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_5B5B5B));
        }
        // This is set after the branch so the same notice appears on either side, and no fans
        // level is ever shown for these messages.
        contentText.setText("暂时不支持该消息类型");
    }

}
