/*
 * Binds a list of FilterItem icons and names into a RecyclerView, drawing the row at
 * selectedPosition with the selected backgrounds and white text and every other row with the
 * unselected look. The caller sets the selection through setSelectedPosition and receives taps
 * through setOnItemClickListener. Each row's adapter position is stored as its itemView tag so the
 * one shared listener can tell which row was tapped. Clicking does not change the selection here,
 * so the caller must update it and rebind the rows.
 */
package com.quararen.beautyui.page.adj.adapt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararen.beautyui.R;
import com.quararen.beautyui.RoundImageView;

import java.util.List;

import sensetime.senseme.com.effects.view.FilterItem;

public class FilterAdapter extends RecyclerView.Adapter{

    Context context;
    List<FilterItem> items = null;
    private View.OnClickListener clickListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first item looks selected until
     * changed, and it is never checked against the list size.
     */
    private int selectedPosition = 0;

    /**
     * Keeps the list reference as given; getItemCount reads its size directly, so a null list
     * fails there.
     */
    public FilterAdapter(List<FilterItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder instances.
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        holder.filterImage.setImageBitmap(items.get(position).icon);
        holder.filterText.setText(items.get(position).name);
        // The unselected look is applied first because holders are recycled and may still carry
        // the selected styling from another position.
        holder.filterText.setTextColor(Color.parseColor("#000000"));
        holder.alphaView.getBackground().setAlpha(0);
        holder.filterImageLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_view_unselected));
        viewHolder.itemView.setSelected(selectedPosition == position);
        // Only the selected row overrides those defaults, with the selected backgrounds and white
        // text.
        if(selectedPosition == position){
            holder.alphaView.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_alpha_selected));
            holder.filterText.setText(items.get(position).name);
            holder.filterText.setTextColor(Color.parseColor("#ffffff"));
            holder.filterImageLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_view_selected));
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        viewHolder.itemView.setTag(position);
        // The caller's listener receives the row view, so it reads the position from getTag(). The
        // tag is rewritten on every bind, so a recycled view reports its current position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null){
                    clickListener.onClick(v);
                }

            }
        });
        viewHolder.itemView.setSelected(selectedPosition == position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the item layout's root layout params are not resolved
        // against the RecyclerView.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, null);
        FilterViewHolder viewHolder = new FilterViewHolder(itemLayoutView);
        return viewHolder;

    }


    /**
     * Looks up the row's child views once per inflated row so binding does not repeat
     * findViewById.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {
        RoundImageView filterImage;
        LinearLayout filterImageLayout;
        TextView filterText;
        ImageView alphaView;
        View rootView;



        public FilterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            filterImage = itemView.findViewById(R.id.iv_filter_image);
            filterText = itemView.findViewById(R.id.filter_text);
            alphaView = itemView.findViewById(R.id.iv_alpha_view);
            filterImageLayout = itemView.findViewById(R.id.ll_filter_image) ;
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only stores the index and notifies nothing, so rows already on screen keep their old styling
     * until they are rebound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
