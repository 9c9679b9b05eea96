/*
 * Lists guard ranking entries, one row per GuardWeekRankBean, showing the rank image, avatar,
 * name, intimacy and optionally the time left before expiry. setData replaces the entries and the
 * expiry flag together and redraws. A row click builds a UserInfo holding only the parsed user id
 * and hands it to the listener set through setOnItemClickListener.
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

import com.quararen.base.been.GuardWeekRankBean;
import com.quararen.base.been.UserInfo;
import com.quararen.base.utils.ImgUtil;
import com.quararen.base.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class GuardRankAdapter extends RecyclerView.Adapter<GuardRankAdapter.ItemHolder> {

    private Context context;
    private List<GuardWeekRankBean> rankList = new ArrayList<>();
    private boolean showExpire;
    private OnItemClickListener itemClickListener;

    public GuardRankAdapter(Context context) {
        this.context = context;
    }

    private void bindItem(ItemHolder holder, int position) {
        // Grade and rank both drive level-list images. The rank image uses position + 1, so the
        // top row shows level 1 and the fifth row level 5.
        holder.levelView.setImageLevel(rankList.get(position).getGrade());
        ImgUtil.loadImage(context, rankList.get(position).getFace(), holder.iconView, R.drawable.base_avter_placeholder);
        holder.nameView.setText(rankList.get(position).getNickname());
        holder.relationView.setText(rankList.get(position).getIntimacy() + "  亲密度");
        holder.numberView.setImageLevel(position + 1);
        // The hidden case sets GONE explicitly because a recycled holder may still be visible from
        // an earlier bind.
        if (isShowExpire()) {
            holder.surplusView.setVisibility(View.VISIBLE);
            holder.surplusView.setText(TimeUtil.formatTimeLeft(rankList.get(position).getExpire_time()));
        } else {
            holder.surplusView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set. The id string goes through
                // Integer.parseInt, so a non-numeric id throws NumberFormatException.
                if (itemClickListener != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUser_id(Integer.parseInt(rankList.get(position).getUser_id()));
                    itemClickListener.onItemClick(userInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list, so
     * later changes to that list appear only after another setData call.
     */
    public void setData(List<GuardWeekRankBean> list, boolean shuExpire) {
        this.showExpire = shuExpire;
        rankList.clear();
        rankList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_guard_rank_common, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView numberView;
        ImageView iconView;
        TextView nameView;
        TextView relationView;
        ImageView levelView;
        TextView surplusView;

        public ItemHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.iv_number);
            iconView = itemView.findViewById(R.id.tv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            relationView = itemView.findViewById(R.id.tv_relation);
            levelView = itemView.findViewById(R.id.iv_level);
            surplusView = itemView.findViewById(R.id.tv_surplus);
        }
    }

    private boolean isShowExpire() {
        return showExpire;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(UserInfo userInfo);
    }
}
