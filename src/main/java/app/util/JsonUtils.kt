package app.util

import app.parse.f
import i9.a_2

/**
 * Kotlin 版简单 JSON 转换
 * 示例：
 * val json = obj.toJson()
 * val map = obj.fromJson2()
 */
fun Any?.toJson(): String = f().D(this) ?: ""

fun <T> T?.fromJson2(): Map<String, Any?> {
    val newRoom = f().s<Map<String, Any?>>(
        f().D(this),
        object : a_2<Map<String, Any?>>() {}.type
    )
    return newRoom
}
