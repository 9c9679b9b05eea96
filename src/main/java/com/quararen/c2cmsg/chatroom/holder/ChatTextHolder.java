/*
 * Binds a text chat message by parsing its raw text into a model that supplies the shown content,
 * the avatar URL and the fans level. It then styles the single bubble by sender: purple with white
 * text for own messages, and white with grey text plus a nickname for others.
 */
package com.quararen.c2cmsg.chatroom.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quararen.base.been.ChatTextModel;
import com.quararen.c2cmsg.R;
import com.galmeto.im.msg.TextMessage;

public class ChatTextHolder extends ChatBaseHolder<TextMessage> {
    private TextView contentText;

    public ChatTextHolder(View view) {
        super(view);
        contentText = view.findViewById(R.id.tvContent);
    }

    @Override
    void bindContent(TextMessage msg, String fansLevelUrl) {
        // The avatar comes from the parsed model, not from the message's avatarUrl field that the
        // picture and voice holders use.
        ChatTextModel textModel = parseTextModel(msg.getText());
        // Null means the text could not be parsed, and the bubble is bound without text or avatar.
        String headPic = textModel == null ? null : textModel.getHeadPic();
        contentText.setText(textModel == null ? null : textModel.getContent());
        if (msg.isSelf()) {
            contentText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            contentText.setBackgroundResource(R.drawable.shape_round_purple_10radius);
            contentText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            loadAvatar(avatarRight, headPic);
        } else {
            contentText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            contentText.setBackgroundResource(R.drawable.shape_round_white_10radius);
            contentText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_5B5B5B));
            loadAvatar(avatarLeft, headPic);
            nicknameText.setText(msg.nickName);
            // The badge needs both a non-empty URL and a parsed model, because the level number
            // comes from the model's fans level.
            if (!TextUtils.isEmpty(fansLevelUrl) && textModel != null) {
                fansLevelView.setVisibility(View.VISIBLE);
                fansLevelView.setLevel(textModel.getFansLevel(), fansLevelUrl);
            }
        }
    }
}
