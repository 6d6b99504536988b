/*
 * Caches one JSON string per live room as a file in the app's private files directory, named from
 * a fixed prefix and the zbid. Every method ignores a blank zbid. Writing blank JSON deletes the
 * file instead of writing it, and clearAll removes every file matching the naming pattern.
 */
package com.norvovia.utils

import android.content.Context
import java.io.File

/**
 * 针对不同直播间缓存的临时 JSON 列表数据
 */
object TempJsonCacheHelper {

    private const val CACHE_FILE_PREFIX = "temp_json_list_cache"

    private fun getCacheFile(context: Context, zbid: String): File {
        // For example, zbid "123" gives "temp_json_list_cache_123.json".
        val fileName = "${CACHE_FILE_PREFIX}_$zbid.json"
        return File(context.filesDir, fileName)
    }

    fun read(context: Context, zbid: String): String? {
        if (zbid.isBlank()) return null
        val file = getCacheFile(context, zbid)
        // An empty file is treated the same as a missing one.
        if (!file.exists() || file.length() == 0L) {
            return null
        }
        return try {
            file.readText()
        } catch (e: Exception) {
            e.printStackTrace()
            // A file that fails to read is deleted, so later reads return null instead of failing
            // again.
            file.delete()
            null
        }
    }

    fun write(context: Context, zbid: String, jsonString: String) {
        if (zbid.isBlank()) return
        val file = getCacheFile(context, zbid)
        if (jsonString.isBlank()) {
            file.delete()
            return
        }
        try {
            file.writeText(jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clear(context: Context, zbid: String) {
        if (zbid.isBlank()) return
        getCacheFile(context, zbid).delete()
    }

    fun clearAll(context: Context) {
        val targetDir: File = context.filesDir
        // The filter keeps only names with both the prefix and the ".json" suffix, so other files
        // in the directory are left alone.
        val files: Array<out File>? = targetDir.listFiles { dir, name ->
            return@listFiles name.startsWith(CACHE_FILE_PREFIX) && name.endsWith(".json")
        }
        files?.forEach { file ->
            file.delete()
        }
    }

}
