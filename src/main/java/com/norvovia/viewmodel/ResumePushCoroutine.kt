/*
 * Implements a suspending function type, so an instance can be passed wherever a coroutine block
 * taking a scope is expected.
 */
package com.norvovia.viewmodel

import cn.jpush.android.api.JPushInterface
import app.core.AppInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Resumes JPush push delivery after a short delay.
class ResumePushCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends without blocking the thread, and cancelling the coroutine during this wait
        // means push is never resumed.
        delay(500L)
        JPushInterface.resumePush(AppInitializer.getAppContext())
    }
}
