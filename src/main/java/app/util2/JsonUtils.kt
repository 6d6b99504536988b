package app.util2

import i9.a_2

object JsonUtils {

    private val gsonInstance by lazy { createGson() }

    private fun createGson(): b9.f {
        return b9.f()
    }

    fun getGson() = gsonInstance

    inline fun <reified T> fromJson(json: String): T? {
        return try {
            getGson().s<T>(json, object : a_2<T>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun toJson2(jsonObj: Any?): String {
        if (jsonObj == null) return ""
        return if (jsonObj is String) {
            jsonObj
        } else {
            getGson().D(jsonObj)
        }
    }

}
