/*
 * A compact badge that inflates its own layout and shows a fan level as an icon with a name beside
 * it. Each of the three constructors calls initView, so both child views exist before setLevel can
 * be called. setLevel takes the text as given and maps the numeric level to a background drawable
 * through DrawableUtility.
 */
package com.quararen.c2cmsg.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quararen.c2cmsg.R;
import com.galmeto.base.utils.DrawableUtility;

public class FansLevelView extends FrameLayout {

    private ImageView levelIcon;
    private TextView levelText;

    public FansLevelView(@NonNull Context context) {
        super(context);
        initView();
    }
    public void initView(){
        // Passing this view as the root with attach set to true adds the inflated layout as a
        // child. The lookups then search that child tree.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_fans_level_view,this,true);
        levelIcon = view.findViewById(R.id.iv_treasure_level);
        levelText = view.findViewById(R.id.tv_treasure_level);
    }

    public FansLevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setLevel(int level,String  levelName){
        levelText.setText(levelName);
        // The icon is applied as a background rather than as the image source, so the level
        // drawable fills the view's bounds.
        levelIcon.setBackgroundResource(DrawableUtility.getFansLevel(level));
    }

    public FansLevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
