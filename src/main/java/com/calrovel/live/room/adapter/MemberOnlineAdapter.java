/*
 * Binds online members into list rows, showing the avatar, one decoration and the manager mark.
 * headImage1 is hidden first. A member with an animated goddess card shows that instead, and every
 * other member passes their vip level to UserMemberLevel for that slot.
 */
package com.calrovel.live.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.utils.UserMemberLevel;
import com.calrovel.live.view.SimpleWebpView;
import com.galmeto.base.bean.MemberModel;
import com.galmeto.im.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MemberOnlineAdapter extends CommonAdapter<MemberModel> {

    private UserMemberLevel userMemberLevel;

    public MemberOnlineAdapter(Context context, int layoutId, List<MemberModel> datas) {
        super(context, layoutId, datas);
        userMemberLevel = new UserMemberLevel(context);
    }

    @Override
    protected void convert(ViewHolder holder, MemberModel memberModel, int position) {
        GlideHelper.loadAvatar(holder.getView(R.id.headImg), memberModel.getAvatar());
        holder.setVisible(com.calrovel.live.R.id.headImage1, false);
        SimpleWebpView headImage2 = holder.getView(com.calrovel.live.R.id.headImage2);
        // The webp label needs both goddessCards equal to 1 and a non-empty label URL. Otherwise
        // it is hidden, and only then is the vip level applied.
        if (memberModel.getGoddessCards() == 1 && !TextUtils.isEmpty(memberModel.getGoddessCardsLabel())) {
            headImage2.setVisibility(View.VISIBLE);
            headImage2.loadUrl(memberModel.getGoddessCardsLabel());
            headImage2.setAutoPlay(true);
        } else {
            headImage2.setVisibility(View.GONE);
            userMemberLevel.setMember(holder.getView(com.calrovel.live.R.id.headImage1), memberModel.getVip_level());
        }
        // Visibility is set on both branches, so a recycled row never keeps the manager icon from
        // the previous member.
        if (memberModel.isIsmanager()) {//管理员标志
            holder.setVisible(com.calrovel.live.R.id.ivIdentity, true);
        } else {
            holder.setVisible(com.calrovel.live.R.id.ivIdentity, false);
        }
    }

}
