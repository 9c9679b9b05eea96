/*
 * Runs the match page. View-model loads fill a random layout with anchor avatars and show the
 * user's avatar, a highlighted free-draw count and the recharge state. A click on the match button
 * hands the anchor list to the host's ShowDialog, or opens a first-charge dialog once the free
 * draws are used up. setViewData starts the user and anchor loads and wires the clicks, and
 * onResume refreshes the draw count and recharge state. Observers write ConstantCacha.isReCharge
 * and remainingCount, which the click handler reads. When ads are enabled, a banner made in
 * initView loads after a delay and reloads on each expiry.
 */
package com.calrovel.live.outroom.find

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.quararen.readerAds.banner.BannerAdHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.calrovel.live.R
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.tab.BaseLazyFragment
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.dialog.FirstChargeDialog
import com.calrovel.live.room.dialog.FirstChargePayWebDialog
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.CustomAnchorBean
import com.galmeto.base.bean.DrawFreeBean
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.Utility
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MatchAnchorFragment : BaseLazyFragment<TabViewModel>() {

    private val matchLoadingDialog by lazy {
        MatchLoadingDialog()
    }
    /**
     * Must be set through setShowDialogListener before the match button reaches showAnchors, since
     * reading an unset lateinit property throws.
     */
    lateinit var showDialog: ShowDialog

    /**
     * Mirrors the last anchor list the view model emitted; the click handler and startMatch pick
     * from it.
     */
    val anchorList = mutableListOf<CustomAnchorBean>()
    private var firstChargeDialog: FirstChargeDialog? = null
    /**
     * Free draws left, copied from the latest DrawFreeBean; zero sends the gated match click to
     * the first-charge dialog.
     */
    var remainingCount: Int = 0
    /**
     * Stays null unless ConstantCacha.isAdShowTotal was true in initView, so every use of it is a
     * null-safe call.
     */
    private var bannerAdHelper: BannerAdHelper? = null

    /**
     * Returns without work when there is no view lifecycle owner, as before the view exists or
     * after it is destroyed.
     */
    private fun loadBannerAd() {
        // Waits 1 s after the call before touching the view, then reveals the close bar; the
        // view's lifecycle scope cancels it with the view.
        (viewLifecycleOwnerLiveData.value ?: return).lifecycleScope.launchWhenCreated {
            delay(1000)
            val rlClose = requireView().findViewById<RelativeLayout>(R.id.rlClose)
            rlClose.visibility = View.VISIBLE
            // Screen width in dp; the banner is given 30 less than that, with the ratio argument
            // passed next to it.
            val sw = ViewUtil.px2dp(ScreenUtil.getScreenWidth())
            bannerAdHelper?.loadBanner(
                    sw - 30,
                    2.30769,
                    requireView().findViewById<CardView>(R.id.bannerContainer),
                    requireActivity()
            )
        }
    }

    override fun initView(rootView: View?) {
        if (ConstantCacha.isAdShowTotal) {
            bannerAdHelper = BannerAdHelper(
                    requireContext(),
                    30 * 1000,
                    lifecycle,
                    EnvironmentConfig.CP_BANNER_AD
            )
        }
    }

    override fun initData(argments: Bundle?) {

    }

    override fun observeLiveData() {
        viewModel.rechargeLiveData.observe(this, object : Observer<FirstChangeModel> {
            override fun onChanged(t: FirstChangeModel?) {
                // isPotential false counts as recharged; a recharged user loses the count text and
                // the add button, and the click handler stops gating on free draws.
                ConstantCacha.isReCharge = !t!!.isPotential
                if (ConstantCacha.isReCharge) {
                    val tvMatchNum = requireView().findViewById<TextView>(R.id.tvMatchNum)
                    tvMatchNum.visibility = View.GONE
                    val ivAddNum = requireView().findViewById<ImageView>(R.id.ivAddNum)
                    ivAddNum.visibility = View.GONE
                }
            }
        })
        viewModel.userInfoLiveData.observe(this, object : Observer<CommonParseModel<UserInfoModel>> {
            override fun onChanged(t: CommonParseModel<UserInfoModel>?) {
                if (t != null) {
                    val ivHeadImg = requireView().findViewById<ImageView>(R.id.ivHeadImg)
                    (ivHeadImg as CircleImageView).let {
                        GlideHelper.loadImage(it, t.data.avatar)
                    }
                }
            }
        })
        viewModel.customAnchorListLiveData.observe(this, object : Observer<List<CustomAnchorBean>> {
            override fun onChanged(t: List<CustomAnchorBean>) {
                // Replaces the list rather than appending, and the layout is cleared too, so a
                // repeated emission does not duplicate avatars.
                anchorList.clear()
                anchorList.addAll(t)
                val randomLayout = requireView().findViewById<RandomLayout>(R.id.randomLayout)
                randomLayout.removeAllItems()
                anchorList.forEach {
                    // One head view per anchor, inflated without a parent and handed to
                    // RandomLayout.addItem.
                    val headView = LayoutInflater.from(activity).inflate(R.layout.view_match_head, null, false)
                    val ivMatchHead = headView.findViewById<ImageView>(R.id.ivMatchHead)
                    GlideHelper.loadImage(ivMatchHead, it.avatar)
                    requireView().findViewById<RandomLayout>(R.id.randomLayout).addItem(headView, null)
                }
            }

        })
        viewModel.drawPokerNumLiveData.observe(this, object : Observer<DrawFreeBean> {
            override fun onChanged(t: DrawFreeBean) {
                remainingCount = t.rem
                var text = SpannableStringBuilder()
                val str = getString(R.string.draw_free_num, (t.rem).toString())
                text.append(String.format(str))
                val highLight = ForegroundColorSpan(Color.parseColor("#F376D9"))
                // The span starts at index 5 and covers two characters when rem is 10, otherwise
                // one; rem 3 colours index 5 only, and rem 12 would also colour one.
                if (t.rem == 10) {
                    text.setSpan(highLight, 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                } else {
                    text.setSpan(highLight, 5, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                (requireView().findViewById<TextView>(R.id.tvMatchNum)).setText(text)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the count and recharge state reflect purchases made in dialogs
        // or on other pages.
        viewModel.loadDrawPokerNum()
        viewModel.getRecharge()
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadUserInfo()
        viewModel.loadCustomAnchorList(EnvironmentConfig.AppId, UserInfoManager.getUserIdtoString(), 1)
        requireView().findViewById<ImageView>(R.id.ivAddNum).setOnClickListener {
            showFirstChargeDialog()
        }
        requireView().findViewById<TextView>(R.id.tvFindTa).setOnClickListener {
            // Acts only when Utility.isFastDoubleClick(false) returns true, and never with an
            // empty anchor list.
            if (Utility.isFastDoubleClick(false)) {
                if (anchorList.isEmpty()) {
                    return@setOnClickListener
                }

                // Free draws gate the match only for isXBCharge users not yet recharged. With
                // remainingCount 0 the first-charge dialog opens; with 2 the activity count is
                // loaded and anchors are shown. Everyone else sees the anchors directly.
                if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
                    if (remainingCount != 0) {
                        viewModel.loadActivityCount()
                        showDialog.showAnchors(anchorList)
                    } else {
                        showFirstChargeDialog()
                    }
                } else {
                    showDialog.showAnchors(anchorList)
                }
            }

        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            val rlClose = requireView().findViewById<RelativeLayout>(R.id.rlClose)
            rlClose.visibility = View.GONE
            bannerAdHelper?.onDestroy()
        }
        if (ConstantCacha.isAdShowTotal) {
            // Each expiry schedules another delayed load, so the banner refreshes while the view
            // lives.
            bannerAdHelper?.onExpired = { loadBannerAd() }
            loadBannerAd()
        }
    }

    /**
     * Creates the web pay dialog once and reuses it, and never shows an instance that is already
     * added. Its model carries the user id as agentId and the configured pay URL.
     */
    private fun showPayDialog() {
        if (firstChargePayWebDialog == null) {
            firstChargePayWebDialog = FirstChargePayWebDialog()
        }
        if (!firstChargePayWebDialog!!.isAdded) {
            val webTransportModel = WebTransportModel()
            webTransportModel.agentId = UserInfoManager.getUserIdtoString()
            webTransportModel.url = WebUrlConfig.appNewPayToast
            firstChargePayWebDialog?.setWebModel(webTransportModel)
            firstChargePayWebDialog!!.show(supportFM)
        }
    }


    /**
     * Shows the non-cancelable loading dialog and waits 6000 ms in the fragment's own lifecycle
     * scope. It then opens a chat with a randomly picked anchor, passing that anchor's uid and
     * nickname.
     */
    fun startMatch() {
        matchLoadingDialog.show(supportFM)
        lifecycleScope.launch {
            delay(1000 * 6.toLong())
            // The dialog is dismissed, and the chat opened, once this page is resumed.
            whenResumed {
                matchLoadingDialog.dismiss()
                val randomAnchor = anchorList[Random.nextInt(anchorList.size)]
                PRouter.navigate(activity, ARouter.getInstance()
                        .build("/c2cmsg/msgchat")
                        .withString("userId", randomAnchor.uid)
                        .withString("name", randomAnchor.getNickname()))
            }
        }
    }

    private var firstChargePayWebDialog: FirstChargePayWebDialog? = null

    /**
     * Creates one FirstChargeDialog lazily and shows it only if it is not already added; its buy
     * callback opens the web pay dialog.
     */
    fun showFirstChargeDialog() {
        if (firstChargeDialog == null) {
            firstChargeDialog = FirstChargeDialog()
        }
        if (!firstChargeDialog!!.isAdded) {
            firstChargeDialog!!.show(childFragmentManager, "firstChargeDialog")
            // The buy listener is attached again right after each showing.
            firstChargeDialog!!.setOnClickBuyListener(object : FirstChargeDialog.OnClickBuyListener {
                override fun onBuy() {
                    showPayDialog()
                }
            })
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_anchor_match
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Implemented by the host, which decides how the anchor list is presented when the match
     * button is pressed.
     */
    interface ShowDialog {
        fun showAnchors(customAnchorList: List<CustomAnchorBean>)
    }

    fun setShowDialogListener(showDialog: ShowDialog) {
        this.showDialog = showDialog
    }

}
