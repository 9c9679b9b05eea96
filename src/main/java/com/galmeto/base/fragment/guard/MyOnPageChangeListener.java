/*
 * Page-change listener whose behaviour is chosen by a screen-name string passed in at
 * construction. InitWidth derives per-tab pixel widths and offsets from the screen width using
 * that name's own rule, and leaves them at zero for names it does not know. On each page
 * selection, it records the index in a static field for GuardianRankingControlFragment. For a
 * fixed set of names, it also forwards the index to the callback, so any other name gets no
 * callback.
 */
package com.galmeto.base.fragment.guard;

import android.app.Activity;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import androidx.viewpager.widget.ViewPager;

import com.galmeto.base.utils.ScreenUtils;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Width of one tab in pixels, set by InitWidth.
     */
    private int c_width;
    private int bottomLineWidth;
    //移动偏移量
    private int offset = 0;
    //偏移位置
    private int position_one;
    private int position_two;
    private int position_the;
    /**
     * Kept from the last InitWidth call; the Activity reference outlives that call.
     */
    private Activity mActivtiy;
    //当前页面的对象
    private String objName="";
    private onPageChangeListener listener;

    public MyOnPageChangeListener(String objName,onPageChangeListener listener) {
        this.objName=objName;
        this.listener=listener;
    }

    /**
     * Uses integer pixel math throughout. For the two ranking names on a 1082-px screen, each
     * width is 1082/4 = 270, and the offsets are 270, 540 and 810; the division happens before the
     * multiplication, so 541 is never produced. For HomeFragment, 88dp is taken off first; at 3x
     * density that is 264px, so on a 1080-px screen each tab is (1080-264)/3 = 272.
     */
    public void InitWidth(Activity a) {
        DisplayMetrics dm = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        mActivtiy=a;

        int itemWidth;
        switch (objName){
            case "HomeFragment":
                itemWidth = (screenW - ScreenUtils.dip2px(a, 88)) / 3;
                position_one = itemWidth;
                position_two = itemWidth * 2;
                position_the = itemWidth * 3;
                c_width = itemWidth;
                break;
            case "MainActivity":
            case "DemoTabActivity":
                itemWidth = screenW / 3;
                position_one = itemWidth;
                position_two = itemWidth * 2;
                c_width = itemWidth;
                break;
            // Two tabs, so each is half the screen; position_the is left untouched.
            case "FollewOrFansActivity":
                itemWidth = screenW / 2;
                position_one = itemWidth;
                position_two = itemWidth * 2;
                c_width = itemWidth;
                break;
            case "RankingListControlFragment":
                position_one = dm.widthPixels / 4;
                position_two = dm.widthPixels / 4 * 2;
                position_the = dm.widthPixels / 4 * 3;
                c_width = dm.widthPixels / 4;
                break;
            case "GuardianRankingControlFragment":
                position_one = dm.widthPixels / 4;
                position_two = dm.widthPixels / 4 * 2;
                position_the = dm.widthPixels / 4 * 3;
                c_width = dm.widthPixels / 4;
                break;
            default:
                break;
        }

        Matrix matrix = new Matrix();
        matrix.postTranslate(c_width, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Writes a static field shared by every instance, so the last selection from any guardian
        // pager wins.
        switch (objName){
            case "GuardianRankingControlFragment":
                GuardianRankingControlFragment.currIndex = position;
                break;
        }

        // RankingListFragment is forwarded here although InitWidth has no case for it;
        // MainActivity is measured in InitWidth but never gets a callback.
        switch (objName){
            case "GuardianRankingControlFragment":
                if (listener!=null){
                    listener.onPageScrolled(position);
                }
                break;
            case "RankingListControlFragment":
                if (listener!=null){
                    listener.onPageScrolled(position);
                }
                break;
            case "RankingListFragment":
                if (listener!=null){
                    listener.onPageScrolled(position);
                }
                break;
            case "HomeFragment":
                if (listener!=null){
                    listener.onPageScrolled(position);
                }

                break;
            case "FollewOrFansActivity":
                if (listener!=null){
                    listener.onPageScrolled(position);
                }
                break;
            case "DemoTabActivity":
                if (listener!=null){
                    listener.onPageScrolled(position);
                }
                break;
            default:
                break;
        }


    }

    /**
     * Despite the method name, it is called from onPageSelected with the index of the newly
     * selected page.
     */
    public interface onPageChangeListener{
        void onPageScrolled(int position);
    }
}
