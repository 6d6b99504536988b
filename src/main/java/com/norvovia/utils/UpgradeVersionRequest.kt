/*
 * Asks the upgrade service for version information for the running build, sending the current
 * version name and fixed product parameters. A failed response goes through withFailureMessage,
 * and any exception becomes an error response. Cancellation is rethrown so that callers see it.
 */
package com.norvovia.utils

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.UpdateVersionEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun CoroutineScope.upgradeVersionRequest(): BaseResponse<UpdateVersionEntity?> =
    try {
        val map = HashMap<String, String>()
        // For example, "1.2.3-beta" sends "1.2.3", while a name with no hyphen is sent whole.
        val versions = VersionUpdateUtils.getCurrentVersionName().split("-")
        map["curVersion"] = if (versions.size > 1) { versions[0] } else { VersionUpdateUtils.getCurrentVersionName() }
        map["productType"] = "127"
        map["applicationType"] = "0"
        map["environment"] = "0"
        map["channel"] = AppInitUtils.getUMChannelName()
        val response = VersionUpdateUtils.mService.getUpgradeVersion(map)
        response.withFailureMessage()
    } catch (e: Exception) {
        // Coroutine cancellation uses this same exception type, so it propagates instead of
        // becoming an error response.
        if (e is CancellationException) {
            throw e
        }
        // If the scope was cancelled while the request ran, this throws rather than returning an
        // error.
        ensureActive()
        e.toRequestErrorResponse()
    }
