/*
 * Shows a fixed three-row list of guard perks whose icons change with the viewer's guard state.
 * Callers push the guard level and guarded flag through setGuardInfo, which redraws every row.
 * bindItem then picks each row's icon and label from its position alone, so no data list backs
 * this adapter.
 */
package com.quararen.guard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GuardExplainAdapter extends RecyclerView.Adapter<GuardExplainAdapter.ItemHolder> {

    private Context context;
    private int guardLevel;
    private boolean guarded;

    public GuardExplainAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows 0 and 1 use level-list drawables. Their level is guardLevel + 1 when guarded and 0
     * otherwise, so guard level 2 shows drawable level 3, while an unguarded viewer always sees
     * level 0. Row 2 swaps in a plain image resource and ignores the guard state.
     */
    private void bindItem(ItemHolder holder, int position) {
        String content = "";
        if (guarded) {
            if (position == 0) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.base_bg_level_guard_icon));
                holder.iconView.setImageLevel(guardLevel + 1);
                content = "专属勋章";
            }
            if (position == 1) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.base_bg_level_guard_gift));
                holder.iconView.setImageLevel(guardLevel + 1);
                content = "专属礼物";
            }
        } else {
            if (position == 0) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.base_bg_level_guard_icon));
                holder.iconView.setImageLevel(0);
                content = "专属勋章";
            }
            if (position == 1) {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.base_bg_level_guard_gift));
                holder.iconView.setImageLevel(0);
                content = "专属礼物";
            }
        }

        if (position == 2) {
            holder.iconView.setImageResource(R.drawable.icon_guard_explain_other);
            content = "人气加成";
        }

        holder.contentView.setText(content);
    }

    /**
     * Stores both values and refreshes every row, since each row's icon level depends on them.
     * Until the first call, guarded is false, so rows show level 0.
     */
    public void setGuardInfo(int level, boolean guarded) {
        this.guardLevel = level;
        this.guarded = guarded;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_guard_expaln, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // Fixed at three to match the three positions bindItem handles; any other position would
        // get an empty label.
        return 3;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView contentView;

        public ItemHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
