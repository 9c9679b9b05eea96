/*
 * Base for the effect lists: subclasses give each item's name and bitmap, and onBindViewHolder
 * puts them on one inflated tile layout. The name colour and the view's selected state come from
 * selectedPosition. A tap does not change the selection here. It reaches mOnClickListener with the
 * tile view, whose tag holds the position. setSelectedIndex only stores the index, so a new
 * selection shows only after a notify call.
 */
package com.quararen.beautyui.page.adj.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararen.beautyui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of effect tiles (icon and name); the selected position is drawn highlighted, each tile's
 * tag holds its position and a tap goes to mOnClickListener.
 */
public abstract class EffectAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> items;
    protected final Context context;
    public View.OnClickListener mOnClickListener;
    /**
     * -1 matches no position, so nothing is highlighted until a subclass or setSelectedIndex picks
     * one.
     */
    protected int selectedPosition = -1;

    protected EffectAdapter(List<T> items, Context context) {
        // A null list becomes an empty one so counting and binding still work; a given list is
        // kept by reference, so the owner's later changes show after a notify.
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
    }

    protected abstract String nameOf(T item);

    protected abstract Bitmap iconOf(T item, boolean selected);

    public void setSelectedIndex(int position) {
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_effect_item, parent, false);
        // An empty holder: each bind finds its views by id.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        boolean selected = position == selectedPosition;
        ((ImageView) holder.itemView.findViewById(R.id.iv_effect_icon)).setImageBitmap(iconOf(item, selected));
        TextView name = holder.itemView.findViewById(R.id.tv_effect_name);
        name.setText(nameOf(item));
        // The selected tile's name is drawn in #c460e1, every other one in white.
        name.setTextColor(selected ? Color.parseColor("#c460e1") : Color.WHITE);
        holder.itemView.setSelected(selected);
        // The tag carries the position, because the click listener receives only the tile view.
        holder.itemView.setTag(position);
        // mOnClickListener is read at tap time, so a listener set after binding still gets the
        // taps.
        holder.itemView.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
    }
}
