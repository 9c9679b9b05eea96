/*
 * Shows one post passed in through the intent and lets the user like or unlike it. setViewData
 * fills the screen from the DynamicBean extra and sends a like request through TabViewModel when
 * the like icon is tapped. observeLiveData applies the like and unlike results to dynamicBean and
 * to the count and icon. The shown state lives in dynamicBean, which both paths read and change.
 */
package com.calrovel.live.outroom.tab.dynamic

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.calrovel.live.R
import com.calrovel.live.outroom.dialog.DialogDynamicReport
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.constants.CODE_OK

class DynamicActivity : SimpleBaseActivity(){

    /**
     * Built on first use through getTabVM, so the ViewModel is scoped to this activity.
     */
    private val tabViewModelLazy = lazy { ViewModelProviders.of(this).get(TabViewModel::class.java) }

    /**
     * Set in setViewData before any click listener is attached; the like handler reads is_point
     * from it and both observers change it.
     */
    private lateinit var dynamicBean : DynamicBean


    override fun requestLayoutId() = R.layout.activity_dynamic

    override fun isToolBarEnable() = false

    override fun setViewData(savedInstanceState: Bundle?) {
        // The extra under dynamicData must be present, since the cast throws when
        // getParcelableExtra returns null.
        dynamicBean = intent.getParcelableExtra("dynamicData") as DynamicBean

        dynamicBean?.let {
            GlideHelper.loadAvatar(findViewById(R.id.iv_head),it!!.avatar)
            GlideHelper.loadRoundImage(findViewById(R.id.iv_dynamic_cover),it!!.img,8)

            findViewById<TextView>(R.id.tv_name).text=it.nickname
            findViewById<TextView>(R.id.tv_dynamic_like).text=it!!.point
            findViewById<TextView>(R.id.tv_content).text=it!!.sign
            // is_point 1 means liked; any other value, including the 2 written by the unlike
            // observer, shows the unliked icon.
            if (dynamicBean!!.is_point == 1) {
                findViewById<ImageView>(R.id.tv_like).setImageResource(R.drawable.dynamic_icon_like)
            } else {
                findViewById<ImageView>(R.id.tv_like).setImageResource(R.drawable.dynamic_icon_unlike)
            }

        }
        findViewById<ImageView>(R.id.ivReport).setOnClickListener {
            DialogDynamicReport().show(supportFM)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {

            finish()
        }
        findViewById<ImageView>(R.id.tv_like).setOnClickListener {
            // The button stays disabled while a request is pending, so taps cannot send
            // duplicates. Any response re-enables it.
            findViewById<ImageView>(R.id.tv_like).isClickable=false
            if(dynamicBean!=null)
            {
                // The bean is not changed here. It changes only when a CODE_OK result arrives, so
                // the count never moves ahead of the server.
                if (dynamicBean!!.is_point == 1) {
                    getTabVM().clickLike(dynamicBean!!.id, 2)
                } else {
                    getTabVM().clickLike(dynamicBean!!.id, 1)
                }
            }

        }

    }

    override fun observeLiveData() {
        super.observeLiveData()
        // Only a CODE_OK result changes the bean, count and icon, so a failed request leaves the
        // shown state as it was.
        getTabVM().clickLikeLiveData.observe(this, object : Observer<CommonParseModel<Any>> {
            override fun onChanged(t: CommonParseModel<Any>) {
                findViewById<ImageView>(R.id.tv_like).isClickable=true
                if (t.code == CODE_OK) {
                    // point is a decimal string that goes through Int, so "12" becomes 13 and is
                    // stored as "13". A value that is not a number makes toInt throw.
                    dynamicBean!!.point = (dynamicBean!!.point.toInt() + 1).toString()
                    dynamicBean!!.is_point=1
                    findViewById<TextView>(R.id.tv_dynamic_like).text=dynamicBean!!.point
                    findViewById<ImageView>(R.id.tv_like).setImageResource(R.drawable.dynamic_icon_like)
                    findViewById<ImageView>(R.id.tv_like).isClickable=true
                }
            }

        })

        getTabVM().clickUnLikeLiveData.observe(this, object : Observer<CommonParseModel<Any>> {
            override fun onChanged(t: CommonParseModel<Any>) {
                findViewById<ImageView>(R.id.tv_like).isClickable=true
                if (t.code == CODE_OK) {
                    // On CODE_OK the count drops by one, so "13" becomes "12". is_point then
                    // becomes 2, so the next tap sends a like.
                    dynamicBean!!.point = (dynamicBean!!.point.toInt() - 1).toString()
                    dynamicBean!!.is_point=2
                    findViewById<TextView>(R.id.tv_dynamic_like).text=dynamicBean!!.point
                    findViewById<ImageView>(R.id.tv_like).setImageResource(R.drawable.dynamic_icon_unlike)
                    findViewById<ImageView>(R.id.tv_like).isClickable=true
                }
            }
        })

    }

    private fun getTabVM(): TabViewModel {
        return tabViewModelLazy.value
    }
}
