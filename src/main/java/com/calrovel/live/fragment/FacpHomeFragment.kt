/*
 * Hosts a two-page ViewPager with the recommended list at index 0 and the audio list at index 1,
 * plus two text tabs whose colors follow the selected page. User info is requested when view data
 * is set, and recharge status is requested on every resume. The observers push user data into
 * UserInfoManager, toggle the tourist tip, and store the recharge flag in ConstantCacha. Tab taps
 * and page swipes both end in updateTabColors, so the highlighted tab stays in step with the
 * pager.
 */
package com.calrovel.live.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.calrovel.live.R
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.outroom.tab.BaseLazyFragment
import com.calrovel.live.outroom.tab.TabAudioFragemnt
import com.calrovel.live.outroom.tab.TabRecommedFragemnt
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.galmeto.base.dialog.TouristBindingDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.fragment_facp_home.*

class FacpHomeFragment : BaseLazyFragment<TabViewModel>() {
    // Insertion order fixes page positions: livingFragment is index 0 and voiceFragment is index
    // 1, matching the positions used by the tab clicks and updateTabColors.
    private val fragments = ArrayList<Fragment>()
    private lateinit var livingFragment: TabRecommedFragemnt
    private lateinit var voiceFragment: TabAudioFragemnt
    override fun requestLayoutId(): Int {
       return R.layout.fragment_facp_home
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadUserInfo()
    }

    override fun observeLiveData() {
        // isReCharge becomes true only when the result is not potential, and it is refreshed each
        // time getRecharge returns.
        viewModel.rechargeLiveData.observe(this, Observer {
            ConstantCacha.isReCharge = !it.isPotential
        })
        viewModel.userInfoLiveData.observe(this, Observer {
            // A null result is skipped; an is_tourist value of 1 shows the tip and any other value
            // hides it.
            it?.apply {
                UserInfoManager.updateUserInfo(it.data)
                if (it.data.is_tourist == 1) {
                    tvTouristTip.visibility = View.VISIBLE
                } else {
                    tvTouristTip.visibility = View.GONE
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the recharge flag reflects the latest state after the user
        // returns from other screens.
        viewModel.getRecharge()
    }

    override fun initView(rootView: View?) {
        livingFragment = TabRecommedFragemnt.newInstance()
        voiceFragment = TabAudioFragemnt.newInstance()
        fragments.add(livingFragment)
        fragments.add(voiceFragment)

        vpInteractive?.apply {
            adapter = MyFragmentPagerAdapter(getSupportFM(), fragments)
            setCurrentItem(0)
            this.addOnPageChangeListener(changeListener)
        }
        // Highlights the first tab explicitly so the tab colors match the initial page 0.
        updateTabColors(0)
        // Tapping the tip opens the tourist binding dialog in this fragment's child manager.
        tvTouristTip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TouristBindingDialog.newInstance()
                    .show(childFragmentManager)
            }
        })

        tvLiving.setOnClickListener {
            // The tab is colored at once; if the page actually changes, onPageSelected recolors
            // the same tab again.
            updateTabColors(0)
            vpInteractive.setCurrentItem(0)
        }

        tvAudio.setOnClickListener {
            updateTabColors(1)
            vpInteractive.setCurrentItem(1)
        }
    }

    override fun initData(argments: Bundle?) {
    }

    // 创建 OnPageChangeListener
    private val changeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        // This covers swipes, so tab colors also follow page changes that are not started by a tab
        // tap.
        override fun onPageSelected(position: Int) {
            // 在这里处理选定页面时的逻辑
            updateTabColors(position)
        }

    }


    // Both tabs are reset to grey first, so exactly one tab is dark for positions 0 or 1 and none
    // is dark for other positions; for example, 1 leaves tvLiving at 999999 and sets tvAudio to
    // 333333.
    private fun updateTabColors(selectedPosition: Int) {
        // 重置所有Tab的颜色为默认颜色
        tvLiving.setTextColor(resources.getColor(R.color.color_999999))
        tvAudio.setTextColor(resources.getColor(R.color.color_999999))

        // 根据选中的位置更新当前选中Tab的颜色
        when (selectedPosition) {
            0 -> tvLiving.setTextColor(resources.getColor(R.color.color_333333))
            1 -> tvAudio.setTextColor(resources.getColor(R.color.color_333333))
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
