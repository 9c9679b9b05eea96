/*
 * View model for two diamond actions, each run inside launchCommon with the stored login token:
 * exchanging diamonds for lucky coins, and reading the user's balance. Results go back through the
 * caller's LifeCircleCallBack rather than through LiveData.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.been.balance.DiamondsBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.git.GiftReposity
import com.quararen.base.service.income.InComeReposity

class ExchangeCoinVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {


    fun exchageLuckCoin(number: String, amount: Int, lifeCircleCallBack: LifeCircleCallBack<BaseBean>) {
        launchCommon {
            val repo = getRepo(GiftReposity::class.java)
            // The Int amount is sent as a string, followed by the number argument.
            val data = repo.convertDiamondsForLucky(UserInfoManager.loginToken, amount.toString(), number)
            // Reached only if the request returned without throwing.
            lifeCircleCallBack.onSuccess(data)
        }
    }

    fun getDiamonds(lifeCircleCallBack: LifeCircleCallBack<DiamondsBean>) {
        launchCommon {
            val repo = getRepo(InComeReposity::class.java)
            val data = repo.getUserBalance(UserInfoManager.loginToken)
            // The balance is converted to Long and cached in shared user info before the callback
            // fires, so code run from onSuccess already sees the new value.
            UserInfoManager.userGiftInfo.accountBalance = data!!.balance.toLong()
            lifeCircleCallBack.onSuccess(data)
        }
    }

}
