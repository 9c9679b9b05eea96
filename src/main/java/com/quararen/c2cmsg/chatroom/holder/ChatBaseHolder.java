package com.quararen.c2cmsg.chatroom.holder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quararen.base.been.ChatTextModel;
import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.c2cmsg.R;
import com.quararen.c2cmsg.chatroom.FansLevelView;
import com.quararen.c2cmsg.chatroom.TimMsgExtKt;
import com.quararen.json.JsonUtil;
import com.galmeto.base.activity.UserDetailActivity;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.im.msg.IMMessage;

import java.util.HashSet;

public abstract class ChatBaseHolder<M extends IMMessage> extends RecyclerView.ViewHolder {

    private long lastSelfTime = 0;
    private long lastPeerTime = 0;

    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected TextView nicknameText;
    protected FansLevelView fansLevelView;
    protected TextView timeText;
    protected TextView unreadText;

    /**
     * 一套ViewHolder的时间处理
     */
    private HashSet shownMsgIds = new HashSet<String>();

    public ChatBaseHolder(View view) {
        super(view);
        avatarLeft = view.findViewById(R.id.ivHeadLeft);
        avatarRight = view.findViewById(R.id.ivHeadRight);
        timeText = view.findViewById(R.id.message_item_time);
        fansLevelView = view.findViewById(R.id.tvFansLevel);
        nicknameText = view.findViewById(R.id.tvNickname);
        unreadText = view.findViewById(R.id.tvUnread);
    }

    public void bind(final M msg, boolean fromSelf, String fansLevelUrl, long msgReadTime) {

        // Timestamps are in seconds (they are multiplied by 1000 for formatting), so 3 * 60 is
        // three minutes. An own message stamped more than 180 s after the last one recorded here
        // gets a time row. For example, 1181 after 1000 does, and 1180 does not.
        if (fromSelf && msg.getTimMessage().timestamp() - lastSelfTime > 3 * 60) {
            shownMsgIds.add(msg.getMsgId());
            lastSelfTime = msg.getTimMessage().timestamp();
        }
        if (!fromSelf && msg.getTimMessage().timestamp() - lastPeerTime < -3 * 60 || lastPeerTime == 0) {
            shownMsgIds.add(msg.getMsgId());
            lastPeerTime = msg.getTimMessage().timestamp();
        }


        // A time row appears only for ids recorded in shownMsgIds. Holders are recycled, so the
        // else branch must hide a row left visible by an earlier bind.
        if (isShown(msg.getMsgId())) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(TimMsgExtKt.formatChatTime(msg.getTimMessage().timestamp() * 1000L));
        } else {
            timeText.setVisibility(View.GONE);
        }

        /**
         * 未读/已读处理
         */
        if (msgReadTime < msg.getTimMessage().timestamp()) {
            // Both values are in seconds. A message stamped after msgReadTime counts as unread,
            // and an equal stamp counts as read.
            unreadText.setTextColor(Color.parseColor("#FFA64AFF"));
            unreadText.setText("未读");
        } else {
            unreadText.setTextColor(Color.parseColor("#FF999999"));
            unreadText.setText("已读");
        }

        if (msg.isSelf()) {
            /**
             * 自己的消息
             */
            nicknameText.setGravity(Gravity.RIGHT);
            avatarLeft.setVisibility(View.GONE);
            avatarRight.setVisibility(View.VISIBLE);
            nicknameText.setVisibility(View.GONE);
            fansLevelView.setVisibility(View.GONE);

            // For own messages, the read label is shown only when there is no fans level URL.
            if (fansLevelUrl == null || fansLevelUrl.isEmpty()) {
                unreadText.setVisibility(View.VISIBLE);
                // A msgReadTime of 0 means no read time is available, so the message's own
                // peer-read flag replaces the time comparison above.
                if (msg.isSelf() && msgReadTime == 0) {
                    if (msg.getTimMessage().isPeerReaded()) {
                        unreadText.setTextColor(Color.parseColor("#FF999999"));
                        unreadText.setText("已读");
                    } else {
                        unreadText.setTextColor(Color.parseColor("#FFA64AFF"));
                        unreadText.setText("未读");
                    }
                }
            }

        } else {
            /**
             * 对方的消息
             */
            nicknameText.setGravity(Gravity.LEFT);
            avatarRight.setVisibility(View.GONE);
            avatarLeft.setVisibility(View.VISIBLE);
            nicknameText.setVisibility(View.VISIBLE);
            unreadText.setVisibility(View.GONE);
        }

        // The listener captures this msg, so it is set again on every bind and replaces the
        // previous one.
        avatarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(avatarLeft.getContext(), UserDetailActivity.class);
                Bundle bundle = new Bundle();
                // The user id is passed without its IM prefix, under the "userinfo" key.
                bundle.putString("userinfo", TCUtils.delImPrefixForString(msg.userId));
                intent.putExtras(bundle);
                avatarLeft.getContext().startActivity(intent);
            }
        });
        // This runs last so that content binding can change the views set up above, such as the
        // fans level badge.
        bindContent(msg, fansLevelUrl);
    }

    private boolean isShown(String msgid) {
        return shownMsgIds.contains(msgid);
    }


    /**
     * Fills the message body and the avatar for one message type. It is called at the end of bind.
     */
    abstract void bindContent(M msg, String fansLevelUrl);

    OnItemOprateListener oprateListener;

    public void setOnItemOprateListener(OnItemOprateListener onItemOprateListener) {
        this.oprateListener = onItemOprateListener;
    }


    public interface OnItemOprateListener {
        void onItemOprate(View view, C2CMsgBean msg);
    }

    /**
     * 加载头像
     */
    protected void loadAvatar(ImageView avatarView, String avatarUrl) {
        // The same drawable serves as placeholder and error image. The result is cropped to a
        // circle.
        Glide.with(avatarView.getContext()).load(avatarUrl).apply(new RequestOptions().placeholder(R.drawable.defult_crop).error(R.drawable.defult_crop).circleCrop()).into(avatarView);
    }

    /**
     * 内容解析
     */
    protected ChatTextModel parseTextModel(String content) {
        // Returns whatever the JSON parse gives; callers treat null as unparseable content.
        ChatTextModel model = JsonUtil.fromJson(content, ChatTextModel.class);
        return model;
    }


}
