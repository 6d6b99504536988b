/*
 * Fetches the app's basic settings from the remote API, publishes them through a state flow that
 * starts with a default bean, and saves them locally. It also tells the Flutter bridge when the
 * stored top tab switch value changes.
 */
package com.norvovia.utils

import app.api.RemoteApi
import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.norvovia.flutter.bridge.FlutterBridgeRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.util2.VzanSPUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object LoginUtils {
    val mAppBasicSettingFlow: MutableStateFlow<AppBasicSettingBean> by lazy {
        MutableStateFlow(AppBasicSettingBean())
    }

    /**
     * App基础设置数据流
     */
    val appBasicSettingFlow: StateFlow<AppBasicSettingBean> by lazy {
        mAppBasicSettingFlow.asStateFlow()
    }

    /**
     * 调用 App基础设置API，获取App基础设置数据
     *
     * @return 登录方式是否为 2
     */
    suspend fun getAppBasicSettingApi(): Boolean = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            // This runs in a new IO-dispatcher scope. The suspended caller only resumes after the
            // flow and the stored copy have been updated.
            val baseEntity = RemoteApi.fetchAppBasicSettings()
            if (baseEntity.isok != true) {
                baseEntity.msg
                // On failure, the flow is reset to a default bean instead of keeping the last
                // value, and nothing is saved.
                mAppBasicSettingFlow.emit(AppBasicSettingBean())
            } else {
                // 顶部 Tab 开关（无数据时按 -1 计）变化时通知 FlutterBridgeRegistry.notifyTopNavigationChanged()
                val oldZb = VzanSPUtils.getAppBasicSetting().topTabSwitchZbOpen
                val bean = baseEntity.dataBean ?: AppBasicSettingBean()
                mAppBasicSettingFlow.emit(bean)
                VzanSPUtils.setAppBasicSetting(bean)
                if (oldZb != (bean?.topTabSwitchZbOpen ?: -1)) {
                    FlutterBridgeRegistry.notifyTopNavigationChanged()
                }
            }
            // This yields false on failure or when dataBean is null, because null == 2 is false.
            continuation.resume(baseEntity.dataBean?.loginMethod == 2)
        }
    }
}
