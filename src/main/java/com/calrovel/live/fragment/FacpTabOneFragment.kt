/*
 * Shows three pages (dynamic, find anchor, match anchor) in a ViewPager driven by a MagicIndicator
 * title strip with no indicator line. This fragment is the ShowDialog listener for all three
 * children and forwards their show and anchor-list calls to a ShowDialog supplied through
 * attachShowDialog. That ShowDialog must be attached before any child calls back or a delayed task
 * fires. Tapping a title can schedule a show two seconds later, depending on ConstantCacha flags,
 * and any pending show is cancelled when the view is destroyed.
 */
package com.calrovel.live.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrovel.live.R
import com.calrovel.live.activity.PushDynamicActivity
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.outroom.find.FindAnchorFragment
import com.calrovel.live.outroom.find.MatchAnchorFragment
import com.calrovel.live.outroom.tab.BaseLazyFragment
import com.calrovel.live.outroom.tab.dynamic.DynamicFragment
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.galmeto.base.bean.CustomAnchorBean
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.utils.ScreenUtils
import kotlinx.android.synthetic.main.fragment_facp_one_tab.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.jetbrains.anko.support.v4.startActivity
import androidx.lifecycle.Observer

class FacpTabOneFragment : BaseLazyFragment<TabViewModel>(), DynamicFragment.ShowDialog, FindAnchorFragment.ShowDialog, MatchAnchorFragment.ShowDialog {
    override fun requestLayoutId(): Int {
        return R.layout.fragment_facp_one_tab
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun observeLiveData() {
        // Stores the same inverted isPotential flag that the title click handler checks before
        // scheduling a dialog.
        viewModel.rechargeLiveData.observe(this, Observer {
            ConstantCacha.isReCharge = !it.isPotential
        })
    }

    override fun show() {
        // Forwards immediately; if attachShowDialog was never called, accessing the lateinit
        // property throws.
        showDialog.show()
    }

    lateinit var dynamicFragment: DynamicFragment
    lateinit var findAnchorFragment: FindAnchorFragment
    lateinit var matchAnchorFragment: MatchAnchorFragment

    override fun showAnchors(ary: List<CustomAnchorBean>) {
        // Copies the children's read-only list into a mutable list, as the outer interface
        // requires.
        showDialog.updateAnchors(ary.toMutableList())
    }

    /**
     * Order must match titles: index 0 is dynamic, 1 is find, and 2 is match.
     */
    var fragments = ArrayList<Fragment>()

    val titles by lazy {
        listOf(
                "广场",
                "发现",
                "配对"
        )
    }

    override fun initView(rootView: View?) {
        dynamicFragment = DynamicFragment()
        findAnchorFragment = FindAnchorFragment()
        matchAnchorFragment = MatchAnchorFragment()
        fragments.add(dynamicFragment)
        fragments.add(findAnchorFragment)
        fragments.add(matchAnchorFragment)
        val magicIndicator = indicator
        setStatusBarMargin(magicIndicator)
        viewpager.apply {
            // A limit equal to the page count (3) keeps every other page alive, so the child
            // fragments and their listener links survive swipes.
            offscreenPageLimit = fragments.size
            adapter = MyFragmentPagerAdapter(getSupportFM(), fragments)
        }

        val commonNavigator = CommonNavigator(context)
        commonNavigator.run {
            scrollPivotX = 0.7f
            adapter = commonNavigatorAdapter
        }
        magicIndicator.navigator = commonNavigator
        // Binding keeps the title strip and pager in sync when the user swipes.
        ViewPagerHelper.bind(magicIndicator, viewpager)

        icPushlish.setOnClickListener {
            startActivity<PushDynamicActivity>()
        }

        // Each child registers this fragment through its own method name, so show and showAnchors
        // calls from any page arrive here.
        dynamicFragment.assignShowDialog(this)
        findAnchorFragment.bindShowDialog(this)
        matchAnchorFragment.setShowDialogListener(this)
    }

    private val commonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getIndicator(context: Context?): IPagerIndicator? {
            // Returning null draws no indicator under the titles; only the title color transition
            // marks the selection.
            return null
        }

        override fun getCount(): Int = titles.size
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
            colorTransitionPagerTitleView.run {
                // Uses the same RGB as the selected color with an 80 alpha byte, so unselected
                // titles appear at about half opacity.
                normalColor = Color.parseColor("#801C232D")
                selectedColor = Color.parseColor("#1C232D")
                text = titles[index]
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                setOnClickListener {
                    viewpager.setCurrentItem(index)

                    // Tapping index 0 schedules the dialog when smallControlTransitionToMoment is
                    // set and the user has not recharged. Otherwise any tab, including 0,
                    // schedules it when isSmallControlTransition is set. For example, tapping
                    // index 2 with isSmallControlTransition true and isReCharge false shows the
                    // dialog after 2000 ms.
                    if (index==0 && ConstantCacha.smallControlTransitionToMoment &&
                            !ConstantCacha.isReCharge) {
                        // Removing the task first makes repeated taps restart the two-second wait
                        // instead of queueing several shows.
                        this@FacpTabOneFragment.handler.removeCallbacks(showDialogTask)
                        this@FacpTabOneFragment.handler.postDelayed(showDialogTask, 2000)
                    } else if (ConstantCacha.isSmallControlTransition &&
                        !ConstantCacha.isReCharge){
                        this@FacpTabOneFragment.handler.removeCallbacks(showDialogTask)
                        this@FacpTabOneFragment.handler.postDelayed(showDialogTask, 2000)
                    }
                }
            }
            return colorTransitionPagerTitleView
        }
    }

    private fun setStatusBarMargin(magicIndicator: View) {
        // The cast requires the indicator's parent to supply margin layout params; any other type
        // throws ClassCastException.
        val layoutParams: ViewGroup.MarginLayoutParams = magicIndicator.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the indicator down by the status bar height so it sits below the status bar.
        layoutParams.topMargin = ScreenUtils.getStatusHeight(context)
        magicIndicator.layoutParams = layoutParams
    }

    override fun initData(argments: Bundle?) {

    }

    lateinit var showDialog: ShowDialog
    /**
     * A no-argument Handler uses the Looper of the thread that constructs the fragment, and
     * delayed tasks run on that thread.
     */
    var handler = Handler()
    var showDialogTask = object : Runnable {
        override fun run() {
            showDialog.show()
        }
    }

    fun attachShowDialog(showDialog: ShowDialog) {
        this.showDialog = showDialog
    }

    interface ShowDialog {
        fun updateAnchors(customAnchorBean: MutableList<CustomAnchorBean>)
        fun show()
    }

    override fun onDestroyView() {
        // Cancels a pending delayed show so it cannot fire after the view is gone.
        handler.removeCallbacks(showDialogTask)
        super.onDestroyView()
    }

}
