// Stand-in for SVGAPlayer's SVGADynamicEntity (animation renderer, not served): the texts and
// images put into an animation's named slots. They are kept; nothing draws them.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Object> texts = new HashMap<>();
    final Map<String, Bitmap> images = new HashMap<>();

    public void setDynamicText(String text, TextPaint paint, String forKey) {
        texts.put(forKey, text);
    }

    public void setDynamicText(StaticLayout layout, String forKey) {
        texts.put(forKey, layout.getText());
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }
}
