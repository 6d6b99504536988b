package com.norvovia.utils

import cn.jpush.android.api.JPushInterface
import common.Logger2
import common.SpUtils
import app.core.AppContextHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

internal class AppInitUtilsInitJPushClosure3 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(10000L)
        val vzanUserCookieId = SpUtils.getId()
        if (vzanUserCookieId.isNullOrEmpty()) {
            JPushInterface.deleteAlias(AppContextHolder.context(), 1)
        } else {
            Logger2.info("JPushAlias", "设置别名 prod_${vzanUserCookieId};RegistrationID:${JPushInterface.getRegistrationID(AppContextHolder.context())}")
            JPushInterface.setAlias(AppContextHolder.context(), 1, "prod_${vzanUserCookieId}")
        }
    }
}
