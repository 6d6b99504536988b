/*
 * Acts as a suspend function of a CoroutineScope that ignores the scope and suspends its caller
 * until the cookie flush on IO returns.
 */
package com.norvovia.ui.web.tbs

import com.tencent.smtt.sdk.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 派发器上刷新 CookieManager。
 */
class CookieFlushLauncher : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            CookieManager.getInstance().flush()
        }
    }
}
