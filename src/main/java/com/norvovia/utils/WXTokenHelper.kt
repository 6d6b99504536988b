/*
 * Fetches a token from the remote API using the stored encrypted user id and saves each token it
 * receives through VzanSPUtils. updateToken makes one request. autoUpdateToken repeats that
 * request until a non-empty token arrives or 30 seconds pass, running on a new IO coroutine and
 * resuming the suspended caller with the result. autoUpdateToken2Java hands the same result to a
 * listener, for callers that cannot suspend.
 */
package com.norvovia.utils

import com.vellevik.lib_base.network.BaseResponse
import com.norvovia.bean.WxTokenBean
import app.api.RemoteApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.PrefsHelper
import app.util2.VzanSPUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object WXTokenHelper {
    private const val TAG = "WXTokenHelper"

    private suspend fun updateToken(): String? {
        val params = HashMap<String, String>().apply {
            put("encryptUserId", PrefsHelper.getString("vz_encryid", ""))
        }
        val baseResponse: BaseResponse<*> = RemoteApi.fetchWxToken(params)
        return if (baseResponse.isSuccess) {
            // An unsuccessful response gives null, which the retry loop treats the same as an
            // empty token.
            val wxTokenBean = baseResponse.dataObj as WxTokenBean?
            VzanSPUtils.setToken(wxTokenBean?.token)
            wxTokenBean?.token
        } else {
            null
        }
    }

    suspend fun autoUpdateToken(): String? {
        return suspendCoroutine {
            CoroutineScope(Dispatchers.IO).launch {
                // Retry every 3 seconds until a non-empty token arrives, for at most 30 seconds
                val result = withTimeoutOrNull(30 * 1000L) {
                    var token = updateToken()
                    while (token.isNullOrEmpty()) {
                        delay(3000L)
                        token = updateToken()
                    }
                    token
                }
                // When the timeout expires, result is null, so the caller gets null after 30
                // seconds rather than waiting forever.
                it.resume(result)
            }
        }
    }

    fun autoUpdateToken2Java(listener: WXTokenUpdateListener<String?>?) {
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            val result = autoUpdateToken()
            // The listener is called on an IO thread, not on the caller's thread, and a null
            // listener just drops the result.
            listener?.onCallback(result)
        }
    }
}
