/*
 * Hosts the two-tab home screen: a ViewPager holding a follow tab fragment at index 0 and a
 * recommend tab fragment at index 1, with two text labels acting as its tab switches. Both tab
 * clicks and page swipes go through setTextColor so that only the selected label is dark. Each
 * onResume shows or hides the tourist tip and asks the view model for recharge state, and the
 * observer set up in observeLiveData copies the answer into the global ConstantCacha.isReCharge
 * flag. A return image finishes the host activity, and the tourist tip opens a binding dialog.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.calrovel.live.R;
import com.calrovel.live.adapter.MyFragmentPagerAdapter;
import com.calrovel.live.outroom.tab.BaseLazyFragment;
import com.calrovel.live.outroom.tab.TabNewFollowFragemnt;
import com.calrovel.live.outroom.tab.TabRecommedFragemnt;
import com.calrovel.live.outroom.viewmodel.TabViewModel;
import com.galmeto.base.bean.FirstChangeModel;
import com.galmeto.base.dialog.TouristBindingDialog;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.widget.addiction.PreventAddictionView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment extends BaseLazyFragment<TabViewModel> implements ViewPager.OnPageChangeListener, View.OnClickListener {

    RelativeLayout rootLayout;

    public static int sharedCounter;
    private TextView followTab;

    ViewPager contentPager;
    MagicIndicator tabIndicator;
    private TextView recommendTab;
    /**
     * Pager order is fixed by initView: followFragment is item 0 and recommendFragment is item 1,
     * the same indices that onClick and setTextColor use.
     */
    private Fragment followFragment, recommendFragment;
    private ImageView returnImage;
    private PreventAddictionView addictionView;
    private TextView touristTip;

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    /**
     * Binds every view before calling the private initView(), which reads these fields to build
     * the pager and attach click listeners.
     */
    @Override
    protected void initView(View view) {
        contentPager = view.findViewById(R.id.mAbSlidingTabView);
        rootLayout = view.findViewById(R.id.rootView);
        tabIndicator = view.findViewById(R.id.tab_pages);
        addictionView = view.findViewById(R.id.addictionView);
        recommendTab = view.findViewById(R.id.tvRecommend);
        followTab = view.findViewById(R.id.tvFollow);
        returnImage = view.findViewById(R.id.ivReturn);
        touristTip = view.findViewById(R.id.tvTouristTip);
        initView();
    }

    @Override
    protected void observeLiveData() {
        // Each recharge result overwrites the global flag: a model with isPotential() true sets
        // isReCharge to false, and false sets it to true.
        viewModel.getRechargeLiveData().observe(this, new Observer<FirstChangeModel>() {
            @Override
            public void onChanged(FirstChangeModel model) {
                ConstantCacha.isReCharge = !model.isPotential();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each tab label sets its colour itself as well as switching the pager, so the label is
        // highlighted even when that page is already current.
        switch (v.getId()) {
            case R.id.tvFollow:
                setTextColor(0);
                contentPager.setCurrentItem(0);
                break;
            case R.id.tvRecommend:
                setTextColor(1);
                contentPager.setCurrentItem(1);
                break;
            case R.id.ivReturn:
                getActivityContext().finish();
                break;

            case R.id.tvTouristTip:
                TouristBindingDialog touristBindingDialog = TouristBindingDialog.newInstance();
                touristBindingDialog.show(getChildFragmentManager());
                break;
        }
    }

    /**
     * Resets both labels to the grey colour first and then darkens only the selected one; a
     * position other than 0 or 1 leaves both grey.
     */
    private void setTextColor(int position) {
        followTab.setTextColor(getResources().getColor(R.color.color_999999));
        recommendTab.setTextColor(getResources().getColor(R.color.color_999999));
        if (position == 0) {
            followTab.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (position == 1) {
            recommendTab.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the label highlight in step with swipes, which never pass through onClick.
     */
    @Override
    public void onPageSelected(int position) {
        setTextColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Registers the anti-addiction view as a lifecycle observer of this fragment and then
        // hands it the current user id as a string.
        getLifecycle().addObserver(addictionView);
        addictionView.setUid(UserInfoManager.INSTANCE.getUserIdtoString());
    }

    /**
     * Builds the two tab fragments in pager order and connects the pager and labels to this
     * fragment as listener.
     */
    private void initView() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        followFragment = TabNewFollowFragemnt.Companion.newInstance();
        recommendFragment = TabRecommedFragemnt.Companion.newInstance();
        mFragments.add(followFragment);
        mFragments.add(recommendFragment);
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFM(), mFragments);
        contentPager.setAdapter(pagerAdapter);
        // Opens on the recommend page (index 1), so its label is highlighted to match before any
        // selection event fires.
        contentPager.setCurrentItem(1);
        setTextColor(1);
        contentPager.setOnPageChangeListener(this);
        followTab.setOnClickListener(this);
        recommendTab.setOnClickListener(this);
        returnImage.setOnClickListener(this);
        touristTip.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The tip shows only when is_tourist() equals exactly 1; any other value hides it, and the
        // check repeats on every resume.
        if (UserInfoManager.INSTANCE.getUserInfo().is_tourist() == 1) {
            touristTip.setVisibility(View.VISIBLE);
        } else {
            touristTip.setVisibility(View.GONE);
        }
        viewModel.getRecharge();
    }
}
