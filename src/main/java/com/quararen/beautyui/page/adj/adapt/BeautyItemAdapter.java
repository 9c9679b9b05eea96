/*
 * Shows each beauty item as its name and progress, with the selected or unselected bitmap by
 * selection state. selectedPosition keeps the base default of -1 until setSelectedPosition. That
 * call only stores the index, so the caller must refresh the list.
 */
package com.quararen.beautyui.page.adj.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import sensetime.senseme.com.effects.view.BeautyItem;

/** The beauty items with their progress; none selected at first. */
public class BeautyItemAdapter extends EffectAdapter<BeautyItem> {

    public BeautyItemAdapter(Context context, List<BeautyItem> items) {
        super(items, context);
    }

    @Override
    protected String nameOf(BeautyItem item) {
        // Name, a space, then the progress: an item at 40 reads as its name followed by " 40".
        return item.getName() + " " + item.getProgress();
    }

    @Override
    protected Bitmap iconOf(BeautyItem item, boolean selected) {
        return selected ? item.selectedIcon : item.unselectedIcon;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        setSelectedIndex(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
