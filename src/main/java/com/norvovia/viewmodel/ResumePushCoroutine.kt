package com.norvovia.viewmodel

import cn.jpush.android.api.JPushInterface
import app.core.AppInitializer
import kotlinx.coroutines.CoroutineScope
import util.DelayUtils

// Resumes JPush push delivery after a short delay.
class ResumePushCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DelayUtils.delay(500L)
        JPushInterface.resumePush(AppInitializer.getAppContext())
    }
}
