/*
 * Home tab screen: it wires header buttons to activities, web pages and a customer-service chat,
 * and shows banners, a grid of up to four random recommendations and a few switch-driven entries.
 * setViewData creates the dialog, adapter and lists, then starts the loads on TabViewModel (user
 * info, banners, recommendations, the "smallSearch" switch) and on StartViewModel (the "indexPage"
 * switch). The observers in observeLiveData write their results into those lists and views, so
 * they rely on setViewData having created them first. The recharge state fetched on every resume
 * is stored in ConstantCacha and decides whether the video button opens the video screen or the
 * first-charge dialog.
 */
package com.calrovel.live.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrovel.live.R
import com.calrovel.live.activity.ContextActivity
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.activity.VideoContextActivity
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.adapter.HighRecommendAdapter
import com.calrovel.live.application.AppConfig
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.search.SearchActivity
import com.calrovel.live.outroom.tab.BaseLazyFragment
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.dialog.FirstChargeDialog
import com.calrovel.live.room.dialog.FirstChargePayWebDialog
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.RecycleBanner
import com.galmeto.base.activity.UserDetailActivity
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.HighRecomModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.BannerModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.dialog.TouristBindingDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.addiction.PreventAddictionView
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.sobot.chat.api.model.Information

import kotlin.random.Random

class NewHomeFragment :BaseLazyFragment<TabViewModel>() {
    /**
     * Scoped to this fragment through ViewModelProviders.of(this) and built on first access; it
     * only carries the "indexPage" switch that shows or hides the video entry.
     */
    private val startViewModel by lazy {
        ViewModelProviders.of(this).get(StartViewModel::class.java)
    }
    /**
     * Built in setViewData; the video button and showPayDialog both use it, so neither can run
     * before setViewData.
     */
    private lateinit var firstChargeDialog: FirstChargeDialog
    private lateinit var highRecommendAdapter: HighRecommendAdapter
    /**
     * Built on first need and then reused; the isAdded check in showPayDialog keeps the same
     * instance from being shown twice.
     */
    var payWebDialog: FirstChargePayWebDialog? = null

    /**
     * Each successful non-empty banner response is appended here, and the whole list is handed to
     * RecycleBanner.
     */
    private lateinit var bannerList:ArrayList<BannerModel>
    private lateinit var bannerUrls:ArrayList<String>//轮播图url集合

    /**
     * list is a working copy of the latest recommendation response that the picker takes items out
     * of; randomList receives the picked items and feeds the adapter.
     */
    private lateinit var list:ArrayList<HighRecomModel>
    private lateinit var randomList:ArrayList<HighRecomModel>

    /**
     * requireView throws if the fragment has no view, so this is only called from the banner
     * observer after the view exists.
     */
    private fun updateBanner(){
        requireView().findViewById<RecycleBanner>(R.id.ivBanner).setBanner(bannerList)
    }

    /**
     * Called from the first-charge dialog's buy callback: it points the web dialog at the new-pay
     * page for the current user, shows it, then dismisses the first-charge dialog so one takes the
     * other's place. If the web dialog is already added, nothing happens and the first-charge
     * dialog stays open.
     */
    private fun showPayDialog() {
        if (payWebDialog == null) {
            payWebDialog = FirstChargePayWebDialog()
        }
        if (!payWebDialog!!.isAdded) {
            val transportModel = WebTransportModel()
            transportModel.agentId = UserInfoManager.getUserIdtoString()
            transportModel.url = WebUrlConfig.appNewPayToast
            payWebDialog!!.setWebModel(transportModel)
            payWebDialog!!.show(supportFM)
            firstChargeDialog!!.dismiss()
        }
    }

    /**
     * Fills the chat Information from UserInfoManager and EnvironmentConfig and opens the chat;
     * both llService and ivService lead here. getUserInfo()!! throws when no user info is cached.
     */
    fun openCustomerService() {
        //跳转聊天界面
        val information = Information()
        information.appkey = EnvironmentConfig.ZC_APPKEY
        information.uid = UserInfoManager.getUserIdtoString()
        information.uname = UserInfoManager.getUserName()
        information.realname = UserInfoManager.getUserIdtoString()
        information.face = UserInfoManager.getUserInfo()!!.avatar
        information.remark = ""
        information.visitUrl = "官方客服"
        information.skillSetId = EnvironmentConfig.ZC_GROUPID // 客服分组id
        information.customerFields = HashMap<String, String>().apply {
            put("customField5", UserInfoManager.getUserIdtoString())
            // Model and OS version are joined with no separator between them.
            put("customField6","${Utility.deviceModel()}${Utility.osVersion()}")
            put("customField7","平台 ${AppConfig.platform}渠道 ${AppConfig.channel}")
            put("customField8","官方客服")
            put("customField9",73.toString())
        }

        CustomerserviceManager.getInstance().startChat(context, information)
    }

