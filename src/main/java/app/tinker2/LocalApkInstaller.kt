/*
 * Copies a user-picked APK from a content Uri into a fixed file under the app's external cache,
 * then hands that file's path to TinkerUtils.installPatch. Callers run copyToSandbox inside a
 * coroutine and pass its non-null result to installPatch. A Tinker log broadcast receiver is
 * registered lazily, and installPatch triggers that registration before the install starts.
 */
package app.tinker2

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.ContextCompat
import app.core.AppInitializer
import app.receiver.TinkerLogReceiver
import app.util2.Toaster
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LocalApkInstaller {

    /**
     * 注册日志广播并返回可能存在的 Intent
     */
    private fun registerLogReceiver(): Intent? {
        // Registers without export, so only broadcasts from inside the app reach the receiver; the
        // return value is a matching sticky Intent if one exists, otherwise null.
        return ContextCompat.registerReceiver(
            AppInitializer.getAppContext(),
            TinkerLogReceiver(),
            IntentFilter("com.tinker.broadcast_receiver.TINKER_LOG"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    // 使用 lazy 进行初始化（Kotlin 的委托属性本身就是线程安全的）
    private val logIntent = lazy { registerLogReceiver() }

    suspend fun copyToSandbox(uri: Uri): String? {
        return withContext(Dispatchers.IO) {
            val cacheDir = File(AppInitializer.getAppContext().externalCacheDir, "tinker")
            if (!cacheDir.exists()) cacheDir.mkdirs()
            val targetFile = File(cacheDir, "update.apk")
            // Each pick overwrites the same update.apk, so only the latest copy is kept.
            if (targetFile.exists()) targetFile.delete()
            uri.queryParameterNames

            try {
                // openInputStream can return null; the elvis turns that into an exception so the
                // catch block reports it like any other failure.
                AppInitializer.getAppContext().contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(targetFile).use { output ->
                        input.copyTo(output)
                    }
                } ?: throw Exception("无法读取选择的文件流")
                targetFile.absolutePath
            } catch (e: Exception) {
                Toaster.showIfNotNull("文件拷贝失败:${e.message}")
                e.printStackTrace()
                // Any read or write error yields null after a toast, so callers must check for
                // null before installing.
                null
            }
        }
    }

    fun getLogIntent(): Intent? = logIntent.value

    fun installPatch(absolutePath: String) {
        // The result is discarded; the call only forces the one-time receiver registration.
        getLogIntent()
        TinkerUtils.installPatch(absolutePath)
    }

}
