/*
 * Sends the login entity as JSON to ask the server whether this is a new user, then routes the
 * login. New users in an allowed state are emitted on userInfoFlow, and everyone else goes
 * straight to loginWithEntity with jiguangLogin off. Loading is hidden as soon as the response
 * arrives, before any branch.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import app.util2.VzanSPUtils
import app.util2.JsonUtils
import app.util2.Toaster
import com.vellevik.lib_base.network.BaseResponse
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.bean.NewUserBean
import com.norvovia.utils.AppInitUtils

/**
 * 校验登录用户是否为新用户，再决定后续登录流程
 */
class CheckNormalUser(
    private val entity: LoginInfoEntity,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        val params = HashMap<String, String>()
        params["userinfo"] = JsonUtils.toJson2(entity)
        val resp = RemoteApi.fetchNewUser(params)
        model.hideLoading()
        // A null isok counts as failure, the same as false.
        if (resp.isok != true){
            Toaster.showShort("checkNormalUser" + resp.msg)
            return
        }
        val bean = resp.dataObj
        if (bean == null){
            Toaster.showShort("checkNormalUser登录失败" + resp.msg)
            return
        }

        // Allowed when not in audit; during audit, only when the channel name does not occur
        // anywhere in the joined list below.
        var isAllowSpread = VzanSPUtils.isAuditVersion()
        if (isAllowSpread){
            //审核中，渠道在列表内时不允许
            isAllowSpread = !"vivo、oppo、xiaomi、yingyongbao、huawei、honor".contains(AppInitUtils.getUMChannelName())
        }else{
            //不在审核中，继续校验是否是新用户
            isAllowSpread = true
        }

        // A null newUser is treated as not new, so it takes the direct login path.
        if (bean.newUser == true &&  isAllowSpread) {
            model.userInfoFlow.emit(entity)
        } else {
            model.loginWithEntity(entity, jiguangLogin = false)
        }
    }
}
