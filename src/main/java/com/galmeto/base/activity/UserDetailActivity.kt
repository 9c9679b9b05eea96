/*
 * Shows another user's profile and lets the signed-in user follow or unfollow them, open a chat,
 * or send a greeting. setViewData reads the target id from the launching intent, requests the
 * profile through the view model and wires the buttons. The getHomePageInfo observer fills the
 * views and caches the result in mUserInfo. The follow button picks add or cancel from
 * mUserInfo.myconcern. The follow and cancel observers update that flag and the button label only
 * after a tap has set isClickMySelf, which keeps the cached model and the label in step.
 */
package com.galmeto.base.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.R
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.viewmodel.FollowAndFansViewModel
import kotlin.random.Random

/**
 * 功能描述：用户详细信息(个人中心)
 */
class UserDetailActivity : BaseActivity<FollowAndFansViewModel>() {

    /**
     * Id of the profile being shown, taken from the "userinfo" intent extra; it is used for the
     * profile request and as the chat target.
     */
    private lateinit var AdminUserId: String

    /**
     * Last profile delivered by getHomePageInfo; it stays null until the first response, so until
     * then the chat button does nothing and the follow button takes the add-follow branch.
     */
    private var mUserInfo: UserInfoModel? = null

    /**
     * Set on the first follow-button tap and never cleared; follow results that arrive before any
     * tap only show a toast.
     */
    var isClickMySelf = false

    private fun addFollow(uid: String) {
        // The signed-in user's id is the follower and uid is the one followed; the result arrives
        // through the viewModel.addFollow observer.
        viewModel.addFollow(UserInfoManager.getUserIdtoString(), uid, "follow", "")
    }

    private fun cancelFollow(uid: String) {
        // The result arrives through the viewModel.cancelFollow observer, which resets the cached
        // flag and the button label.
        viewModel.cancelFollow(UserInfoManager.getUserIdtoString(), uid, "cancel", "")
    }

    @SuppressLint("SetTextI18n")
    override fun observeLiveData() {
        viewModel.getHomePageInfo.observe(this, Observer {
            if (it != null) {
                mUserInfo = it.data
                GlideHelper.loadCircle(findViewById(R.id.ivUserHead), it.data.avatar)
                // myconcern is nullable, so only an explicit true shows the followed label; false
                // or null shows the follow label.
                if (it.data.myconcern == true) {
                    findViewById<TextView>(R.id.btnFollow).text = "已关注"
                } else {
                    findViewById<TextView>(R.id.btnFollow).text = "关注"

                }
                findViewById<TextView>(R.id.tvUserName).text = it.data.nickname
                // Sex code "1" shows male; any other value, including null, shows female.
                if (it.data.sex == "1") {
                    findViewById<TextView>(R.id.tvSex).text = "男"
                } else {
                    findViewById<TextView>(R.id.tvSex).text = "女"
                }
                findViewById<TextView>(R.id.tvUserID).text = it.data.uid.toString()
                findViewById<TextView>(R.id.tvOld).text = "${Random.nextInt(20, 25)}岁"
            }
        })
        viewModel.addFollow.observe(this, Observer {
            if (it != null) {
                ToastUtils.showShort("关注成功!")
                // Updating the cached flag makes the next tap on the follow button send a cancel
                // instead of another follow.
                if (isClickMySelf && mUserInfo != null) {
                    mUserInfo?.myconcern = true
                    findViewById<TextView>(R.id.btnFollow).text = "已关注"
                }

            }
        })
        viewModel.cancelFollow.observe(this, Observer {
            if (it != null) {
                ToastUtils.showShort("已取消关注!")
                if (isClickMySelf && mUserInfo != null) {
                    mUserInfo?.myconcern = false
                    findViewById<TextView>(R.id.btnFollow).text = "关注"
                }

            }
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_user_info_new
    }


    override fun setViewData(savedInstanceState: Bundle?) {
        hideToolbar()
        if (intent.extras != null) {
            AdminUserId = intent.getStringExtra("userinfo")
        }
        // The response is handled by the getHomePageInfo observer, which fills the views and sets
        // mUserInfo.
        viewModel.getHomePageInfo(AdminUserId, UserInfoManager.getUserIdtoString(), "1")

        findViewById<ImageView>(R.id.ivReturn).setOnClickListener {
            activityContext.finish()
        }
        // Only shows a toast; this handler makes no request.
        findViewById<TextView>(R.id.tvHallow).setOnClickListener {
            "已发送打招呼消息，请等待回复".asToast(application)
        }

        findViewById<TextView>(R.id.btnChat).setOnClickListener {
            // Opens the chat route only after the profile has loaded, passing the target id,
            // nickname and avatar as string extras.
            if (mUserInfo != null) {
                PRouter.navigate(this,
                        ARouter.getInstance().build("/c2cmsg/msgchat")
                                .withString("userId", AdminUserId)
                                .withString("name", mUserInfo?.nickname)
                                .withString("face", mUserInfo?.avatar)
                )
            }
        }
        findViewById<TextView>(R.id.btnFollow).setOnClickListener {
            isClickMySelf = true
            // Chooses the action from the cached model: a loaded profile whose myconcern is true
            // sends a cancel, and any other case sends a follow.
            if (mUserInfo != null && mUserInfo?.myconcern!!) {
                cancelFollow(mUserInfo?.uid.toString())
            } else
                addFollow(mUserInfo?.uid.toString())
        }
    }
}
