/*
 * Fetches the user's profile from the server, stores nickname and avatar in PrefsHelper, and
 * signals success on resultFlow.
 */
package com.norvovia.viewmodel

import androidx.lifecycle.viewModelScope
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.CookieBean
import app.api.RemoteApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.util2.PrefsHelper
import app.util2.VzanSPUtils

/**
 * 负责从远端拉取用户信息并持久化到 PrefsHelper。
 */
class SoftwareSettingsViewModel : BaseViewModel() {

    /** 中继值，每次成功拉取用户信息后推送一条。 */
    val resultFlow: MutableSharedFlow<Boolean> by lazy {
        // No replay or buffer: emit suspends until current collectors take the value, and a value
        // sent with none subscribed is lost.
        MutableSharedFlow<Boolean>()
    }

    /**
     * 调用 RemoteApi 获取用户信息并持久化到 PrefsHelper。
     */
    fun loadUserInfo() {
        showLoading()
        viewModelScope.launch {
            val params = hashMapOf<String, String>()
            params["cookieVal"] = VzanSPUtils.getEncryId()
            val response = RemoteApi.fetchCookie(params)
            hideLoading()
            // On failure nothing is emitted or shown; success emits true even when the data object
            // is null.
            if (response.isSuccess) {
                val cb: CookieBean? = response.dataObj
                if (cb != null) {
                    PrefsHelper.putString("vz_nickname", cb.nickname)
                    PrefsHelper.putString("vz_headimgurl", cb.headimgurl)
                }
                resultFlow.emit(true)
            }
        }
    }
}
