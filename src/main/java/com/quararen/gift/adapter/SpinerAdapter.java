/*
 * Shows a list of strings as tappable rows, in either a user-row or a number-row layout, and
 * reports the tapped string to a selection listener. The userMode flag fixes the view type of
 * every row, and onCreateViewHolder turns that type into a layout. Each bind sets the row text and
 * a click handler that passes items.get(i) to onNumSelected.
 */
package com.quararen.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararen.gift.R;
import com.quararen.gift.listener.OnGifiNumSeletedListener;

import java.util.ArrayList;
import java.util.List;

public class SpinerAdapter extends RecyclerView.Adapter<SpinerAdapter.ItemHolder> {

    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * Set once in the constructor: true gives view type 1 and the user layout, false gives type 2
     * and the number layout.
     */
    private boolean userMode = false;
    private OnGifiNumSeletedListener listener;

    public SpinerAdapter(Context context, List<String> items, boolean userMode) {
        this.context = context;
        this.items = items;
        this.userMode = userMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (userMode) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setListener(OnGifiNumSeletedListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (i == 1) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.gift_item_spiner_user, viewGroup, false));
        } else {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.gift_item_spiner_num, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(ItemHolder viewHolder, int i) {
        // Both layouts must contain tv_content, since every bind writes the string there.
        viewHolder.content.setText(items.get(i));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setListener is called, and the reported string comes from
                // the position captured when the row was bound.
                if (listener != null) {
                    listener.onNumSelected(items.get(i));
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView check;
        TextView content;

        ItemHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.tv_content);
            check = itemView.findViewById(R.id.tv_check);
        }
    }

}
