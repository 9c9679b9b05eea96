/*
 * Shows each makeup by its name and one icon, the same whether selected or not. Only the name
 * colour and the view's selected state mark the choice. Position 0 starts selected.
 */
package com.quararen.beautyui.page.adj.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import sensetime.senseme.com.effects.view.MakeupItem;

/** The makeups of one group; position 0 ("none") is selected at first. */
public class MakeupAdapter extends EffectAdapter<MakeupItem> {

    public MakeupAdapter(List<MakeupItem> items, Context context) {
        super(items, context);
        selectedPosition = 0;
    }

    @Override
    protected String nameOf(MakeupItem item) {
        return item.name;
    }

    @Override
    protected Bitmap iconOf(MakeupItem item, boolean selected) {
        return item.icon;
    }

    /**
     * Only stores the base tap listener; the caller reads the tag and updates the selection.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
