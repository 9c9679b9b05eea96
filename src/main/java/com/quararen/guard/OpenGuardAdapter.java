/*
 * Shows purchasable guard options with their name and diamond price, and keeps a single selection
 * among them. The adapter stores the caller's list reference rather than a copy, so the selection
 * flags it writes are visible to the list's owner.
 */
package com.quararen.guard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.OpenGuardBean;

import java.util.List;

public class OpenGuardAdapter extends RecyclerView.Adapter<OpenGuardAdapter.ItmeViewHodler> {

    private Context context;
    private List<OpenGuardBean> guardList;

    public OpenGuardAdapter(Context context, List<OpenGuardBean> guardList) {
        this.context = context;
        this.guardList = guardList;
    }

    @Override
    public int getItemCount() {
        return guardList.size();
    }

    @NonNull
    @Override
    public ItmeViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItmeViewHodler(LayoutInflater.from(context).inflate(R.layout.item_open_guard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItmeViewHodler holder, int position) {
        // Selection lives on the bean and is mirrored by the row's selected state, which drives
        // any state-based styling in the item layout.
        holder.contentView.setText(guardList.get(position).getTrade_name());
        holder.priceView.setText(guardList.get(position).getPrice() + "钻");
        holder.itemView.setSelected(guardList.get(position).isSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click clears every bean's flag before setting the clicked one, so at most one
                // stays selected. It then redraws all rows so the previous selection loses its
                // highlight.
                for (OpenGuardBean openGuardBean : guardList) {
                    openGuardBean.setSelected(false);
                }
                guardList.get(position).setSelected(true);
                notifyDataSetChanged();
            }
        });
    }

    class ItmeViewHodler extends RecyclerView.ViewHolder {

        TextView contentView;
        TextView priceView;

        public ItmeViewHodler(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }
}
