/*
 * A compound view for one audio clip: it inflates a layout holding a duration label, a play-status
 * image, a tappable content area and a delete icon that starts hidden. Tapping the content area,
 * or calling play(), toggles playback of the stored path through the player from
 * AudioPlayer.getInstance(). The toggle asks that player whether it is playing rather than keeping
 * its own state, so setPath must come before a tap, and a tap while the player reports playing
 * stops it instead of starting this clip.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quararen.base.AudioPlayer;
import com.quararen.base.R;
import com.quararen.base.utils.ImgUtil;

public class SoundView extends FrameLayout {

    private SimpleDraweeView playStatusView;

    private TextView timeView;

    private ImageView deleteIcon;

    private Context context;

    private String path;

    public void hideDeleteIcon() {
        deleteIcon.setVisibility(View.GONE);
    }

    public void showDeleteIcon() {
        deleteIcon.setVisibility(View.VISIBLE);
    }

    public void stopPlayback() {
        // Only stops the player; the status image is left as it is.
        AudioPlayer.getInstance().stopPlay();
    }

    public void setDeleteListner(OnClickListener onClickListener) {
        deleteIcon.setOnClickListener(onClickListener);
    }

    public void setDuration(int duration) {
        // Appends a seconds mark, so a duration of 12 shows as 12″.
        timeView.setText(duration + "″");
    }


    public void setPath(String path) {
        this.path = path;
    }

    public SoundView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SoundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SoundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.base_layout_view_sound, this, true);
        timeView = findViewById(R.id.tv_time);
        playStatusView = findViewById(R.id.iv_play_status);
        // The listener reads the path field at tap time, so a later setPath still applies; unlike
        // play() it does not skip an empty or null path.
        findViewById(R.id.tv_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playPath(path);
            }
        });

        deleteIcon = findViewById(R.id.iv_delate);
        deleteIcon.setVisibility(GONE);
        // The still image stays until a tap loads the animated version.
        playStatusView.setImageResource(R.drawable.base_icon_sound_status);
    }

    public void play() {
        // Does nothing until setPath has given a non-empty path.
        if (!TextUtils.isEmpty(path)) {
            playPath(path);
        }
    }

    private void playPath(String path) {
        if (AudioPlayer.getInstance().isPlaying()) {
            playStatusView.setImageResource(R.drawable.base_icon_sound_status);
            AudioPlayer.getInstance().stopPlay();
        } else {
            // Loop the status animation until playback finishes
            ImgUtil.INSTANCE.loadAnimatedImage(context, R.drawable.base_icon_sound_status, playStatusView, Integer.MAX_VALUE, null);
            AudioPlayer.getInstance().startPlay(path, new AudioPlayer.Callback() {
                @Override
                public void onResult(Boolean result) {
                    // Resets the image to its still form whatever result the player reports.
                    playStatusView.setImageResource(R.drawable.base_icon_sound_status);
                }
            });
        }
    }


}
