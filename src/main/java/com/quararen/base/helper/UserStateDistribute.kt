/*
 * Keeps a list of UserStateListener objects and sends them the login, logout and user-info-changed
 * events that UserInfoManager raises after each update.
 */
package com.quararen.base.helper

import com.quararen.base.been.LoginModel

object UserStateDistribute {


    private val listeners: ArrayList<com.quararen.base.helper.UserStateDistribute.UserStateListener> =
        ArrayList()

    fun addListener(listener: com.quararen.base.helper.UserStateDistribute.UserStateListener) {
        // Adding the same listener twice keeps one entry, so it is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: com.quararen.base.helper.UserStateDistribute.UserStateListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }


    fun notifyLogin(user: LoginModel) {
        // Iterates a copy, so a listener may add or remove listeners during its callback without
        // disturbing this loop.
        listeners.toList().forEach {
            it.onLogin(user)
        }
    }

    fun notifyLogout(user: LoginModel) {
        listeners.toList().forEach {
            it.onLogout(user)
        }
    }

    fun notifyUserInfoChanged() {
        listeners.toList().forEach {
            it.onUserInfoChanged()
        }
    }

    interface UserStateListener {
        fun onUserInfoChanged()
        fun onLogin(user: LoginModel)
        fun onLogout(user: LoginModel)
    }
}
