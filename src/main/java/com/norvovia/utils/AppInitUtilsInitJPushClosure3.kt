/*
 * Waits 10 seconds, then syncs the push alias with the stored user id: with no id it deletes the
 * alias, otherwise it logs and sets the alias to prod_ plus the id.
 */
package com.norvovia.utils

import cn.jpush.android.api.JPushInterface
import app.util2.Logger2
import app.util2.VzanSPUtils
import app.core.AppInitializer
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

internal class AppInitUtilsInitJPushClosure3 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The delay is cancellable, so cancelling the scope within 10 seconds skips the alias
        // update.
        delay(10000L)
        val vzanUserCookieId = VzanSPUtils.getId()
        // Null and empty ids both take the delete branch.
        if (vzanUserCookieId.isNullOrEmpty()) {
            JPushInterface.deleteAlias(AppInitializer.getAppContext(), 1)
        } else {
            Logger2.info("JPushAlias", "设置别名 prod_${vzanUserCookieId};RegistrationID:${JPushInterface.getRegistrationID(AppInitializer.getAppContext())}")
            JPushInterface.setAlias(AppInitializer.getAppContext(), 1, "prod_${vzanUserCookieId}")
        }
    }
}
