/*
 * Checks for a hot patch, downloads it and hands it to the installer, while reporting state
 * through the shared TinkerProgressHolder. The run first sets progress to 0 and optionally waits.
 * It then fetches update info with two attempts and passes it through a chain of guards: a patch
 * URL must be present, the base version must equal the fixed build string, and the patch version
 * must differ from that string and parse to a later time. Every path that does not reach
 * installPatch resets the holder, including any Throwable caught at the end.
 */
package app.tinker2

import com.norvovia.bean.TinkerUpdateInfo
import com.norvovia.uploadtool.LogUploadInfoUtils
import app.util2.Logger2
import kotlinx.coroutines.delay
import java.text.DecimalFormat
import tinker.ProgressState

/**
 * initialDelay is given to delay, so it is in milliseconds; zero or a negative value skips the
 * wait.
 */
class TinkerUpdateCheck(private val initialDelay: Long) {

    suspend fun run() {
        try {
            TinkerProgressHolder.updateProgress(ProgressState.Progress(0))
            if (initialDelay > 0L) {
                delay(initialDelay)
            }

            // fetch returns null once both attempts fail to yield usable info, and then nothing
            // further runs.
            val data = UpdateInfoFetcher(2).fetch() ?: run {
                TinkerProgressHolder.reset()
                return
            }

            // Both versions are trimmed, so surrounding whitespace in the response cannot break
            // the exact string checks below.
            val baseVersion = data.baseVersion?.trim()
            val newPatchVersion = data.patchVersion?.trim()
            val patchFileUrl = data.patchFileUrl

            Logger2.debug("UtilsTinker===>", "baseVersion = ${baseVersion} ,newPatchVersion = ${newPatchVersion} ,patchFileUrl = ${patchFileUrl}")

            if (patchFileUrl.isNullOrBlank()) {
                // 无补丁
                TinkerProgressHolder.reset()
                return
            }

            // 仅当服务端返回的 BaseVersion 与当前基线版本一致时才补丁
            if (baseVersion.isNullOrBlank() || baseVersion != "26.09.29.170310") {
                // 基线版本不匹配
                TinkerProgressHolder.reset()
                return
            }

            // 新补丁版本必须有效
            if (newPatchVersion.isNullOrBlank() || newPatchVersion == "26.09.29.170310") {
                // 无新补丁
                TinkerProgressHolder.reset()
                return
            }

            // 新补丁版本不晚于基线版本则不补丁
            val currentTime = TinkerUtils.parseVersionTime(newPatchVersion)
            // The ordering is whatever parseVersionTime gives; a patch time equal to or earlier
            // than the base build time ends the check.
            val buildTime = TinkerUtils.parseVersionTime("26.09.29.170310")
            if (currentTime <= buildTime) {
                TinkerProgressHolder.reset()
                return
            }

            // 开始下载
            TinkerProgressHolder.updateProgress(ProgressState.Progress(0))
            // The download name joins both versions, e.g. base B and patch P give "B_P".
            val preFileName = "${baseVersion}_${newPatchVersion}"
            val apkFile = PatchDownloader(patchFileUrl, preFileName, 5).download()

            Logger2.debug("UtilsTinker===>", "apkFile = ${apkFile?.absolutePath} exists = ${apkFile?.exists()}")
            // Only an existing file leads to the upload report and installation; a null or missing
            // file resets progress.
            if (apkFile != null && apkFile.exists()) {
                TinkerUtils.getLogReceiverIntent()
                LogUploadInfoUtils.uploadInfo(
                    7200,
                    "0",
                    0L,
                    "&event=download\n" + "&msg=补丁下载完成，开始安装...\n" + "&url=$patchFileUrl\n" + "&size=${DecimalFormat("0.00").format(apkFile.length() / 1024)}kb\n" + "&newPatchVersion=$newPatchVersion\n" + "Tinker=" + TinkerDebugInfo.buildTinkerInfo()
                )
                // Progress is not reset on this path.
                TinkerUtils.installPatch(apkFile.absolutePath)
            } else {
                // 下载失败
                TinkerProgressHolder.reset()
            }
        } catch (e: Throwable) {
            // Any Throwable from fetching, downloading, reporting or installing resets progress,
            // and only its message is logged.
            TinkerProgressHolder.reset()
            Logger2.error("UtilsTinker===>", "error = ${e.message}")
            return
        }
    }
}
