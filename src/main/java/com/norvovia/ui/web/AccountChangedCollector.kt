/*
 * Handles each account-change emission, whatever its Boolean value, by starting HomeActivity and
 * finishing the hosting activity. If a HomeActivity instance is already tracked, it first clears
 * the page's Authorization item from localStorage and also posts an event.
 */
package com.norvovia.ui.web

import app.util2.ActivityManager2
import app.util2.EventBusHelper
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class AccountChangedCollector(
    private val fragment: BaseWebViewFragment<*, *>,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val act = fragment.activity ?: return
        // Drops the emission once the fragment or its activity is detached or closing, so no
        // navigation starts from a dead screen.
        if (!fragment.isAdded || fragment.isDetached ||
            act.isFinishing || act.isDestroyed
        ) return
        val homeActivity = ActivityManager2.findActivity(HomeActivity::class.java)
        if (homeActivity != null) {
            // Any failure of the script call is swallowed, so the navigation below still runs.
            runCatching {
                fragment.webView?.evaluateJavascript(
                    "localStorage.removeItem('Authorization');",
                    null
                )
            }
            IntentUtils.startHomeActivityByAccountChanged(act)
            EventBusHelper.postEvent(MessageEvent(655367, null))
            if (!act.isFinishing && !act.isDestroyed) {
                act.finish()
            }
        } else {
            IntentUtils.startHomeActivityByAccountChanged(act)
            if (!act.isFinishing && !act.isDestroyed) {
                act.finish()
            }
        }
    }
}
