/*
 * Shares an existing file from the top activity through the system share chooser, exposing it as a
 * FileProvider content Uri that receivers are allowed to read. No top activity, a finishing
 * activity or a missing file ends silently, and any exception is caught and only logged.
 */
package com.norvovia.utils

import android.content.ClipData
import android.content.Intent
import androidx.core.content.FileProvider
import app.core.AppInitializer
import app.util2.ActivityManager2
import app.util2.Logger2
import java.io.File

object ShareLogFile2Wechat {
    private const val TAG = "ShareLogFile2Wechat==>"

    fun shareFile2Wechat(file: File, desc: String = "日志文件") {
        runCatching {
            val activity = ActivityManager2.getTopActivity() ?: return
            if (activity.isFinishing || !file.exists()) {
                return
            }

            // The authority is the package name plus ".fileprovider", so a matching provider must
            // be declared; otherwise getUriForFile throws and the share is only logged.
            val fileUri = FileProvider.getUriForFile(
                activity,
                activity.packageName + ".fileprovider",
                file
            )

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_SUBJECT, file.name)
                putExtra(Intent.EXTRA_TEXT, desc)

                // 同时通过 ClipData 携带 Uri
                clipData = ClipData.newUri(activity.contentResolver, file.name, fileUri)

                // 关键：允许第三方应用临时读取 Uri
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val chooser = Intent.createChooser(shareIntent, "分享日志文件")
            // The chooser also carries the read flag, so the chosen target can still open the Uri.
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            activity.startActivity(chooser)
        }.onFailure {
            Logger2.info(TAG, "shareFile2Wechat failed: ${it.message}")
        }
    }
}
