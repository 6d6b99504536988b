/*
 * Backs web-view screens by turning scanned links, pasted commands, bridge calls and account
 * changes into network requests, push-setting dialogs and WeChat mini-program launches. Most
 * request methods show loading and then launch a coroutine in viewModelScope that hands the work
 * to an action object built with this ViewModel, so the action can reach its loading calls, fields
 * and flows. Results reach the UI through lazily created shared flows declared at the end. Plain
 * mutable fields hold page state that callers read and write directly between calls.
 */
package com.norvovia.viewmodel

import android.content.pm.ApplicationInfo
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.api.RemoteApi
import cn.jpush.android.api.JPushInterface
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.MessageEvent
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.dialog.PushDialog
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.JsBridge
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.JPushNotificationUtils
import app.core.AppInitializer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import app.util2.Toaster

class BaseWebViewViewModel : BaseViewModel() {

    private val TAG = "BaseWebViewViewModel"

    var liveZbId: String? = null

    // Prefer the link's own zbId; otherwise fall back to a "zbid" parameter
    fun handleMatchLink(bean: AppMatchLinkBean) {
        // A missing zbId or "0" counts as no live room, so the query parameter is used instead.
        // For example, zbId "0", paramGroup "zbid" and paramValue "123" select "123". Any other
        // paramGroup, or a value of "0", selects nothing.
        if (bean.zbId.isNullOrEmpty() || bean.zbId == "0") {
            if ("zbid" == bean.paramGroup) {
                if (!bean.paramValue.isNullOrEmpty() && bean.paramValue != "0") {
                    LiveRoomNotificationUtils.selectZbid(bean.paramValue)
                }
            }
        } else {
            LiveRoomNotificationUtils.selectZbid(bean.zbId)
        }
    }

    fun forwardToWebView(fragment: Fragment, path: String) {
        // The TBS fragment type is tested first, and each fragment saves the path through its own
        // view model. A fragment of any other type is ignored without notice.
        if (fragment is BaseTbsWebViewFragment<*, *>) {
            fragment.viewModel3.persistPath(path)
        } else if (fragment is BaseWebViewFragment<*, *>) {
            fragment.viewModel2.persistPath(path)
        }
    }

    fun openUrl(
        fragment: Fragment,
        url: String,
        region: String = "0"
    ) {
        // Debug schemes are opened straight in the H5 page in debuggable builds only
        val debuggable = (fragment.requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val debugUrl = when {
            !debuggable -> null
            url.startsWith("apptest://") -> url.replace("apptest://", "https://")
            url.startsWith("h5debug://") -> url.replace("h5debug://", "http://")
            url.startsWith("h5debugs://") -> url.replace("h5debugs://", "https://")
            else -> null
        }

        // The debug path returns before showLoading, so it never shows the loading indicator.
        if (debugUrl != null) {
            Toaster.showIfNotNull("打开链接：$debugUrl")
            IntentUtils.startH5TopicLiveActivity(
                (fragment.requireActivity()),
                debugUrl
            )
            return
        }

        showLoading()
        // The action receives viewModelScope's coroutine scope, so its work is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            ScanQrcodeAction(url, region, this@BaseWebViewViewModel, fragment).invoke(this)
        }
    }

    /**
     * Page state is read and written directly by callers and is not exposed through the flows.
     */
    var pageState = 0
    var pushEnabled = false
    var loadFinished = false
    var pendingUrl: String? = null
    fun currentUrl() = pendingUrl
    var pendingRegion: String? = null
    var sourceType: String? = "1"
    /**
     * Only the three flags are cleared. pendingUrl, pendingRegion and sourceType keep their values
     * across a reset.
     */
    fun resetState() {
        pageState = 0
        pushEnabled = false
        loadFinished = false
    }

    fun updateMsgSetting(msgSettingBean: MsgSettingBean?) {
        showLoading()
        viewModelScope.launch {
            SaveMsgSettingAction(msgSettingBean, this@BaseWebViewViewModel).invoke(this)
        }
    }

    fun launchMiniProgram(params: String?, bridge: JsBridge) {
        // A null params string returns without any request. A malformed string makes the
        // JSONObject constructor throw, and missing keys become "" or 0 through optString and
        // optInt.
        val json = JSONObject(params ?: return)
        WXAPIFactory.createWXAPI(bridge.getHostActivity(), "YOUR_WECHAT_APP_ID").sendReq(WXLaunchMiniProgram.Req().apply {
            userName = json.optString("userName")
            path = json.optString("path")
            miniprogramType = json.optInt("miniprogramType")
        })
    }

    fun persistPath(path: String) {
        showLoading()
        viewModelScope.launch {
            BindResultLambda(path, this@BaseWebViewViewModel).invoke(this)
        }
    }

