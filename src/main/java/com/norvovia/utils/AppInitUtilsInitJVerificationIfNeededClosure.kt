/*
 * Runs AppInitUtils.initJVerification only when LoginUtils.getAppBasicSettingApi returns true;
 * otherwise does nothing.
 */
package com.norvovia.utils

import kotlinx.coroutines.CoroutineScope

internal class AppInitUtilsInitJVerificationIfNeededClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (LoginUtils.getAppBasicSettingApi()) {
            AppInitUtils.initJVerification()
        }
    }
}
