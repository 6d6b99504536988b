/*
 * Reacts to each emitted Boolean by sending the user back to the home screen after an account
 * change and finishing the activity that hosts the fragment. Nothing happens unless the fragment
 * is added and not detached, and its activity is neither finishing nor destroyed. When
 * ActivityManager2 finds a HomeActivity instance, the page's stored Authorization entry is removed
 * first and an event is posted on the bus before finishing. Otherwise only the restart and finish
 * happen.
 */
package com.norvovia.ui.web.tbs

import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import app.util2.ActivityManager2
import app.util2.EventBusHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * 账户变化处理
 */
class AccountChangeCollector(
    private val fragment: BaseTbsWebViewFragment<*, *>,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onAccountChanged(value)
    }

    /**
     * 处理 HomeActivity，启动等操作
     */
    private suspend fun onAccountChanged(showCancel: Boolean) {
        val activity = fragment.activity ?: return
        if (fragment.isAdded && !fragment.isDetached && !activity.isFinishing && !activity.isDestroyed) {
            val homeActivity = ActivityManager2.findActivity(HomeActivity::class.java)
            if (homeActivity != null) {
                try {
                    fragment.webView?.evaluateJavascript(
                        "localStorage.removeItem('Authorization');",
                        null
                    )
                } catch (e: Throwable) {
                    // 忽略执行脚本时的异常
                }
                IntentUtils.startHomeActivityByAccountChanged(activity)
                EventBusHelper.postEvent(
                    MessageEvent<Any?>(
                        655367,
                        null
                    )
                )
                // Rechecked so that finish() is not called on an activity that is already
                // finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            } else {
                IntentUtils.startHomeActivityByAccountChanged(activity)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }
        }
    }

}
