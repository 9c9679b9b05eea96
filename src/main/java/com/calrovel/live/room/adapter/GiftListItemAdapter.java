/*
 * Binds GiftModel items into gift grid cells. For each cell, convert loads the image, name and
 * description, then sets the recommended-gift views and Lottie highlight. Next it applies either
 * the selected look (scale animation, border, combo count, recommend tip) or the plain look. It
 * then adds the nobility and goddess badges through setNobIcon and finally writes the price label.
 * A single Animation object is shared by every cell, so starting or cancelling it in one bind
 * affects all of them. In this code, setGone with true shows a view and with false removes it, as
 * the paired calls show.
 */
package com.calrovel.live.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.GiftModel;

import java.util.List;

public class GiftListItemAdapter extends BaseQuickAdapter<GiftModel, BaseViewHolder> {
    /**
     * Loaded once in the constructor and reused for every cell, not created per holder.
     */
    private Animation animation;

    public GiftListItemAdapter(Context context, int layoutResId, @Nullable List<GiftModel> data) {
        super(layoutResId, data);
        animation = AnimationUtils.loadAnimation(context, R.anim.gift_select_scale_anim);
    }

    /**
     * viplimit values 1 to 5 each pick their own nobility label, and goddess_type values 1 to 4
     * each pick their own goddess label. Any other value hides that badge. Every branch sets the
     * visibility explicitly, so a recycled holder never keeps the previous item's badge.
     */
    private void setNobIcon(BaseViewHolder holder, GiftModel data) {
        int viplimit = data.getViplimit();
        int goddess_type = data.getGoddess_type();
        if (viplimit == 1) {
            holder.getView(R.id.iv_nobility_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_nobility_icon).setBackgroundResource(R.drawable.gift_label_img1_n);
        } else if (viplimit == 2) {
            holder.getView(R.id.iv_nobility_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_nobility_icon).setBackgroundResource(R.drawable.gift_label_img2_n);
        } else if (viplimit == 3) {
            holder.getView(R.id.iv_nobility_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_nobility_icon).setBackgroundResource(R.drawable.gift_label_img3_n);
        } else if (viplimit == 4) {
            holder.getView(R.id.iv_nobility_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_nobility_icon).setBackgroundResource(R.drawable.gift_label_img4_n);
        } else if (viplimit == 5) {
            holder.getView(R.id.iv_nobility_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_nobility_icon).setBackgroundResource(R.drawable.gift_label_img5_n);
        } else {
            holder.getView(R.id.iv_nobility_icon).setVisibility(View.GONE);
        }

        if (goddess_type == 1) {
            holder.getView(R.id.iv_goddess_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_goddess_icon).setBackgroundResource(R.drawable.gift_goddess_img1_n);
        } else if (goddess_type == 2) {
            holder.getView(R.id.iv_goddess_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_goddess_icon).setBackgroundResource(R.drawable.gift_goddess_img2_n);
        } else if (goddess_type == 3) {
            holder.getView(R.id.iv_goddess_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_goddess_icon).setBackgroundResource(R.drawable.gift_goddess_img3_n);
        } else if (goddess_type == 4) {
            holder.getView(R.id.iv_goddess_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_goddess_icon).setBackgroundResource(R.drawable.gift_goddess_img4_n);
        } else {
            holder.getView(R.id.iv_goddess_icon).setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the gift JSON and its image folder from assets each time it is called, then plays
     * the animation on the given view.
     */
    public void setChoseBgPlay(LottieAnimationView lottieView) {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setAnimation("json/gift.json");
        lottieView.setImageAssetsFolder("images/gift");
        lottieView.playAnimation();
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftModel item) {
        GlideHelper.loadImage(holder.getView(R.id.giftView), item.getImg());

        holder.setText(R.id.strName, item.getName());
        holder.setText(R.id.strComment, item.getComment());
        TextView textPrice = holder.getView(R.id.strPic);
        LottieAnimationView lottieView = holder.getView(R.id.lottieChose);
        // Recommended gifts show the recommend icon and the Lottie highlight and hide the price.
        // Other gifts show the price and hide both.
        if (item.getIs_recommend() == 1) {//推荐礼物
            holder.setGone(R.id.ivRecommend, true);
            holder.setGone(R.id.strPic, false);
            setChoseBgPlay(lottieView);

        } else {
            holder.setGone(R.id.ivRecommend, false);
            holder.setGone(R.id.strPic, true);
            lottieView.setVisibility(View.GONE);
        }
        if (item.isSelect()) {//礼物选中，
            // The shared animation is cancelled before it is restarted, so selecting another cell
            // begins a fresh scale instead of continuing the one already running.
            if (animation.hasStarted()) {
                animation.cancel();
            }
            holder.getView(R.id.giftView).startAnimation(animation);
            animation.start();
            textPrice.setText(Utility.formatPrice((item.getPrice())));
            textPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_AFAFAF));
            holder.setVisible(R.id.strComment, true);
            holder.setGone(R.id.strName, false);
            // multi_click is compared as the string "1". When it matches, the count is prefixed
            // with x, so a multi_num of 5 shows as x5.
            if (item.getMulti_click().equals("1")) {//礼物连击状态，
                holder.setVisible(R.id.strNum, true);
                holder.setText(R.id.strNum, String.format("x%s", item.getMulti_num()));
            } else {
                holder.setGone(R.id.strNum, false);
            }
            // This overrides the recommended-gift setup above: once selected, the icon goes away
            // and the tip and price appear.
            if (item.getIs_recommend() == 1) {//推荐礼物视图，
                holder.setGone(R.id.ivRecommend, false);//选中后隐藏推荐图标
                holder.setGone(R.id.llTip, true);//显示推荐提示
                holder.setGone(R.id.strPic, true);//显示当前价格，
            } else {
                holder.setGone(R.id.llTip, false);
            }
            holder.getView(R.id.rootGiftView).setBackgroundResource(R.drawable.gift_stroke_img_n);
        } else {
            //礼物未选中，
            //停止动画，
            if (animation != null) {
                animation.cancel();
            }

            // The count text is filled in even though the view is hidden on the next line, so it
            // is already current when the cell becomes selected.
            holder.setText(R.id.strNum, String.format("x%s", item.getMulti_num()));
            holder.setGone(R.id.strNum, false);
            holder.setBackgroundRes(R.id.rootGiftView, R.drawable.giftview_tre);
            holder.setGone(R.id.strComment, false);
            holder.setVisible(R.id.strName, true);
            holder.setGone(R.id.llTip, false);//隐藏推荐提示，
            if (item.getIs_recommend() == 1) {
                holder.setGone(R.id.ivRecommend, true);//显示推荐礼物
                holder.setGone(R.id.strPic, false);//隐藏当前价格，
            }
        }
        // Badges are applied after the selection state because neither branch touches the badge
        // views.
        setNobIcon(holder, item);
        // This runs last, so for fan-only gifts it replaces the price written in the selected
        // branch with the fixed fan-only label and its color. Every other gift gets the formatted
        // price again in gray, whatever its selection state.
        if (item.getIs_fans() == 1) {//粉丝专属礼物，
            textPrice.setText("粉丝专属");
            textPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA36FF));

        } else {

            textPrice.setText(Utility.formatPrice((item.getPrice())));
            textPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_AFAFAF));
        }
    }
}
