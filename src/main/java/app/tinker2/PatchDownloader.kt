/*
 * Downloads a URL into the directory given by TinkerUtils.getTinkerDir(), retrying a bounded
 * number of times. download() streams the response into a ".tmp" file and, once the read is
 * complete, moves it to a ".apk" file, which it returns. Any early failure or thrown exception
 * yields null.
 */
package app.tinker2

import app.util2.Logger2
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

class PatchDownloader(
    private val url: String,
    private val fileName: String,
    private val maxAttempts: Int
) {

    suspend fun download(): File? {
        Logger2.debug("UtilsTinker===>", "url = $url ,fileName = $fileName")
        try {
            if (url.isEmpty() || fileName.isEmpty()) return null

            // A negative maxAttempts becomes 5, and zero still gives one attempt because the loop
            // is do-while.
            val attempts = if (maxAttempts < 0) 5 else maxAttempts
            var retryCount = 0
            do {
                val body = TinkerUtils.fetchResponseBody(url)
                // A null body ends the download with null, without retrying.
                if (body == null) return null

                val contentLength = body.contentLength()
                Logger2.debug("UtilsTinker===>", "contentLength = $contentLength")

                val tempFile = File(TinkerUtils.getTinkerDir(), "$fileName.tmp")         // 下载时使用临时文件
                val finalFile = File(TinkerUtils.getTinkerDir(), "$fileName.apk")

                // 删除旧文件，准备新下载
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                if (finalFile.exists()) {
                    finalFile.delete()
                }

                val isCreated = tempFile.createNewFile()
                if (!isCreated) {
                    return null
                }

                // The final file is created empty up front, so a run that ends in failure leaves
                // an empty ".apk" behind.
                val isCreated2 = finalFile.createNewFile()
                if (!isCreated2) {
                    return null
                }
                Logger2.debug("UtilsTinker===>", "contentLength = $contentLength")
                var downloaded = 0L
                body.byteStream().use { input ->
                    FileOutputStream(tempFile).use { output ->
                        val buffer = ByteArray(32 * 1024)
                        var len: Int
                        while (true) {
                            if (!coroutineContext.isActive) {
                                break
                            }
                            len = input.read(buffer)
                            if (len <= 0) break
                            downloaded += len
                            Logger2.debug("UtilsTinker===>", "文件大小：$contentLength ,当前进度：$downloaded")
                            output.write(buffer, 0, len)
                        }
                        Logger2.debug("UtilsTinker===>", "文件大小：$contentLength ,最终进度：$downloaded")
                    }
                }

                // Success means the byte count matches the declared length (for example 1000 of
                // 1000), or the length is unknown (-1) while some bytes were read and the
                // coroutine is still active; 600 of 1000 triggers a retry.
                if (downloaded == contentLength || (contentLength < 0 && downloaded > 0 && coroutineContext.isActive)) {
                    // 成功下载，重命名临时文件为最终文件，重命名失败时改为复制
                    val renamed = tempFile.renameTo(finalFile)
                    if (!renamed) {
                        // If the rename fails, the file is copied instead, and the temp file is
                        // deleted only when the copy exists.
                        if (tempFile.copyTo(finalFile, overwrite = true).exists()) {
                            tempFile.delete()
                        }
                    }
                    return finalFile
                }

                // If the coroutine was cancelled, the delay below throws, and the catch turns that
                // into null.
                retryCount++
                delay(5000L)
            } while (retryCount < attempts)

            return null
        } catch (t: Throwable) {
            Logger2.error("UtilsTinker===>", "onFailure = ${t.message}")
            return null
        }
    }
}
