/*
 * Fetches the user profile with the access token and openid, then emits it on loginInfoFlow. An
 * error body or any exception instead hides loading, shows a toast and emits the message on
 * messageFlow.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import app.util2.Toaster

/**
 * 拉取用户信息
 */
class FetchUserInfo(
    private val accessToken: String,
    private val openid: String,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        val params = mapOf(
            "access_token" to accessToken,
            "openid" to openid,
            "lang" to "zh_CN",
        )

        try {
            val infoBean = RemoteApi.fetchLoginInfo(params)
            // A non-null errcode is treated as failure before the body is used.
            if (infoBean.errcode != null) {
                model.hideLoading()
                Toaster.showShort("获取用户信息失败：" + infoBean.errcode + "," + infoBean.errmsg)
                model.messageFlow.emit("获取用户信息失败：" + infoBean.errcode + "," + infoBean.errmsg)
                return
            }
            val loginInfo = infoBean
            model.hideLoading()
            model.loginInfoFlow.emit(loginInfo)
        } catch (e: Exception) {
            model.hideLoading()
            Toaster.showShort("获取用户信息失败：$e")
            model.messageFlow.emit("获取用户信息失败：$e")
        }
    }
}
