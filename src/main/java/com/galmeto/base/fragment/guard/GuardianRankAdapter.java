/*
 * Binds rank rows showing an amount with a unit label, a circular avatar, a level and a nickname.
 * typeStr drives two choices: "钻石" switches the row to its second block with a user ID, and it
 * picks between two backgrounds for position 2. The first background of each row root is cached in
 * a view tag so that recycled rows can be restored to it. The rank number shown is position plus
 * 2.
 */
package com.galmeto.base.fragment.guard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmeto.base.R;
import com.galmeto.base.bean.BalanceRankModel;
import com.galmeto.base.utils.GlideHelper;
import com.galmeto.base.utils.UserMemberLevel;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.widget.RankLevelView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GuardianRankAdapter extends CommonAdapter<BalanceRankModel.ListBean> {

    private UserMemberLevel userMemberLevel;
    /**
     * Appended after each amount and compared against the literal labels to choose the layout
     * block and the position-2 background.
     */
    private String typeStr;

    public GuardianRankAdapter(Context context, int layoutId, List<BalanceRankModel.ListBean> datas, String typeStr) {
        super(context, layoutId, datas);
        mContext = context;
        userMemberLevel = new UserMemberLevel(context);
        this.typeStr = typeStr;
    }

    @Override
    protected void convert(ViewHolder holder, BalanceRankModel.ListBean bean, int position) {
        holder.setText(R.id.content, Utility.numformat(bean.getAmount()) + typeStr);
        String avatar = bean.getAvatar();
        GlideHelper.loadCircleHead((ImageView) holder.getView(R.id.headImg), avatar);
        View root = holder.getView(R.id.rlRoot);
        // The tag keyed by R.id.rlRoot stores the root's background wrapped in an Object[] on
        // first bind only, so later binds that changed the background cannot overwrite the cached
        // original.
        if (root.getTag(R.id.rlRoot) == null) {
            root.setTag(R.id.rlRoot, new Object[]{root.getBackground()});
        }
        // Only position 2 gets a special background. Every other position restores the cached
        // drawable, so a view recycled from position 2 loses the highlight.
        if (position == 2) {
            if (typeStr.equals("贡献值")) {
                holder.setBackgroundRes(R.id.rlRoot, R.drawable.video_bj_guardb2_n);
            } else {
                holder.setBackgroundRes(R.id.rlRoot, R.drawable.video_bj_guardb1_n);
            }
        } else {
            root.setBackground((Drawable) ((Object[]) root.getTag(R.id.rlRoot))[0]);
        }

        // "钻石" shows ll_2 with levelView2, nickname2 and the user ID; any other label shows ll_1
        // with levelView and nickname.
        if (typeStr.equals("钻石")) {
            holder.setVisible(R.id.ll_1, false);
            holder.setVisible(R.id.ll_2, true);
            ((RankLevelView) holder.getView(R.id.levelView2)).setLevel(bean.getLevel());
            holder.setText(R.id.nickname2, bean.getNickname());
            holder.setText(R.id.tvUserID, "ID:" + bean.getUid());
        } else {
            holder.setVisible(R.id.ll_1, true);
            holder.setVisible(R.id.ll_2, false);
            ((RankLevelView) holder.getView(R.id.levelView)).setLevel(bean.getLevel());
            holder.setText(R.id.nickname, bean.getNickname());
        }

        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.headImg).getLayoutParams();
        holder.getView(R.id.headImg).setLayoutParams(layoutParams);
        // Position 0 displays "2", position 1 displays "3", and so on.
        holder.setText(R.id.strRankTop, String.valueOf(position + 2));
    }
}
