/*
 * Measures, formats and deletes the app's cache directories and clears WebView cookies, web
 * storage and database files. clearAllCache runs four clears in order. clearAppCacheDirs and
 * clearWebViewDatabases catch their own exceptions, but if clearCookies or clearWebStorage throws,
 * the later steps are skipped and the stack trace is printed. Size reporting sums file lengths
 * recursively and turns them into a short string with formatSize.
 */
package app.util2

import android.content.Context
import android.icu.text.DecimalFormat
import android.webkit.CookieManager
import android.webkit.WebStorage
import java.io.File

object CacheClearUtils {

    /**
     * 清除所有缓存（文件缓存 + WebView 缓存 + Cookies）
     */
    @JvmStatic
    fun clearAllCache(context: Context) {
        // The order matters only for failures: a throw from the first two steps skips the
        // directory and database deletion.
        try {
            // 1. 清除 Cookies
            clearCookies()

            // 2. 清除 WebView 存储
            clearWebStorage()

            // 3. 清除本地缓存目录
            clearAppCacheDirs(context)

            // 4. 清除 WebView 数据库
            clearWebViewDatabases(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 只清除本地缓存目录
     */
    fun clearAllCacheDirs(context: Context): Unit = context.run {
        deleteRecursive(cacheDir)
        // Covers every external cache volume, unlike clearAppCacheDirs, which takes only the
        // primary one and catches its own errors.
        externalCacheDirs?.forEach { dir ->
            dir?.let { deleteRecursive(it) }
        }
    }

    /**
     * 清除内部缓存目录和外部缓存目录
     */
    fun clearAppCacheDirs(context: Context) {
        try {
            // 内部存储缓存
            deleteRecursive(context.cacheDir)

            // 外部存储缓存
            context.externalCacheDir?.let {
                deleteRecursive(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearCookies() {
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Removal runs asynchronously with no callback; flush then pushes the cookie store to
            // disk.
            removeAllCookies(null)
            flush()
        }
    }

    fun clearWebViewDatabases(context: Context) {
        val WEBVIEW_CACHE_DIR_NAME = "webviewCache"
        val WEBVIEW_CACHE_DATABASE = "webview.db"

        try {
            // 删除WebView数据库文件
            context.deleteDatabase(WEBVIEW_CACHE_DATABASE)
            context.deleteDatabase("${WEBVIEW_CACHE_DIR_NAME}.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearWebStorage() {
        WebStorage.getInstance().deleteAllData()
    }

    fun deleteRecursive(dir: File?) {
        // A plain file passed in is left alone; failed deletes are ignored, and the directory
        // itself is removed last.
        if (dir != null && dir.isDirectory) {
            dir.listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    deleteRecursive(file)
                } else {
                    file.delete()
                }
            }
            dir.delete()
        }
    }

    fun formatSize(size: Long): String = DecimalFormat("#.00").run {
        val GB: Long = 1024 * 1024 * 1024 // 定义GB字节数
        val MB = 1024 * 1024 // 定义MB字节数
        val KB = 1024 // 定义KB字节数

        when {
            // Example: 1536 bytes is below MB but at least KB, so it becomes 1536/1024 = 1.5,
            // formatted "1.50K"; 500 gives "500B".
            size >= GB -> "${format(size.toDouble() / GB)}G"
            size >= MB -> "${format(size.toDouble() / MB)}M"
            size >= KB -> "${format(size.toDouble() / KB)}K"
            else -> "${size}B"
        }
    }

    /**
     * 获取格式化的缓存大小
     */
    fun getFormattedCacheSize(context: Context): String {
        return formatSize(getCacheSizeBytes(context))
    }

    fun getCacheSizeBytes(context: Context): Long {
        var size = getDirectorySize(context.cacheDir)

        // 外部存储缓存
        context.externalCacheDirs?.forEach { dir ->
            dir?.let { size += getDirectorySize(dir) }
        }
        return size
    }

    fun getDirectorySize(dir: File?): Long {
        var size: Long = 0
        if (dir != null && dir.exists()) {
            if (dir.isFile) {
                size += dir.length()
            } else {
                // An unreadable directory makes listFiles return null and counts as 0 bytes.
                dir.listFiles()?.forEach { file ->
                    size += getDirectorySize(file)
                }
            }
        }
        return size
    }
}
