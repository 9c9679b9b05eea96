/*
 * Shows another user's profile, fetched through the view model, with follow, greet and chat
 * buttons. `setViewData` reads the target id and starts the request. The observer later fills the
 * views and caches the result in `mUserInfo`. The chat button uses that cached data, so it does
 * nothing until the first response has arrived.
 */
package com.galmeto.base.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.R
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.viewmodel.FollowAndFansViewModel
import kotlin.random.Random

class NewUserInfoActivity :BaseActivity<FollowAndFansViewModel>() {


    /**
     * The profile owner's id comes from the "userinfo" extra. It stays empty when extras or that
     * key are missing, and the request is still sent with the empty id.
     */
    private var AdminUserId: String = ""


    /**
     * Null until the first response arrives. The chat handler checks it before building the route.
     */
    private var mUserInfo: UserInfoModel? = null


    override fun observeLiveData() {
        // A null model is ignored, but `it.data` is used without a null check, so a response must
        // always carry data.
        viewModel.getHomePageInfo.observe(this, object : Observer<CommonParseModel<UserInfoModel>> {
            override fun onChanged(model: CommonParseModel<UserInfoModel>?) {
                model?.let {
                    mUserInfo =it.data
                    GlideHelper.loadCircle(findViewById(R.id.ivUserHead),it.data.avatar)
                    // `myconcern` true means the current user already follows this profile, and
                    // the button label reflects that.
                    if (it.data.myconcern){
                        findViewById<TextView>(R.id.btnFollow).text = "已关注"
                    }else {
                        findViewById<TextView>(R.id.btnFollow).text = "关注"
                    }
                    findViewById<TextView>(R.id.tvUserName).text = it.data.nickname
                    // Only "1" maps to the male label. Any other value, including empty, shows the
                    // female label.
                    if (it.data.sex=="1"){
                        findViewById<TextView>(R.id.tvSex).text = "男"
                    }else{
                        findViewById<TextView>(R.id.tvSex).text = "女"
                    }
                    findViewById<TextView>(R.id.tvUserID).text = "${it.data.uid}"
                    // The age is not taken from the model. `nextInt(20, 25)` excludes the upper
                    // bound, so each update shows a random 20–24.
                    findViewById<TextView>(R.id.tvOld).text ="${Random.nextInt(20,25)}"
                }
            }

        })

    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_user_info_new
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // `getStringExtra` can return null even when extras exist, so the elvis falls back to an
        // empty string.
        if (intent.extras!=null){
            AdminUserId = intent.getStringExtra("userinfo") ?: ""
        }
        viewModel.getHomePageInfo(AdminUserId, UserInfoManager.getUserIdtoString(), "1")

        findViewById<ImageView>(R.id.ivReturn).setOnClickListener {
            getActivityContext().finish()
        }
        // Only a local toast is shown here; no message is sent by this handler.
        findViewById<TextView>(R.id.tvHallow).setOnClickListener {
            "已发送打招呼消息，请等待回复".asToast(application)
        }
        findViewById<TextView>(R.id.btnChat).setOnClickListener {
            //私聊
            if (mUserInfo!=null){
                // The chat route carries the target id plus the cached nickname and avatar.
                // Navigation itself is handed to `PRouter` with this activity as the context.
                var  postcard =   ARouter.getInstance()
                        .build("/c2cmsg/msgchat")
                    .withString("userId",AdminUserId)
                    .withString("name",mUserInfo?.nickname)
                    .withString("face",mUserInfo?.avatar)

                PRouter.navigate(this@NewUserInfoActivity,postcard)

            }




        }
    }
}
