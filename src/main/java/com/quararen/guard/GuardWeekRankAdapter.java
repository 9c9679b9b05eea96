/*
 * Renders a weekly guard ranking in which the first entry gets a larger dedicated layout and the
 * others share a common row. getItemViewType returns 1 for position 0 and 2 otherwise.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder's
 * class. The expiry flag is fixed at construction, while setData swaps the entries. Clicking any
 * row navigates through ARouter to the user home page route, passing the entry's id, nickname and
 * avatar as string extras.
 */
package com.quararen.guard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quararen.base.been.GuardWeekRankBean;
import com.quararen.base.utils.ImgUtil;
import com.quararen.base.utils.TimeUtil;
import com.quararen.base.weigdt.DCBTextView;

import java.util.ArrayList;
import java.util.List;

public class GuardWeekRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GuardWeekRankBean> rankList = new ArrayList<>();
    /**
     * Set only in the constructor, so switching expiry display needs a new adapter.
     */
    private boolean showExpire;

    public GuardWeekRankAdapter(Context context, boolean showExpire) {
        this.context = context;
        this.showExpire = showExpire;
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than re-reading the view type; a holder is only
        // ever one of the two classes, so exactly one branch runs.
        if (holder instanceof ItemHolder) {
            bindItem((ItemHolder) holder, position);
        }
        if (holder instanceof FirstViewHolder) {
            bindFirstItem((FirstViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the common layout, so the value 2 from getItemViewType
        // is never compared directly.
        if (viewType == 1) {//第一名
            return new FirstViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guard_week_rank_first, parent, false));
        } else {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_guard_week_rank_common, parent, false));
        }
    }

    public void setData(List<GuardWeekRankBean> list) {
        rankList.clear();
        rankList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The first-place layout has no separate remaining-time view. When expiry is shown, the time
     * is appended to the relation text after a separator: intimacy 520 gives "520  亲密度  |  "
     * followed by the formatted time left.
     */
    private void bindFirstItem(FirstViewHolder holder, int position) {
        holder.levelView.setImageLevel(rankList.get(position).getGrade());
        ImgUtil.loadImage(context, rankList.get(position).getFace(), holder.iconView, R.drawable.base_avter_placeholder);
        holder.nameView.setText(rankList.get(position).getNickname());
        if (isShowExpire()) {
            holder.relationView.setText(rankList.get(position).getIntimacy() + "  亲密度  |  " + TimeUtil.formatTimeLeft(rankList.get(position).getExpire_time()));
        } else {
            holder.relationView.setText(rankList.get(position).getIntimacy() + "  亲密度" );
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending the empty string turns the user id into a string whatever type its
                // getter returns, so the extra is always passed as a string.
                ARouter.getInstance().build("/userCenter/userhomepage")
                        .withString("user_id", rankList.get(position).getUser_id() + "")
                        .withString("user_name", rankList.get(position).getNickname())
                        .withString("user_face", rankList.get(position).getFace()).navigation();
            }
        });
    }

    /**
     * Common rows start at position 1, since position 0 always uses the first-place layout.
     */
    private void bindItem(ItemHolder holder, int position) {
        holder.levelView.setImageLevel(rankList.get(position).getGrade());
        ImgUtil.loadImage(context, rankList.get(position).getFace(), holder.iconView, R.drawable.base_avter_placeholder);
        holder.nameView.setText(rankList.get(position).getNickname());
        holder.relationView.setText(rankList.get(position).getIntimacy() + "  亲密度");
        // Positions 1 and 2 (second and third place) each get their own number colour, and all
        // later rows share a grey. The displayed number is position + 1, so position 2 shows "3".
        if (position == 1) {
            //第二名
            holder.numberView.setTextColor(Color.parseColor("#DEA710"));
        } else if (position == 2) {
            //第三名
            holder.numberView.setTextColor(Color.parseColor("#BC9D62"));
        } else {
            holder.numberView.setTextColor(Color.parseColor("#9F9F9F"));
        }
        holder.numberView.setText(String.valueOf(position + 1));
        // Visibility is set in both branches because holders are recycled between rows.
        if (isShowExpire()) {
            holder.surplusView.setVisibility(View.VISIBLE);
            holder.surplusView.setText(TimeUtil.formatTimeLeft(rankList.get(position).getExpire_time()));
        } else {
            holder.surplusView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation and extras as the first-place row.
                ARouter.getInstance().build("/userCenter/userhomepage")
                        .withString("user_id", rankList.get(position).getUser_id() + "")
                        .withString("user_name", rankList.get(position).getNickname())
                        .withString("user_face", rankList.get(position).getFace()).navigation();
            }
        });
    }

    private boolean isShowExpire() {
        return showExpire;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    class ItemHolder extends RecyclerView.ViewHolder {

        DCBTextView numberView;
        ImageView iconView;
        TextView nameView;
        TextView relationView;
        ImageView levelView;
        TextView surplusView;

        public ItemHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_number);
            iconView = itemView.findViewById(R.id.tv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            relationView = itemView.findViewById(R.id.tv_relation);
            levelView = itemView.findViewById(R.id.iv_level);
            surplusView = itemView.findViewById(R.id.tv_surplus);
        }
    }

    /**
     * Unlike ItemHolder, it has no remaining-time view, which is why bindFirstItem folds the
     * expiry time into the relation text.
     */
    class FirstViewHolder extends RecyclerView.ViewHolder {

        DCBTextView numberView;
        ImageView iconView;
        TextView nameView;
        TextView relationView;
        ImageView levelView;

        public FirstViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_number);
            iconView = itemView.findViewById(R.id.tv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            relationView = itemView.findViewById(R.id.tv_relation);
            levelView = itemView.findViewById(R.id.iv_level);
        }
    }
}
