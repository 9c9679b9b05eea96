/*
 * Lists private-chat gifts in a single layout and leaves one item selected after a tap. Each bind
 * pulses the selected item's icon, hides the labels and the count, and shows the price with the 钻
 * suffix. The row's click handler clears every item's flag, selects the tapped one, asks for all
 * rows to be rebound, and then tells the listener through onItemClick and onRefresh. Unlike
 * GiftAdapter, it keeps no multi-send state between taps.
 */
package com.quararen.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.GiftItemBean;
import com.quararen.base.utils.ImgUtil;
import com.quararen.gift.R;
import com.quararen.gift.listener.OnGiftItemClickListener;
import com.quararen.gift.view.GiftImageView;

import java.util.ArrayList;
import java.util.List;

public class PrivateGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this with the caller's own list, so selection flags are written
     * into that list.
     */
    private List<GiftItemBean> items = new ArrayList<>();
    private OnGiftItemClickListener listener;

    public PrivateGiftAdapter(Context context, List<GiftItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only ever creates ItemHolder.
            bindItem((ItemHolder) viewHolder,i);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.gift_item_gift_private,viewGroup,false));

    }

    public List<GiftItemBean> getItems() {
        return items;
    }

    public void setListener(OnGiftItemClickListener listener) {
        this.listener = listener;

    }

    private void bindItem(ItemHolder viewHolder,int i){
        // Pulse and selected state are set in both directions so that a recycled holder drops the
        // previous row's look.
        if (items.get(i).isSelected()){
            viewHolder.icon.startPulse();
        }else {
            viewHolder.icon.stopPulse();
        }
        viewHolder.contentLayout.setSelected(items.get(i).isSelected());
        viewHolder.labelList.setVisibility(View.GONE);
        viewHolder.content.setText(items.get(i).getName());
        ImgUtil.INSTANCE.loadImage(context,items.get(i).getImg(),viewHolder.icon);
        // %d needs an integral price; a price of 520 shows as 520钻.
        viewHolder.price.setText(String.format("%d钻", items.get(i).getPrice()));

        viewHolder.number.setVisibility(View.GONE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing every flag first leaves only the tapped item selected.
                // notifyDataSetChanged then asks for every row to be rebound before the listener
                // hears of the tap.
                for (GiftItemBean item:items){
                    item.setSelected(false);
                }

                items.get(i).setSelected(true);
                notifyDataSetChanged();

                if (listener!=null){
                    // onItemClick receives the tapped item, and onRefresh follows it; both calls
                    // are skipped when no listener has been set.
                    listener.onItemClick(items.get(i));
                    listener.onRefresh();
                }
            }
        });

    }

    /**
     * Holder for the private gift layout; the nested label list gets its layout manager once here
     * even though binding hides it.
     */
    static class ItemHolder extends RecyclerView.ViewHolder{

        GiftImageView icon;
        TextView content;
        TextView price;
        TextView number;
        LinearLayout contentLayout;
        RecyclerView labelList;

        ItemHolder(View itemView) {
            super(itemView);

            price = itemView.findViewById(R.id.tv_price);
            content = itemView.findViewById(R.id.tv_content);
            icon = itemView.findViewById(R.id.iv_icon);
            contentLayout = itemView.findViewById(R.id.ll_content);
            number = itemView.findViewById(R.id.tv_number);
            labelList = itemView.findViewById(R.id.rv_label);
            labelList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }



}