    /**
     * Shows the push dialog; pushes are resumed if stopped, and the chosen settings are saved.
     */
    fun showPushDialog(activity: FragmentActivity) {
        PushDialog.newInstance(
            PushDialog.STATE,
            object : PushDialog.Callback {
                // Push is resumed whenever it is stopped, before the choice is checked, so even a
                // refusal restarts the push service.
                override fun onResult(msgSettingBean: MsgSettingBean?, state: Boolean) {
                    if (JPushInterface.isPushStopped(AppInitializer.getAppContext())) {
                        JPushInterface.resumePush(AppInitializer.getAppContext())
                        viewModelScope.launch {
                            ResumePushLambda().invoke(this)
                        }
                    }
                    // On a refusal, the settings are not saved. The system notification page for
                    // the JPush channel opens only if that channel is currently disabled.
                    if (!state) {
                        if (!JPushNotificationUtils.isChannelEnabled()) {
                            JPushNotificationUtils.openNewMsgSystemNotification(
                                activity, JPushNotificationUtils.getJPushChannelId()
                            )
                        }
                        return
                    }
                    // Save the chosen message settings
                    updateMsgSetting(msgSettingBean)
                }

                // Cancelling only runs the default callback, so nothing is saved and push is not
                // resumed.
                override fun onCancel() {
                    super.onCancel()
                }
            }).show(activity.supportFragmentManager, "PushDialog")
    }

    /**
     * Loading is hidden as soon as the response arrives. A failed response shows its message and
     * emits nothing, so collectors of accountChangedFlow hear only about successful changes.
     */
    fun onAccountChanged(cookieVal: String) {
        showLoading()
        viewModelScope.launch {
            val param = HashMap<String, String>()
            param["cookieVal"] = cookieVal
            val response = RemoteApi.fetchCookie(param)
            hideLoading()
            if (!response.isSuccess()) {
                Toaster.showIfNotNull(response.msg)
                return@launch
            }
            val cookieBean = response.dataObj
            // Fall back to the stored unionid when the response has none
            if (TextUtils.isEmpty(cookieBean?.unionid) && cookieBean != null) {
                cookieBean.unionid = VzanSPUtils.getUnionId()
            }
            if (cookieBean != null) {
                VzanSPUtils.saveCookie(cookieBean)
            }
            // The flow emits even when dataObj is null. Then a MessageEvent with code 655379 and
            // no payload is posted on the event bus.
            accountChangedFlow.emit(true)
            EventBusHelper.postEvent(MessageEvent<Any?>(655379, null))
        }
    }

    fun requestTopicInfo(url: String) {
        showLoading()
        viewModelScope.launch {
            GetCommandRecognizeAction(url, this@BaseWebViewViewModel).invoke(this)
        }
    }

    /**
     * hideLoading is called here without a matching showLoading. On failure, only a toast is shown
     * and subscribeStateFlow emits nothing.
     */
    fun loadMsgSetting() {
        viewModelScope.launch {
            val param = HashMap<String, String>()
            param["appid"] = "YOUR_APP_ID"
            val response = RemoteApi.fetchMsgSettings(param)
            hideLoading()
            if (response.isSuccess()) {
                val msgSetting = response.data
                if (msgSetting != null) {
                    VzanSPUtils.setMsgSetting(msgSetting)
                    // Both null and "0" count as the alert being disabled, and either case emits
                    // true below.
                    if (msgSetting.liveStreamAlertEnable != "0" && msgSetting.liveStreamAlertEnable != null) {
                        // Live room alert is enabled; check if the current live room is subscribed.
                        var hasSubscribed = false
                        val zbid = LiveRoomNotificationUtils.loadFirstZbid()
                        if (zbid != null) {
                            val liveSubscribe = msgSetting.liveSubscribe
                            if (liveSubscribe != null) {
                                // Any matching entry is enough, and the loop keeps scanning after
                                // a match. For example, with zbid "42" and entries {zbId "42",
                                // flag "0"} and {zbId "42", flag "1"}, the result is subscribed,
                                // so false is emitted.
                                for (subscribe in liveSubscribe) {
                                    if (subscribe.zbId == zbid && subscribe.subscribeFlag == "1") {
                                        hasSubscribed = true
                                    }
                                }
                            }
                        }
                        if (!hasSubscribed) {
                            // Not subscribed yet
                            subscribeStateFlow.emit(true)
                        } else {
                            // Already subscribed
                            subscribeStateFlow.emit(false)
                        }
                    } else {
                        // Live room alert is disabled
                        subscribeStateFlow.emit(true)
                    }
                } else {
                    // No message settings returned
                    subscribeStateFlow.emit(true)
                }
            } else {
                val msg = response.msg
                if (msg != null) {
                    Toaster.showShort(msg)
                }
            }
        }
    }

    /**
     * These flows are created on first access. With no replay or buffer, an emit made while
     * nothing collects is dropped. An emit made while collectors exist suspends until each one has
     * taken the value.
     */
    val alertFlow: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow() }

    val topicInfoFlow: MutableSharedFlow<AppPlayerTopicInfoBean> by lazy { MutableSharedFlow() }

    val historyTopicFlow: MutableSharedFlow<HistoryTopicBean> by lazy { MutableSharedFlow() }

    val subscribeStateFlow: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow() }

    val accountChangedFlow: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow() }
}
