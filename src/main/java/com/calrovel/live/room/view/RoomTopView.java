package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.calrovel.live.R;
import com.galmeto.base.bean.live.LiveModel;

/**
 * The room's top bar: the anchor's name, the audience count and, for a viewer who does not
 * follow the anchor yet, the follow button. Its children come from the room layout.
 */
public class RoomTopView extends FrameLayout implements LifecycleObserver {

    public RoomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The anchor's own bar: no follow button. */
    public void initData(boolean isLiver, LiveModel model) {
        initData(isLiver, model, true);
    }

    public void initData(boolean isLiver, LiveModel model, boolean isFollowed) {
        ((TextView) findViewById(R.id.tvAnchorName)).setText(model.getHost().getUsername());
        setFollowed(isLiver || isFollowed);
    }

    public void setFollowed(boolean isFollowed) {
        findViewById(R.id.btnFollow).setVisibility(isFollowed ? View.GONE : View.VISIBLE);
    }

    public void setOnLineNum(int num) {
        ((TextView) findViewById(R.id.tvOnLineNum)).setText(String.valueOf(num));
    }
}
