/*
 * Suspend block that does nothing when invoked, whatever scope it gets.
 */
package com.norvovia.utils

import kotlinx.coroutines.CoroutineScope

internal class AppInitUtilsInitShortPlaySDKClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 暂无初始化内容
    }
}
