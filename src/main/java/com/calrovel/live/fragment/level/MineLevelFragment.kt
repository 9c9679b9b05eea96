/*
 * Shows the current user's level, experience, avatar and progress toward the next level. Each
 * onResume asks LevelViewModel for fresh data. The observer registered in observeLiveData then
 * passes every non-null result to bindLevel, which fills the views.
 */
package com.calrovel.live.fragment.level

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.LevelModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.WidgetBgUtils
import kotlinx.android.synthetic.main.fragment_my_level.*

class MineLevelFragment : BaseFragment<LevelViewModel>(), View.OnClickListener {


    private fun bindLevel(levelModel: LevelModel) {
        val tvMylevel = tv_mylevel
        // The level is converted to an Int before it picks the badge background.
        val lev = levelModel.getLev().toInt()
        WidgetBgUtils.setMinelLevelBg(tvMylevel, lev)

        val tvMylevelEx = tv_my_ex_value
        tvMylevelEx.text=levelModel.exp
        GlideHelper.loadAvatar( iv_mine_avatar,
            EnvironmentConfig.STATIC + levelModel.avatar)
        val tvMylevelNeed = tv_mylevel_need
         tvMylevelNeed.text=levelModel.nextexp
        // Percentage of earned experience over earned plus remaining, so exp 30 and nextexp 70
        // give 100*30/100 = 30.
        val progress = 100*levelModel.exp.toFloat() / (levelModel.exp.toFloat() + levelModel.nextexp.toFloat())
        circle_progress_bar.setProgress(progress)
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_my_level
    }

    override fun initData(argments: Bundle?) {

    }

    override fun initView(rootView: View?) {
       btn_back.setOnClickListener(this)
    }



    override fun observeLiveData() {
        viewModel.levelLiveData.observe(this, Observer {
            it?.let {
                bindLevel(it)
            }

        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }


    override fun onClick(v: View) {
        when (v.id) {
            com.galmeto.im.R.id.btn_back -> activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to the screen shows updated values.
        viewModel.getLevelInfo(UserInfoManager.getUserIdtoString())
    }

}
