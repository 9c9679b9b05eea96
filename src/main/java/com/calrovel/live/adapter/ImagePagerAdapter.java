/*
 * Each page is a new ImageView built in instantiateItem, added to the pager's container and
 * returned as its own key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same view. The banner list is kept by reference and read by position, so changes to
 * it must be followed by notifyDataSetChanged.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.view.CarouselViewPager;
import com.galmeto.base.bean.user.BannerModel;

import java.util.List;

/** One page per banner image of a CarouselViewPager; a tap hands the banner to the listener. */
public class ImagePagerAdapter extends PagerAdapter {

    public interface OnBannerClickListener {
        void onBannerClick(BannerModel bannerModel);
    }

    private final Context context;
    private final List<BannerModel> banners;
    private final OnBannerClickListener listener;

    public ImagePagerAdapter(Context context, CarouselViewPager viewPager, List<BannerModel> banners, OnBannerClickListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // position must lie within banners, or get throws IndexOutOfBoundsException.
        BannerModel banner = banners.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideHelper.loadImage(imageView, banner.getImg());
        // The lambda calls listener on each tap without a check, so the listener passed in must
        // not be null.
        imageView.setOnClickListener(v -> listener.onBannerClick(banner));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
