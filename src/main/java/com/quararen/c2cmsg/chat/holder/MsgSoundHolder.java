/*
 * Shows one voice message as a sized bubble with a duration label, a red unplayed dot and
 * tap-to-play. bindContent resolves the local sound file through downloadSound, sizes the sender's
 * or receiver's bubble from the duration, and wires click and long-click handlers. Taps go through
 * downloadSound again and then playSound, which drives the shared AudioPlayer and swaps the bubble
 * icon between an animated and a static drawable. The message bean carries shared state between
 * binds: its sound path, filled in once the file exists, and its custom int, which is 1 once the
 * message has been played.
 */
package com.quararen.c2cmsg.chat.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararen.base.AudioPlayer;
import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.c2cmsg.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;

public class MsgSoundHolder extends MsgBaseHolder {


    private FrameLayout otherContainer;
    private FrameLayout meContainer;
    private ImageView meSoundIcon;
    private TextView otherDurationText;
    private ImageView otherSoundIcon;
    private TextView meDurationText;
    /**
     * Both widths are static and are recomputed by every constructor call, so all holders share
     * the same pixel values.
     */
    private static int  MIN_BUBBLE_WIDTH;
    private static int  MAX_BUBBLE_WIDTH;
    private TextView redDot;
    public MsgSoundHolder(View itemView) {
        super(itemView);
        MIN_BUBBLE_WIDTH = DensityUtil.dp2px(60.0F);
        MAX_BUBBLE_WIDTH = DensityUtil.dp2px(250.0F);
        otherContainer = itemView.findViewById(R.id.fl_other);
        meContainer = itemView.findViewById(R.id.fl_me);
        meSoundIcon = itemView.findViewById(R.id.iv_sound_me);
        meDurationText = itemView.findViewById(R.id.tv_space_me);
        otherDurationText = itemView.findViewById(R.id.tv_space_other);
        otherSoundIcon = itemView.findViewById(R.id.iv_sound_other);
        redDot = itemView.findViewById(R.id.tv_red);
    }

    @Override
    void bindContent(C2CMsgBean msg) {


        // When the message has no local path yet, the file is fetched early so that a later tap is
        // more likely to find it ready.
        if(TextUtils.isEmpty(msg.getSoundPath())){
            downloadSound(msg,(TIMSoundElem) msg.getElement());
        }
        int duration = (int) msg.getDuration();
        // A zero duration is raised to 1 so that the label never shows 0 and the bubble grows past
        // its minimum width.
        if(duration==0){
            duration=1;
        }


        // Long-click handlers pass the pressed container as the anchor view and return true, which
        // consumes the event whether or not a listener is set.
        meContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemOperateListener!=null){
                    itemOperateListener.onItemLongClick(meContainer,msg);
                }

                return true;
            }
        });

        otherContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemOperateListener!=null){
                    itemOperateListener.onItemLongClick(otherContainer,msg);
                }
                return true;
            }
        });

        meContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msg.getSend_status();
                // downloadSound may finish later; until its callback sets the path, getSoundPath
                // stays empty and playSound returns without playing.
                if(TextUtils.isEmpty(msg.getSoundPath())){
                    downloadSound(msg,(TIMSoundElem) msg.getElement());
                }
                playSound(msg.getSoundPath(),true);
            }
        });
        otherContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redDot.setVisibility(View.GONE);
                // Custom int 1 marks the message as played, so the next bind keeps the red dot
                // hidden.
                msg.setCustomInt(1);
                if(TextUtils.isEmpty(msg.getSoundPath())){
                    downloadSound(msg,(TIMSoundElem) msg.getElement());
                }
                playSound(msg.getSoundPath(),false);
            }
        });
        // Any custom value other than 1 shows the dot.
        if (msg.getCustomInt()==1){
            redDot.setVisibility(View.GONE);
        }else{
            redDot.setVisibility(View.VISIBLE);
        }
        if(UserInfoManager.instance.getUid().equals(msg.getSender())){
            // Width is 60dp plus 10dp per second, capped at 250dp. For example, 5 seconds gives
            // about 110dp, and from about 19 seconds up the bubble stays at the cap.
            int meWidth=MIN_BUBBLE_WIDTH+ DensityUtil.dp2px(duration *10);
            if(meWidth>MAX_BUBBLE_WIDTH){
                meWidth= MAX_BUBBLE_WIDTH;
            }
            meContainer.setLayoutParams(new LinearLayout.LayoutParams(meWidth,DensityUtil.dp2px(44)));
            // A send status of 1 shows the sending text in place of the duration.
            if(msg.getSend_status()==1){
                meDurationText.setText("发送中...");
            }else{
                meDurationText.setText(duration+"＂");
            }

        }else{
            otherDurationText.setText(duration+"＂");
           int otherWidth=MIN_BUBBLE_WIDTH+ DensityUtil.dp2px(duration *10);
            if(otherWidth>MAX_BUBBLE_WIDTH){
                otherWidth= MAX_BUBBLE_WIDTH;
            }
            otherContainer.setLayoutParams(new LinearLayout.LayoutParams(otherWidth,DensityUtil.dp2px(44)));
        }
    }

    private void playSound(String path, boolean isMe) {
        // While anything is playing, a tap only stops playback and returns, so a second tap on a
        // playing bubble works as stop.
        if(AudioPlayer.getInstance().isPlaying()){
            AudioPlayer.getInstance().stopPlay();
            return;
        }
        if(TextUtils.isEmpty(path)){
            return;
        }
        AnimationDrawable animation;
        if(isMe){
            meSoundIcon.setImageResource(R.drawable.msgc2c_voice_play_me);
            // The drawable set just above is cast to AnimationDrawable, so that resource must be
            // an animation list.
            animation = (AnimationDrawable) meSoundIcon.getDrawable();
        }else{
            otherSoundIcon.setImageResource(R.drawable.msgc2c_voice_play_other);
            animation = (AnimationDrawable) otherSoundIcon.getDrawable();
        }
        animation.start();
        // When playback ends, the callback stops the animation and restores the static icon for
        // the same side, whatever the result flag says.
        AudioPlayer.getInstance().startPlay(path, new AudioPlayer.Callback() {
            @Override
            public void onResult(Boolean result) {

                animation.stop();
                if(isMe){
                    meSoundIcon.setImageResource(R.drawable.msgc2c_icon_sound_me);
                }else{
                    otherSoundIcon.setImageResource(R.drawable.msgc2c_icon_sound_other);
                }
            }
        });
    }

    private void downloadSound(C2CMsgBean msg, TIMSoundElem element) {
        // The file name is the element's UUID under AudioPlayer's download folder, so each sound
        // is downloaded only once and reused afterwards.
        String path = AudioPlayer.downloadPath+element.getUuid();
        File file = new File(path);
        if(!file.exists()){
            element.getSoundToFile(path, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    // Drop any partial file so a later attempt downloads it again.
                    file.delete();
                }

                @Override
                public void onSuccess() {
                    msg.setSoundPath(path);
                }
            });
        }else{
            // An existing file sets the path at once, so the playSound call that follows can use
            // it in the same tap.
            msg.setSoundPath(path);
        }

    }
}
