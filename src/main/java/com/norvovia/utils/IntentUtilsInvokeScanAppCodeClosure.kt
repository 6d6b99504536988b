/*
 * Runs as a suspend closure that sends the path and the bean's zbId to
 * RemoteApi.fetchMsgSettingByParams, then emits true on IntentUtils.mIntentScanAppCodeFlow so
 * collectors learn the request has returned.
 */
package com.norvovia.utils

import app.api.RemoteApi
import com.norvovia.bean.AppMatchLinkBean
import kotlinx.coroutines.CoroutineScope

internal class IntentUtilsInvokeScanAppCodeClosure(
    private val path: String,
    private val bean: AppMatchLinkBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val params = HashMap<String, String>().apply {
            put("path", path)
            // A null zbId still sends the key, with an empty value.
            put("zbId", bean.zbId ?: "")
        }
        val response = RemoteApi.fetchMsgSettingByParams(params)
        // the flow is signalled whatever the result of the request
        if (response.isSuccess()) {
            IntentUtils.mIntentScanAppCodeFlow.emit(true)
        } else {
            IntentUtils.mIntentScanAppCodeFlow.emit(true)
        }
    }
}
