/*
 * Wraps user repository calls in the view model's launch helpers and returns results through
 * userLiveData or a LifeCircleCallBack. The two profile fetches save the result in UserInfoManager
 * before publishing it on userLiveData. Calls that need the logged-in identity read
 * UserInfoManager.loginToken when they run, so a token should be set before signIn, addConcern or
 * getFrozenDiamonds is called. Several methods also show a toast with the outcome.
 */
package com.quararen.base.commonbz

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.been.FollowBean
import com.quararen.base.been.FrozenDiamondsBean
import com.quararen.base.been.HotPartyBean
import com.quararen.base.been.LoveBean
import com.quararen.base.been.UserInfo
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.ext.launchOther
import com.quararen.base.ext.launchTokenInvalid
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.service.user.UserReposity

import java.util.Random

class UserVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    /**
     * Created on first access and shared by getUserInfo and getUserInfoWithCallback, so observers
     * get updates from either method.
     */
    val userLiveData: MutableLiveData<UserInfo> by lazy { MutableLiveData<UserInfo>() }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launchCommon({
            val data = getRepo(UserReposity::class.java).getUserInfo(
                appContext.packageName
            )
            // The shared cache is updated before the LiveData, so an observer that reads
            // UserInfoManager when notified sees the new profile.
            UserInfoManager.updateUserInfo(data)
            userLiveData.value = data
        }, {
            // The second block posts null, so observers of userLiveData must accept a null
            // UserInfo.
            userLiveData.value = null
        })
    }

    /**
     * 获取热门派对
     */
    fun getHotParty(lifeCircleCallBack: LifeCircleCallBack<HotPartyBean>) {
        launchCommon({
            val data = getRepo(UserReposity::class.java).getHotParty()
            lifeCircleCallBack.onSuccess(data)
        })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfoWithCallback(lifeCircleCallBack: LifeCircleCallBack<UserInfo>) {
        // Uses launchTokenInvalid instead of launchCommon. The error branch passes a new, empty
        // Exception, so callers learn nothing about the cause.
        launchTokenInvalid({
            val data = getRepo(UserReposity::class.java).getUserInfo(
                appContext.packageName
            )
            UserInfoManager.updateUserInfo(data)
            userLiveData.value = data
            lifeCircleCallBack.onSuccess(data)
        }, {
            lifeCircleCallBack.onError(Exception())
        })
    }

    /**
     * 签到
     */
    fun signIn(lifeCircleCallBack: LifeCircleCallBack<BaseBean>) {
        launchCommon({
            val data = getRepo(UserReposity::class.java).signIn(
                UserInfoManager.loginToken
            )
            lifeCircleCallBack.onSuccess(data)
        }, {
            lifeCircleCallBack.onError(Exception())
        })
    }

    /**
     * 关注
     */

    fun addConcern(needSend: Boolean, uid: String, lifeCircleCallBack: LifeCircleCallBack<FollowBean>) {


        launchCommon({
            val bean = getRepo(UserReposity::class.java).operateFollower(UserInfoManager.loginToken, uid)
            // The server's is_follow value after the toggle picks the branch. A value of 1 counts
            // as followed, and any other value counts as unfollowed. Both branches still call
            // onSuccess.
            if (bean.is_follow == 1) {
                if (needSend) {
                    // nextInt(10) returns 0 to 9, which covers exactly the ten greetings. For
                    // example, 3 selects the fourth line. Adding or removing lines means changing
                    // this bound too.
                    bean.content = arrayOf(
                        "斯人若彩虹 遇上方知有 你好 我关注你了",
                        "听见你声音的那一刻起，我便被你吸引了～",
                        "我在等风，也在等你。哈喽，我关注你了～",
                        "与君初相识，犹如故人归。我觉得我们在哪遇到过，我关注你了～",
                        "世间所有的相遇，都是久别重逢。我关注你了～",
                        "我追寻了半生的夏天，你一笑便是了。我关注你了～",
                        "无论明天如何，我们已经拥有今天了。哈喽，我关注你了……",
                        "你的过去我来不及参与，你的未来我奉陪到底。你好，我关注你了～",
                        "你静静地居住在我的心里，如同满月居于夜空。你好，我关注你了～",
                        "你笑起来真像好天气。哈喽，我关注你了～"
                    )[Random().nextInt(10)]
                    // The greeting is sent only when the follow is now on and needSend is true.
                    // Because it overwrites bean.content first, the callback receives the greeting
                    // and not the server's content.
                    ImSender.sendC2CText(uid, bean.content)
                }
                lifeCircleCallBack.onSuccess(bean)
                toast("关注成功")
            } else {
                toast("取消关注")
                lifeCircleCallBack.onSuccess(bean)
            }
        }, {
            // Failure shows a toast and passes a generic Exception to onError.
            toast("关注失败")
            lifeCircleCallBack.onError(Exception())
        })
    }

    /**
     * 点亮
     */

    fun lightLove(uid: String, lifeCircleCallBack: LifeCircleCallBack<LoveBean>) {
        // No second block is passed here, so this method never calls the callback's onError
        // itself.
        launchCommon({
            val data = getRepo(UserReposity::class.java).getLove(uid)
            lifeCircleCallBack.onSuccess(data)
        })
    }

    /**
     * 拉黑
     */

    fun addBlack(roomId: String, userId: String) {
        // Runs through launchOther and throws the repository result away. Callers get only the
        // toast.
        launchOther({
            getRepo(UserReposity::class.java).operateBlacklist(userId, roomId)
            toast("拉黑成功")
        })
    }

    fun addBlackWithCallback(roomId: String, userId: String, lifeCircleCallBack: LifeCircleCallBack<BaseBean>) {
        launchCommon({
            // The repository takes userId before roomId, which is the reverse of this method's
            // parameter order.
            val data = getRepo(UserReposity::class.java).operateBlacklist(userId, roomId)
            toast("拉黑成功")
            lifeCircleCallBack.onSuccess(data)
        })
    }

    /**
     * 获取冻结钻石
     */

    fun getFrozenDiamonds(lifeCircleCallBack: LifeCircleCallBack<FrozenDiamondsBean>) {
        launchCommon({
            // The token is read at call time, so it reflects whatever login is current when the
            // call is made.
            val data = getRepo(UserReposity::class.java).getFrozenDiamonds(UserInfoManager.loginToken)
            lifeCircleCallBack.onSuccess(data)
        })
    }
}
