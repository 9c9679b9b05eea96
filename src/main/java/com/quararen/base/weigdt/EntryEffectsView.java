/*
 * Shows a user's entry banner in one of two modes inside one FrameLayout. Normal mode shows an
 * avatar, an animated background image, a level badge, a content line and a second image. SVGA
 * mode hides those and plays an animation fetched from a URL with the content drawn into it,
 * beside its own avatar view. showEffect picks the mode by whether an SVGA URL is given, and
 * showNormalEffect and showSvgaEffect each switch the visibility of both view sets. Every
 * constructor inflates the layout first, so all setters can be called right after construction.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.base.R;
import com.quararen.base.utils.ImgUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class EntryEffectsView extends FrameLayout {

    /**
     * Child views of base_view_entry_effects, looked up once in initViews. The svga-prefixed
     * fields belong to SVGA mode and the rest to normal mode.
     */
    private ImageView headBgView ,jctxView ,headView;
    private TextView contentView;
    private Context context;
    private SVGAImageView svgaPlayer;
    private LevelView levelView;
    LevelView svgaLevelView;
    private ImageView svgaHeadView;

    public EntryEffectsView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EntryEffectsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public EntryEffectsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setAvter(String bg){

        // headView shows the placeholder drawable until the image at bg loads.
        ImgUtil.INSTANCE.loadImageWithPlaceholder(context,bg,headView, R.drawable.base_avter_placeholder);
    }

    public void setContent(String content){
        contentView.setText(content);
    }

    /**
     * 进场动画效果
     * @param type
     */
    public void setEntryEffects(int type){
        // anim_loading restarts on headBgView at every call.
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        headBgView.startAnimation(loadAnimation);
        // The same value goes to both images and picks which drawable level they show. It also
        // picks the text colour: 59 gets its own colour and every other value gets white.
        headBgView.setImageLevel(type);
        jctxView.setImageLevel(type);

        if(type == 59){
            contentView.setTextColor(Color.parseColor("#FF860000"));
        }else{
            contentView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Sets the badge used in normal mode; the SVGA badge is set through showSvgaEffect.
     */
    public void setImageLevel(int level){
        levelView.setWealthLevel(level);
    }

    private void initViews() {
        // attachToRoot is true, so the returned view is this FrameLayout and the lookups below
        // search its new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.base_view_entry_effects, this, true);

        headView = inflate.findViewById(R.id.iv_head);
        headBgView = inflate.findViewById(R.id.iv_head_bg);
        jctxView = inflate.findViewById(R.id.iv_jctx);
        levelView = inflate.findViewById(R.id.iv_icon);
        contentView = inflate.findViewById(R.id.tv_content);
        svgaPlayer = inflate.findViewById(R.id.svga_player);
        svgaHeadView = inflate.findViewById(R.id.iv_svga_head);
        svgaLevelView = inflate.findViewById(R.id.lv_svga_icon);

        // The badge starts at wealth level 0 until setImageLevel changes it.
        levelView.setWealthLevel(0);
    }

    public void showEffect(int level , String svgaUrl , String entryContent){
        // An empty svgaUrl only applies the level effects. Otherwise svgaUrl is played in the
        // SVGA player with entryContent as its text.
        if(TextUtils.isEmpty(svgaUrl)){
            // This path neither changes visibility nor loads images, so whichever view set was
            // last shown stays shown.
            setEntryEffects(level);
        }else{
            // The avatar argument passed here is an empty string.
            this.showSvgaEffect(svgaUrl,"",entryContent,level);
        }
    }

    public void showNormalEffect( String bg ,String svga ){

        // Visibility switches before any load, so the normal set is shown even when both strings
        // are empty.
        svgaPlayer.setVisibility(GONE);
        svgaHeadView.setVisibility(GONE);
        svgaLevelView.setVisibility(GONE);

        headView.setVisibility(VISIBLE);
        headBgView.setVisibility(VISIBLE);
        levelView.setVisibility(VISIBLE);
        jctxView.setVisibility(VISIBLE);
        contentView.setVisibility(VISIBLE);

        // Each image loads only when its string is non-empty; otherwise the view keeps its
        // previous image.
        if(!TextUtils.isEmpty(bg)){
            ImgUtil.INSTANCE.loadImage(context,bg,headBgView);

            Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
            headBgView.startAnimation(loadAnimation);
        }
        if(!TextUtils.isEmpty(svga)){
            // The svga string is loaded into jctxView as an ordinary image here, not played.
            ImgUtil.INSTANCE.loadImage(context,svga,jctxView);
        }
    }

    public void showSvgaEffect( String svga ,String avater, final String content , int level){
        svgaPlayer.setVisibility(VISIBLE);
        svgaHeadView.setVisibility(VISIBLE);
        // The SVGA badge stays hidden, but its level is still set below.
        svgaLevelView.setVisibility(GONE);

        headBgView.setVisibility(GONE);
        headView.setVisibility(GONE);
        levelView.setVisibility(GONE);
        contentView.setVisibility(GONE);
        jctxView.setVisibility(GONE);

        svgaLevelView.setWealthLevel(level);
        ImgUtil.INSTANCE.loadImage(context,avater,svgaHeadView);

        // Parsing reports back through a callback, and the views are already switched. A malformed
        // URL (stack trace printed) or a failed load (onError does nothing) leaves the player
        // visible with no animation.
        try {
            SVGAParser parser = new SVGAParser(context);
            parser.decodeFromURL(new URL(svga), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    // The dynamic entity lets content be drawn into the animation's layer keyed
                    // "word".
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity,dynamicEntity);

                    TextPaint textPaint = new TextPaint();
                    // Gives 28 px, bold, opaque white text with a zero-radius shadow.
                    textPaint.setTextSize(28.0F);
                    textPaint.setFakeBoldText(true);
                    textPaint.setARGB(0xFF,0xFF,0xFF,0xFF);
                    textPaint.setShadowLayer(0.0F,0.0F,0.0F,0xFFFFFFFF);

                    dynamicEntity.setDynamicText(content,textPaint,"word");

                    svgaPlayer.setImageDrawable(drawable);
                    // Playback starts only once parsing has completed.
                    svgaPlayer.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

}
