/*
 * After a 10 second delay calls AppInitUtils.initShortPlaySDK; cancelling the scope first skips
 * it.
 */
package com.norvovia.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

internal class AppInitUtilsInitPrivacyAgreed2IOClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(10000L)
        AppInitUtils.initShortPlaySDK()
    }
}
