/*
 * Applies a font file from the app's assets to a text view as it is built. If loading throws, the
 * stack trace is printed and the inherited typeface stays.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DCBTextView extends AppCompatTextView {
    public DCBTextView(Context context) {
        this(context,null);
    }

    public DCBTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DCBTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Both shorter constructors chain here, so the font is loaded once per instance, after the
        // base class has applied the XML attributes.
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            // A missing or unreadable asset makes createFromAsset throw, and the catch below
            // absorbs it.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Bold.otf");
            if (typeface != null) {
                setTypeface(typeface);
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

}
