/*
 * Flushes the smtt CookieManager on the IO dispatcher, so the caller suspends until the flush
 * finishes without blocking its own thread.
 */
package com.norvovia.ui.web.tbs

import com.tencent.smtt.sdk.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlushCookiesOnIo : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { CookieManager.getInstance().flush() }
    }
}
