/*
 * RecyclerView adapter that shows one row per ManagerBean, with an avatar, nickname, ID and a role
 * button. It reads the list given to its constructor without copying it, so the owner changes that
 * list and then notifies the adapter. A tap on a row's button is passed to the registered
 * OnSettingListener with the uid as a string and the bean.
 */
package com.quararen.living.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.ManagerBean;
import com.quararen.base.utils.ImgUtil;
import com.quararen.base.weigdt.SexAndAgeView;
import com.quararen.living.R;

import java.util.List;

public class AddManagerAdapter extends RecyclerView.Adapter<AddManagerAdapter.ItemHolder> {
    private Context context; //上下文
    /**
     * This is the creating screen's own list, and both getItemCount and binding read it live.
     */
    private List<ManagerBean> managers;

    public AddManagerAdapter(Context context, List<ManagerBean> managers) {
        this.context = context;
        this.managers = managers;
    }

    @Override
    public int getItemCount() {
        return managers.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.chatting_item_add_manager, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // A uid of 1024, for example, is shown as "ID:1024".
        holder.idView.setText("ID:" + managers.get(position).getUid());

        // 添加管理员 0，取消管理员 1
        if (managers.get(position).getIs_manager() == 0) {
            holder.settingButton.setText("设置");
        } else {
            holder.settingButton.setText("解除");
        }

        ImgUtil.loadImage(context, managers.get(position).getAvatar(), holder.avatarView, R.drawable.base_avter_placeholder);
        holder.nicknameView.setText(managers.get(position).getNickname());

        // Each bind attaches a new listener, which replaces the one left from the row's earlier
        // item. The listener field is checked at tap time, so a listener registered after binding
        // still receives taps.
        holder.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRoleToggle(String.valueOf(managers.get(position).getUid()), managers.get(position));
                }
            }
        });
    }

    /**
     * Looks up the row's child views once per inflated row, so binding can reuse them without
     * searching again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        SexAndAgeView sexAgeView;
        TextView idView;
        TextView settingButton;
        ImageView contributionIcon;
        ImageView charmIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_icon);
            nicknameView = itemView.findViewById(R.id.user_nick);
            sexAgeView = itemView.findViewById(R.id.user_age);
            idView = itemView.findViewById(R.id.user_id);
            settingButton = itemView.findViewById(R.id.tv_setting);
            contributionIcon = itemView.findViewById(R.id.iv_gongxian);
            charmIcon = itemView.findViewById(R.id.iv_meili);
        }
    }

    /**
     * Stays null until setOnSettingListener is called, and taps are ignored while it is null.
     */
    OnSettingListener listener;

    public void setOnSettingListener(OnSettingListener listener) {
        this.listener = listener;
    }

    public interface OnSettingListener {
        void onRoleToggle(String uid, ManagerBean managerBean);
    }
}
