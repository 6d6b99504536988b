/*
 * Calls AppInitUtils.initPrivacyAgreed2IO at once, with no delay, ignoring the given scope.
 */
package com.norvovia.utils

import kotlinx.coroutines.CoroutineScope

internal class AppInitUtilsOnPrivacyAgreedClosure2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppInitUtils.initPrivacyAgreed2IO()
    }
}
