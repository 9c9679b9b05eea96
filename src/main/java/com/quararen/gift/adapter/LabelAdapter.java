/*
 * Shows one image per gift label by loading each Label's getIcon value into a small image view
 * through ImgUtil; rows have no click handling.
 */
package com.quararen.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.GiftItemBean;
import com.quararen.base.utils.ImgUtil;
import com.quararen.gift.R;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ItemHolder> {


    private Context context;
    private List<GiftItemBean.Label> labels = new ArrayList<>();
    private int position;

    public LabelAdapter(Context context, List<GiftItemBean.Label> labels) {
        this.context = context;
        // The caller's list is kept as is, so the item count follows whatever that list holds; a
        // null list would fail in getItemCount.
        this.labels = labels;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.gift_item_label,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ItemHolder viewHolder, int i) {
        // Each bind loads the image again, so a recycled holder is pointed at the new label's icon
        // rather than the old one.
        ImgUtil.INSTANCE.loadImage(context, labels.get(i).getIcon(),viewHolder.icon);
    }

    static class ItemHolder extends RecyclerView.ViewHolder{

        ImageView icon;

        ItemHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_label);

        }
    }


}
