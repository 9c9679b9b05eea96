/*
 * Pages through a list of PreviewBean items and creates one PreviewImgFragment per position from
 * the bean at that index. The page count is read from the list size on each getCount call.
 */
package com.quararen.base.imgpicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quararen.base.been.PreviewBean;

import java.util.List;

/**
 * 多图预览adapter
 */
public class PreViewPagerAdapter extends FragmentPagerAdapter {

    private List<PreviewBean> beans;

    public PreViewPagerAdapter(FragmentManager fm, List<PreviewBean> imageUrls) {
        super(fm);
        this.beans = imageUrls;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewImgFragment.newInstance(beans.get(position));
    }
}
