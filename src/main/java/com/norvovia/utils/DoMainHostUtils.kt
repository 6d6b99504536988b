/*
 * Fetches the current domain from the remote API, using the first zbid as the candidate, and falls
 * back to the stored domain when the response has none. When the result differs from the stored
 * value, it is saved first and then emitted on mHostFlow wrapped in ForcedRefresh. This keeps
 * collectors and stored settings in agreement.
 */
package com.norvovia.utils

import app.api.RemoteApi
import app.core.ForcedRefresh
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.vellevik.lib_base.network.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

object DoMainHostUtils {
    /**
     * Holds null until the first changed domain is seen, so collectors must handle null.
     */
    private val _mHostFlow: MutableStateFlow<ForcedRefresh<String?>?> by lazy {
        MutableStateFlow(null)
    }

    val mHostFlow: StateFlow<ForcedRefresh<String?>?> by lazy {
        _mHostFlow.asStateFlow()
    }

    /**
     * Exceptions from loadFirstZbid or postString are not caught here and propagate to the caller.
     */
    suspend fun getDoMain(): String = withContext(Dispatchers.IO) {
        val mCandidate: String = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
        val mHost: BaseResponse<String> = RemoteApi.postString(hashMapOf("zbId" to mCandidate))
        //失败直接展示备用域名
        var mDoMain: String? = mHost.dataBean
        if (mDoMain.isNullOrEmpty()) mDoMain = VzanSPUtils.getDomainUrl()
        // After the fallback, an empty response leaves mDoMain equal to the stored value, so
        // nothing is saved or emitted.
        if (mDoMain != VzanSPUtils.getDomainUrl()) {
            VzanSPUtils.setDomainUrl(mDoMain)
            _mHostFlow.value = ForcedRefresh(mDoMain)
        }
        return@withContext mDoMain
    }
}
