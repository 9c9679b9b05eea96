/*
 * Router interceptor that runs the environment logout whenever a route to the login path passes
 * through, and then lets that route continue unchanged.
 */
package com.galmeto.base

import com.alibaba.android.arouter.facade.Postcard
import com.quararen.prouter.RouterInteceptor
import com.galmeto.base.env.EnvironmentConfig

/**
 * 跳转登录页时执行退出登录的路由拦截器
 */
public object LogoutRouteInterceptor : RouterInteceptor {
    override fun intercept(postcard: Postcard): Postcard {
        // The path must match exactly; every other postcard is returned untouched.
        if ("/login/login" == postcard.path) {
            EnvironmentConfig.onLogout()
        }
        return postcard
    }
}
