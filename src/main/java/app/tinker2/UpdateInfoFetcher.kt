/*
 * Polls the remote API for patch update info and returns the first usable response body, or null
 * after the attempts run out.
 */
package app.tinker2

import app.api.RemoteApi
import app.util2.Logger2
import com.norvovia.bean.TinkerUpdateInfo
import kotlinx.coroutines.delay
import app.common.RandomUtils

class UpdateInfoFetcher(private val maxAttempts: Int) {

    suspend fun fetch(): TinkerUpdateInfo? {
        // A negative count falls back to 2, and zero still makes one request because the loop
        // tests its condition after the body.
        val attempts = if (maxAttempts < 0) 2 else maxAttempts
        var retryCount = 0
        do {
            val response = RemoteApi.fetchTinkerUpdate()
            val body = response.dataBean
            val patchFileUrl = body?.patchFileUrl
            val patchPatchVersion = body?.patchVersion
            // A successful response returns its body even if that body is null; a failed one is
            // still accepted when it carries both a patch URL and a version.
            if (response.isSuccess) return body
            if (!patchFileUrl.isNullOrBlank() && !patchPatchVersion.isNullOrBlank()) return body

            // 随机等待 5~10 秒后重试
            val timeDelay = RandomUtils.randomLong(5000L, 10000L)
            Logger2.debug("UtilsTinker===>", "retryCount = $retryCount ,timeDelay = $timeDelay")
            // This wait also runs after the last failed attempt, just before null is returned.
            delay(timeDelay)
            retryCount++
        } while (retryCount < attempts)
        return null
    }
}
