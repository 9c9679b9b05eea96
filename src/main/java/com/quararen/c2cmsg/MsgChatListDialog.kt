/*
 * Bottom dialog with two swipeable pages, a chat list and a broadcast list, under a tab indicator.
 * initViewData builds the pager first, then the indicator, and then binds them with
 * ViewPagerHelper so page scrolls move the indicator line. Title clicks work the other way by
 * setting the pager's current item. Tabs and pages are matched by index, so both lists must keep
 * the same length and order.
 */
package com.quararen.c2cmsg

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.quararen.base.BaseBottomDialog
import com.quararen.c2cmsg.chatroom.ChatListAdapter

import kotlinx.android.synthetic.main.dialog_msg_chatlist.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class MsgChatListDialog : BaseBottomDialog() {
    lateinit var fragment: MsgChatListFragment
    override fun getViewLayoutId(): Int {
        return R.layout.dialog_msg_chatlist
    }

    override fun initViewData() {
        initViewPager()
        initIndicator()
        ViewPagerHelper.bind(title_tab, mViewPage)

    }

    private fun initIndicator() {
        // Index 0 labels the chat list page and index 1 the broadcast page. getCount reads this
        // array's size, so it must match the fragment count.
        val titles = arrayOf("用户消息", "交友广播")
        var commonNavigator = CommonNavigator(context)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = titles[index]
                // The clip color paints the part of a title that is covered as its tab becomes
                // selected. The selected tab is fully opaque (alpha FF), while the others use
                // alpha B3, about 70%, over the same gray.
                clipPagerTitleView.clipColor = Color.parseColor("#FF333333")
                clipPagerTitleView.textColor = Color.parseColor("#B3333333")
                clipPagerTitleView.setOnClickListener(View.OnClickListener {
                    mViewPage.currentItem = index
                })
                return clipPagerTitleView
            }


            override fun getCount(): Int {
                return titles.size
            }


            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth rather than at the title's width. It is
                // 8dp wide and 4dp high, and the 2dp radius rounds its ends fully. At density 3
                // that comes to 24 by 12 pixels.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 8.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setPadding(0, UIUtil.dip2px(context,2.0),  0,0)
                indicator.setColors(Color.parseColor("#FF333333"))
                return indicator
            }
        })
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true)
        val mMagicIndicator: MagicIndicator = title_tab
        mMagicIndicator.navigator = commonNavigator
    }

    private fun initViewPager() {
        // 初始化Fragment
        val fragments: MutableList<Fragment> = ArrayList()
        // These positions match the titles array: 0 is the chat list and 1 is the broadcast page.
        fragments.add(MsgChatListFragment.newInstance(ChatListAdapter.typeFirst))
        fragments.add(BroadcastFriendFragment.newInstance(1))
        // 初始化Adapter
        val mAdapter: FragmentPagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }


            // getItem returns the prebuilt instances, so each position keeps the one fragment
            // created above.
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }
        mViewPage.adapter = mAdapter
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
