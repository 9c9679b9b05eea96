/*
 * Shows the profile of an anchor passed in through the intent and lets the user follow or
 * unfollow, open a chat, or send a greeting. setViewData reads the parcelable, fills the views and
 * sets `type` from is_follow. A click on the follow icon sends `type` through the view model. The
 * followLiveData observer then flips `type` and swaps the icon. The icon follows `type` alone, not
 * the contents of the emitted model.
 */
package com.calrovel.live.outroom.find

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.calrovel.live.R
import com.calrovel.live.room.viewmodel.PersonalDataViewModel
import com.calrovel.live.utils.ext.asToast
import com.calrovel.live.view.RoundImageView
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.CustomAnchorBean
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.utils.GlideHelper

class FindAnchorInfoActivity : BaseActivity<PersonalDataViewModel>() {
    private lateinit var anchorInfoBean: CustomAnchorBean
    // Follow action sent on the next click: "follow" or "cancel"
    private lateinit var type: String

    override fun observeLiveData() {
        viewModel.followLiveData.observe(
            this,
            Observer<CommonParseModel<Any>>{
                // A sent "follow" means the next click must cancel, so the icon changes to the
                // followed state.
                if(type == "follow"){
                    type = "cancel"
                    this@FindAnchorInfoActivity.findViewById<ImageView>(R.id.ivFolllow).
                    setImageDrawable(this@FindAnchorInfoActivity.getDrawable(R.drawable.icon_follow))
                }else if(type == "cancel"){
                    type = "follow"
                    this@FindAnchorInfoActivity.findViewById<ImageView>(R.id.ivFolllow).
                    setImageDrawable(this@FindAnchorInfoActivity.getDrawable(R.drawable.icon_nofollow))
                }
            }
        )
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // The activity must be started with an "anchorInfo" extra, because `!!` throws when it is
        // absent.
        anchorInfoBean = intent.getParcelableExtra("anchorInfo")!!
        // is_follow of 1 means the anchor is already followed, so the first click sends "cancel".
        type = if (anchorInfoBean.is_follow==1) "cancel" else "follow"
        findViewById<TextView>(R.id.tvNickname).setText(anchorInfoBean.nickname)
        findViewById<TextView>(R.id.tvAge).setText(anchorInfoBean.age)
        findViewById<TextView>(R.id.tvSex).setText(anchorInfoBean.sex)
        findViewById<TextView>(R.id.tvId).setText(anchorInfoBean.uid)
        GlideHelper.loadCircle(findViewById<RoundImageView>(R.id.ivHeadImg), anchorInfoBean.avatar)
        findViewById<ImageView>(R.id.ivFolllow).setImageDrawable(getDrawable(if(anchorInfoBean.is_follow==1) R.drawable.icon_follow else R.drawable.icon_nofollow))
        findViewById<ImageView>(R.id.ivChat).setOnClickListener {
            // The chat screen is given the anchor's uid and nickname.
            var postcard = ARouter.getInstance().build("/c2cmsg/msgchat")
                .withString("userId", anchorInfoBean.uid)
                .withString("name", anchorInfoBean.nickname)
            PRouter.navigate(this,postcard)
        }
        findViewById<ImageView>(R.id.ivFolllow).setOnClickListener {
            // `type` changes only when followLiveData emits, so clicks made before that send the
            // same action again.
            sendFollow(type, anchorInfoBean.uid)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Only a fixed toast is shown here; no request is made.
        findViewById<ImageView>(R.id.ivCall).setOnClickListener {
            "已发送打招呼消息，请等待回复".asToast()
        }

    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_find_anchorinfo
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }
    private fun sendFollow(optType : String, userId:String) {
        viewModel.setFollow(optType, userId)
    }
}