    /**
     * Every listener looks its view up through view!!, so this must run while the fragment's view
     * exists.
     */
    override fun initView(rootView: View?) {
        // The binding dialog goes through childFragmentManager, and the clicked view is captured
        // so the success callback can hide it.
        view!!.findViewById<TextView>(R.id.tvTouristTip).setOnClickListener { tip ->
            TouristBindingDialog.newInstance().apply {
                // a bound account is no tourist's: the tip goes
                setOnBindSuccessListener { tip.visibility = View.GONE }
            }.show(childFragmentManager)
        }

        view!!.findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            val intent = Intent(activity, SearchActivity::class.java)
            startActivity(intent)
        }

        view!!.findViewById<LinearLayout>(R.id.llService).setOnClickListener {
            openCustomerService()
        }

        view!!.findViewById<ImageView>(R.id.ivRich).setOnClickListener {
            val webModel = WebTransportModel()
            // The URL is read at click time; when it is empty the click does nothing. WebActivity
            // receives the model under the "msgBanner" key.
            val rechargeUrl: String = AppConfig.rechargeUrl
            webModel.url = rechargeUrl
            webModel.title = "充值"
            webModel.hideTitle = 1
            if (rechargeUrl!!.isNotEmpty()) {
                val intent = Intent(activity, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("msgBanner", webModel)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        view!!.findViewById<ImageView>(R.id.ivFans).setOnClickListener {
            val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
            intent.putExtra("FRAGMENTNAME", "FansChatManageFragment")
            startActivity(intent)
        }

        view!!.findViewById<ImageView>(R.id.ivService).setOnClickListener {
            openCustomerService()
        }

        view!!.findViewById<ImageView>(R.id.ivQuestion).setOnClickListener {
            val intent = Intent(activity, FragmentMgrActivity::class.java)
            intent.putExtra("FRAGMENTNAME", "QuestionFragment")
            startActivity(intent)
        }

        view!!.findViewById<ImageView>(R.id.ivVoice).setOnClickListener {
            val intent = Intent(activity, ContextActivity::class.java)
            startActivity(intent)
        }

        view!!.findViewById<ImageView>(R.id.ivVideo).setOnClickListener {
            // Example: isXBOtherCharge = true and isReCharge = false gives the first-charge dialog
            // instead of the video screen; if either flag differs, VideoContextActivity opens.
            if (ConstantCacha.isXBOtherCharge && !ConstantCacha.isReCharge) {
                if (!firstChargeDialog!!.isAdded) {
                    firstChargeDialog!!.show(supportFM)
                    // The buy listener is set again on each show, replacing the earlier one, and
                    // routes to showPayDialog.
                    firstChargeDialog!!.setOnClickBuyListener(object : FirstChargeDialog.OnClickBuyListener {
                        override fun onBuy() {
                            showPayDialog()
                        }
                    })
                }
                return@setOnClickListener
            }
            val intent = Intent(activity, VideoContextActivity::class.java)
            startActivity(intent)
        }

        view!!.findViewById<ConstraintLayout>(R.id.conVIP).setOnClickListener {
            val model = WebTransportModel()
            val vipLevel: String = WebUrlConfig.vipLevel
            model.url = vipLevel
            model.title = "贵族"
            model.hideTitle = 1
            if (vipLevel!!.isNotEmpty()) {
                val intent = Intent(activity, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("msgBanner", model)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        view!!.findViewById<ImageView>(R.id.ivList).setOnClickListener {
            val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
            intent.putExtra("FRAGMENTNAME", "RankingListControlFragment")
            startActivity(intent)
        }

        view!!.findViewById<TextView>(R.id.tvRefresh).setOnClickListener {
            // Same arguments as the first load in setViewData; the answer comes back through
            // recomListLiveData, which draws a fresh random four.
            viewModel.loadRecomList(EnvironmentConfig.AppId.toString(),"","200","1")
        }
    }

    override fun observeLiveData() {
        // A null emission is ignored; otherwise the cached user is replaced and the tourist tip is
        // shown only when is_tourist == 1.
        viewModel.userInfoLiveData.observe(this, Observer<CommonParseModel<UserInfoModel>?> {
            if (it != null) {
                UserInfoManager.updateUserInfo(it. data)
                if(it.data.is_tourist == 1){
                    requireView().findViewById<TextView>(R.id.tvTouristTip).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<TextView>(R.id.tvTouristTip).visibility = View.GONE
                }
            }
        })

        viewModel.bannerLiveData.observe(this,Observer<CommonListResult<BannerModel>?>{
            it?.let {
                // A response code that HttpFunction does not count as success shows its message as
                // a toast and leaves the banner untouched; success with empty data hides the
                // banner.
                if (HttpFunction.isSuccess(it.code.toString())) {
                    if (it.data.isNotEmpty()) {
                        bannerList.addAll(it.data)
                        for(i in bannerList.indices){
                            bannerUrls.add(bannerList[i].img)
                        }
                        view?.findViewById<RecycleBanner>(R.id.ivBanner)?.visibility = View.VISIBLE
                        updateBanner()
                    } else {
                        view?.findViewById<RecycleBanner>(R.id.ivBanner)?.visibility = View.GONE
                    }
                } else {
                    ToastUtils.show(activityContext, it.message)
                }
            }
        })

        viewModel.recomListLiveData.observe(this,Observer<CommonListResult<HighRecomModel>?>{
            it?.let {
                // Both lists are cleared first so the grid reflects only this response. Example:
                // 10 items leave 4 picked and 6 in list; 2 items give 2 picks, and the last two
                // passes find list empty and do nothing.
                list.clear()
                randomList.clear()
                list.addAll(it.data)
                // pick up to four distinct random recommendations
                repeat(4) {
                    if (list.isNotEmpty()) {
                        val index = Random.nextInt(0, list.size)
                        randomList.add(list[index])
                        // Removing the picked entry is what keeps a later pass from choosing the
                        // same position again.
                        list.remove(list[index])
                    }
                }

                // The adapter gets randomList itself, so the next clear() in this observer also
                // empties the adapter's backing data before it is refilled.
                highRecommendAdapter.setNewData(randomList)
                highRecommendAdapter.notifyDataSetChanged()
            }
        })

        startViewModel.homeSwitchLiveData.observe(this,Observer<CommonParseModel<SwitchModel>?>{
            // isSwitchs true shows the video entry; the !! calls throw on a null emission or null
            // data.
            if (it!!.data!!.isSwitchs) {
                requireView().findViewById<ImageView>(R.id.ivVideo).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.ivVideo).visibility = View.GONE
            }
        })

        viewModel.rechargeLiveData.observe(this,Observer<FirstChangeModel?> {
            // Example: isPotential = true stores isReCharge = false, which together with
            // isXBOtherCharge sends video clicks to the first-charge dialog.
            ConstantCacha.isReCharge = !it!!.isPotential
        })

        viewModel.smallSearchLiveData.observe(this,Observer<Boolean?>{
            if (it!!) {
                requireView().findViewById<ImageView>(R.id.ivSearch).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.ivSearch).visibility = View.GONE
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Asked again on every resume so the video gate in initView uses the latest recharge
        // state.
        viewModel.getRecharge()
    }

    override fun initData(argments: Bundle?) {
    }

    /**
     * Objects that the observers and click handlers depend on are created before any load is
     * started, so responses always find the lists and adapter in place.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        firstChargeDialog = FirstChargeDialog()
        startViewModel.switchs("indexPage")

        highRecommendAdapter = HighRecommendAdapter()

        bannerList = ArrayList()
        bannerUrls = ArrayList()
        list = ArrayList()
        randomList = ArrayList()

        // The addiction view follows the fragment's lifecycle and is given the current user id.
        view!!.findViewById<PreventAddictionView>(R.id.addictionView).let {
            lifecycle.addObserver(it)
            it.uid = UserInfoManager.getUserIdtoString()
        }

        viewModel.loadUserInfo()
        viewModel.loadBanner(UserInfoManager.getUserIdtoString())
        viewModel.loadRecomList(EnvironmentConfig.AppId.toString(),"","200","1")
        viewModel.switchs("smallSearch")

        view!!.findViewById<RecyclerView>(R.id.rvRecommend).also {
            // Two columns, filled by the picker with at most four items.
            it.layoutManager = GridLayoutManager(context, 2)
            it.adapter = highRecommendAdapter
        }

        highRecommendAdapter.setOnItemClickListener { adapter, view, position ->
            if (highRecommendAdapter.data[position].uid != null) {
                val intent = Intent(context, UserDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("userinfo", highRecommendAdapter.data[position].uid)
                intent.putExtras(bundle)
                startActivity(intent)
                SearchUtils.recordBrowse(activityContext, highRecommendAdapter.data[position].uid)
            }
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_home_new
    }
}
