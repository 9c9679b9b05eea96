/*
 * Shows a room entry effect through one of two child views inflated from a layout, both hidden at
 * first. The setters and showEntry variants delegate to the EntryEffectsView and make it visible
 * where they say so. setNobleAnim instead shows the SVGA view and loads an animation from a URL
 * asynchronously. showEntryEffect chooses between the two EntryEffectsView paths.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.base.R;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class NobleEntryEffectsView extends FrameLayout {

    private EntryEffectsView entryEffectsView;
    private SVGAImageView svgaImageView;

    private SVGAParser svgaParser;

    /**
     * Kept for the inflater and for lazily creating the SVGA parser.
     */
    private Context context;

    public NobleEntryEffectsView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void setAvter(String avter) {
        entryEffectsView.setAvter(avter);
    }

    public void setContent(String content) {
        entryEffectsView.setContent(content);
    }

    public void setEntryEffects(int kind) {
        entryEffectsView.setEntryEffects(kind);
    }

    public void setImageLevel(int level) {
        entryEffectsView.setImageLevel(level);
    }

    public void setNobleAnim(String url) {
        svgaImageView.setVisibility(VISIBLE);
        // When playback finishes the animation is stopped; pause, step and repeat events are
        // ignored.
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                svgaImageView.stopAnimation();
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }
        });
        try {
            // The parser is created on first use and reused for later URLs.
            if (svgaParser == null) {
                svgaParser = new SVGAParser(context);
            }
            // Decoding runs asynchronously, and the view starts playing only once onComplete
            // delivers the parsed entity; decode errors are ignored, leaving the view visible but
            // empty.
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {

                }

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(svgaDrawable);
                    svgaImageView.startAnimation();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    private void initViews() {
        // Attaches the layout to this view; both children start INVISIBLE so neither shows until a
        // show or animation call.
        View view = LayoutInflater.from(context).inflate(R.layout.base_view_entry_effects_noble, this, true);
        entryEffectsView = view.findViewById(R.id.iv_enter);
        entryEffectsView.setVisibility(INVISIBLE);
        svgaImageView = view.findViewById(R.id.iv_svg);
        svgaImageView.setVisibility(INVISIBLE);
    }

    public NobleEntryEffectsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NobleEntryEffectsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * With an empty svga string only setEntryEffects(kind) runs; otherwise svga and icon go to
     * showEntry as its first and second arguments.
     */
    public void showEntryEffect(int kind, String svga, String icon) {
        if (TextUtils.isEmpty(svga)) {
            setEntryEffects(kind);
        } else {
            showEntry(svga, icon);
        }

    }

    public void showEntry(String name, String url) {
        entryEffectsView.setVisibility(VISIBLE);
        entryEffectsView.showNormalEffect(name, url);
    }


    public void showEntryWithLevel(String avatar, String url, String name, int level) {
        entryEffectsView.setVisibility(VISIBLE);
        entryEffectsView.showSvgaEffect(avatar, url, name, level);
    }

}
