package com.norvovia.viewmodel

import app.api.RemoteApi
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.norvovia.utils.HttpParamsUtils

/** 提交邀请码绑定邀请关系 */
class SubmitInviteCode(
    private val inviteCode: String,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        val params = HttpParamsUtils.getGeneralParams(hashMapOf("inviteCode" to inviteCode))
        val response = runCatching { RemoteApi.api.bindInviteCode(params) }.getOrNull()
        model.hideLoading()
        if (response?.isSuccess != true) {
            Toaster.showShort(response?.msg ?: "绑定失败")
            return
        }
        VzanSPUtils.setHasInviteRelation(true)
        model.successFlow.emit(true)
    }
}
