/*
 * Waits 10 seconds before calling AppInitUtils.initPrivacyAgreed2LowPriority; cancelling the scope
 * during the wait skips that call.
 */
package com.norvovia.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

internal class AppInitUtilsOnPrivacyAgreedClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(10000L)
        // 较低优先级
        AppInitUtils.initPrivacyAgreed2LowPriority()
    }
}
