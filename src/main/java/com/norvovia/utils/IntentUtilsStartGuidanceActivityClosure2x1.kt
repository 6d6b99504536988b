/*
 * Suspending block that gets the Boolean from LoginUtils.getAppBasicSettingApi, runs a new-version
 * check only for audit versions, opens GuidanceActivity, and then resumes the waiting continuation
 * with that Boolean.
 */
package com.norvovia.utils

import android.content.Context
import android.content.Intent
import app.util2.VzanSPUtils
import com.norvovia.ui.login.GuidanceActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class IntentUtilsStartGuidanceActivityClosure2x1(
    private val context: Context,
    private val continuation: Continuation<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val basicSettings = LoginUtils.getAppBasicSettingApi()
        if (VzanSPUtils.isAuditVersion()) {
            //请求接口，判断是否有新版本
            runCatching {
                VersionUpdateUtils.checkHasNewVersion()
            }
        }

        val intent = Intent(context, GuidanceActivity::class.java)
        context.startActivity(intent)
        continuation.resume(basicSettings)
    }
}
