package app.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Kotlin 版简单 JSON 转换
 * 示例：
 * val json = obj.toJson()
 * val map = obj.fromJson2()
 */
fun Any?.toJson(): String = Gson().toJson(this) ?: ""

fun <T> T?.fromJson2(): Map<String, Any?> {
    val newRoom = Gson().fromJson<Map<String, Any?>>(
        Gson().toJson(this),
        object : TypeToken<Map<String, Any?>>() {}.type
    )
    return newRoom
}
