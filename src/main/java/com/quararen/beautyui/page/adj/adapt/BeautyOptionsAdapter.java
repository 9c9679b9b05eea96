/*
 * Lists the option tabs as text only: nameOf looks up each item's title string resource. iconOf
 * returns null, so the base bind leaves the icon view without a bitmap. Position 0 starts
 * selected. selectPosition and setItemClickListener only store into the base fields.
 */
package com.quararen.beautyui.page.adj.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import sensetime.senseme.com.effects.view.BeautyOptionsItem;

/** The beauty option tabs by title; the first is selected at first. */
public class BeautyOptionsAdapter extends EffectAdapter<BeautyOptionsItem> {

    public BeautyOptionsAdapter(List<BeautyOptionsItem> items, Context context) {
        super(items, context);
        selectedPosition = 0;
    }

    @Override
    protected String nameOf(BeautyOptionsItem item) {
        // getTitle is used as a string resource id; the text follows the context's locale.
        return context.getString(item.getTitle());
    }

    @Override
    protected Bitmap iconOf(BeautyOptionsItem item, boolean selected) {
        return null;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void selectPosition(int position) {
        setSelectedIndex(position);
    }
}
