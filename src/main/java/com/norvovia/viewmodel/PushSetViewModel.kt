/*
 * Manages push message settings: it fetches them from the remote API, caches successful results
 * through VzanSPUtils, and sends changes back. Each save shows a loading state, posts JSON that
 * carries the app id, and hides the loading state when the response arrives. On failure, a save
 * toasts the server message. On success, it stores the returned settings and emits the live-stream
 * alert state on alertFlow. getMsgSettings suspends until its request finishes so callers can
 * await the data, while loadMsgSettings starts it and ignores the result.
 */
package com.norvovia.viewmodel

import androidx.lifecycle.viewModelScope
import cn.jpush.android.api.JPushInterface
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.utils.JPushNotificationUtils
import app.api.RemoteApi
import app.core.AppInitializer
import app.util2.JsonUtils
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

class PushSetViewModel : BaseViewModel() {

    /**
     * With the default constructor there is no replay, so only collectors active at the moment of
     * emission receive a value.
     */
    val alertFlow : MutableSharedFlow<Boolean> by lazy {
        MutableSharedFlow<Boolean>()
    }
    /**
     * 设置获取
     */
    fun loadMsgSettings() {
        viewModelScope.launch {
            getMsgSettings()
        }
    }

    suspend fun getMsgSettings(): MsgSettingBean? {
        // The request runs in its own viewModelScope coroutine, and the continuation resumes with
        // the response data whether or not the call succeeded.
        return suspendCancellableCoroutine { continuation ->
            viewModelScope.launch {
                val map = HashMap<String, String>()
                map["appid"] = "YOUR_APP_ID"
                val msgSettingResponse = RemoteApi.fetchMsgSettings(map)
                hideLoading()
                if (msgSettingResponse.isSuccess) {
                    msgSettingResponse.data?.run {
                        VzanSPUtils.setMsgSetting(this)
                    }
                } else {
                    msgSettingResponse.msg?.run {
                        Toaster.showShort(this)
                    }
                }
                continuation.resume(msgSettingResponse.data)

            }
        }
    }

    /*
    * 保存设置
    * */

    fun saveMsgSetting(msgSetting: MsgSettingBean?) {

        showLoading()
        viewModelScope.launch {
            // The app id is written into the caller's bean before serialization, so the caller's
            // object is modified too.
            msgSetting?.appid = "YOUR_APP_ID"
            val s = JsonUtils.toJson2(msgSetting)
            Logger2.log("=======json====" + s)
            val response = RemoteApi.fetchMsgSettingById(s)
            hideLoading()
            if (!response.isSuccess) {
                response.msg?.run {
                    Toaster.showShort(this)
                }
            } else {
                response.data?.run {
                    VzanSPUtils.setMsgSetting(this)
                    JPushNotificationUtils.setTags()
                }

                response.data?.run {
                    VzanSPUtils.setMsgSetting(this)
                    // Only the exact string "1" emits true; any other value, including null, emits
                    // false.
                    if (liveStreamAlertEnable == "1") {
                        alertFlow.emit(true)
                    } else {
                        alertFlow.emit(false)
                    }
                }

            }
        }
    }

    /*
   * 直播提醒开关
   * */
    fun saveLiveStreamAlertEnable(liveStreamAlertEnable: String) {

        showLoading()
        viewModelScope.launch {
            val map = JSONObject()
            map.put("appid", "YOUR_APP_ID")
            // The id comes from the cached settings; when nothing is cached or the id is null, the
            // field is left out.
            VzanSPUtils.getMsgSetting()?.id?.let { map.put("id", it) }
            map.put("liveStreamAlertEnable", liveStreamAlertEnable)
            val response = RemoteApi.fetchMsgSettingById(map.toString())
            hideLoading()
            if (response.isSuccess) {
                Logger2.log("============推送停止===" + JPushInterface.isPushStopped(AppInitializer.getAppContext()))
                response.data?.run {
                    VzanSPUtils.setMsgSetting(this)
                }
                // Here the emitted state follows the requested argument, not the returned data.
                if (liveStreamAlertEnable == "1") {
                    alertFlow.emit(true)
                } else {
                    alertFlow.emit(false)
                }
            } else {
                response.msg?.run {
                    Toaster.showShort(this)
                }
            }
        }
    }
}
