/*
 * Binds a voice message as a bubble whose width grows with the clip duration and whose icon
 * animates while it plays. bindContent styles the bubble by sender, then stores the icon's
 * background animation in a field. It also installs a click listener that hands the message path
 * to PlayEngine.play, with callbacks that start and stop that animation.
 */
package com.quararen.c2cmsg.chatroom.holder;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.c2cmsg.R;
import com.quararen.c2cmsg.chatroom.voice.PlayEngine;
import com.quararen.ut.AppCache;
import com.galmeto.im.msg.VoiceMessage;

public class ChatVoiceHolder extends ChatBaseHolder<VoiceMessage> {

    /**
     * These are the bubble width bounds in pixels, read from dimension resources when the holder
     * is constructed.
     */
    private final int minBubbleWidth = AppCache.getContext().getResources().getDimensionPixelSize(R.dimen.min_bubble_width);
    private final int maxBubbleWidth = AppCache.getContext().getResources().getDimensionPixelSize(R.dimen.max_bubble_width);

    private RelativeLayout contentLayout;
    private TextView durationText;
    private ImageView voiceAnimView;

    /**
     * This is refreshed on every bind. The playback callbacks read the field when they run, so
     * they act on the animation of whatever icon the row shows at that moment.
     */
    private AnimationDrawable animDrawable;


    public ChatVoiceHolder(View view) {
        super(view);
        contentLayout = view.findViewById(R.id.rlContent);
        durationText = view.findViewById(R.id.tvDuration);
        voiceAnimView = view.findViewById(R.id.ivVoiceAnim);
    }

    @Override
    void bindContent(final VoiceMessage msg, String fansLevelUrl) {

        if (msg.isSelf()) {
            contentLayout.setBackgroundResource(R.drawable.shape_round_purple_10radius);
            loadAvatar(avatarRight, msg.avatarUrl);
            voiceAnimView.setBackgroundResource(R.drawable.chat_voice_right);
            durationText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            contentLayout.setBackgroundResource(R.drawable.shape_round_white_10radius);
            loadAvatar(avatarLeft, msg.avatarUrl);
            voiceAnimView.setBackgroundResource(R.drawable.chat_voice_left);
            nicknameText.setText(msg.nickName);
            durationText.setTextColor(Color.parseColor("#5B5B5B"));
            if (!TextUtils.isEmpty(fansLevelUrl)) {
                fansLevelView.setVisibility(View.VISIBLE);
                fansLevelView.setLevel(msg.getTimMessage().getCustomInt(), fansLevelUrl);
            }
        }

        // The cast relies on the chat_voice_right or chat_voice_left background, set just above,
        // being an animation drawable.
        animDrawable = (AnimationDrawable) voiceAnimView.getBackground();
        // Two apostrophes are appended to the duration as its unit mark.
        durationText.setText(msg.getDuration() + "''");
        // Width scales linearly so that 60 seconds reaches the maximum. With bounds of 100 and 220
        // pixels, a 30 second clip gives 100 + 0.5 × 120 = 160. A 90 second clip computes 280 and
        // is clamped to 220, and 0 seconds stays at 100.
        float width = minBubbleWidth + msg.getDuration() / 60.f * (maxBubbleWidth - minBubbleWidth);
        contentLayout.getLayoutParams().width = (int) Math.min(maxBubbleWidth, Math.max(minBubbleWidth, width));

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayEngine.play(msg.getPath(),new PlayEngine.AnimInterface(){
                    @Override
                    public void startAnim() {
                        if (null != animDrawable) {
                            animDrawable.start();
                        }
                    }

                    @Override
                    public void stopAnim() {
                        if (null != animDrawable) {
                            animDrawable.stop();
                            // Going back to frame 0 leaves the icon in its idle look after
                            // playback stops.
                            animDrawable.selectDrawable(0);
                        }

                    }
                });

            }
        });
    }
}
