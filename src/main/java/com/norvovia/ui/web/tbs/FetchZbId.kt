/*
 * Requests a domain URL for the first zbId, stores it via setDomainUrl and returns it, which may
 * be null.
 */
package com.norvovia.ui.web.tbs

import app.api.RemoteApi
import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils

/**
 * 先取 zbId，再请求后端拿到地址并缓存一份。
 */
class FetchZbId : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        // A null zbId is still sent, as an empty string.
        val zbId = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
        val resp = RemoteApi.postString(hashMapOf("zbId" to zbId))
        val url = resp.dataBean as String?
        VzanSPUtils.setDomainUrl(url)
        return url
    }
}
