/*
 * Suspend function object that waits 500 ms, then resumes JPush push delivery using the
 * application context.
 */
package com.norvovia.viewmodel

import cn.jpush.android.api.JPushInterface
import app.core.AppInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ResumePushLambda : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(500L)
        JPushInterface.resumePush(AppInitializer.getAppContext())
    }
}
