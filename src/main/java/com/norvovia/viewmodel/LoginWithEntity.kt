/*
 * Builds login parameters from the authorisation entity and posts them to the cookie endpoint,
 * handing the response to the view model.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import app.util2.JsonUtils
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.utils.HttpParamsUtils

/** 微信授权信息登录（绑定手机号时带上手机号与验证码） */
class LoginWithEntity(
    private val entity: LoginInfoEntity?,
    private val code: String?,
    private val nickName: String?,
    private val jiguangLogin: Boolean,
    private val model: LoginViewModel,
    private val phone: String? = null
) {
    suspend operator fun invoke() {
        // The entity goes in as JSON under userinfo; optional fields are added only when non-null,
        // but jiguangLogin is always sent as true or false.
        val params = HttpParamsUtils.getGeneralParams(hashMapOf("userinfo" to JsonUtils.toJson2(entity)))
        entity?.unionid?.let { params["unionid"] = it }
        code?.let { params["code"] = it }
        phone?.let { params["phone"] = it }
        nickName?.let { params["nickName"] = it }
        params["jiguangLogin"] = jiguangLogin.toString()
        model.onLoginResponse { RemoteApi.api.cookie(params) }
    }
}
