/*
 * Shares one lazily created Gson for parsing, which returns null on any exception, and for
 * serialising, which returns null as an empty string and strings unchanged.
 */
package app.util2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtils {

    private val gsonInstance by lazy { createGson() }

    private fun createGson(): Gson {
        return Gson()
    }

    fun getGson() = gsonInstance

    inline fun <reified T> fromJson(json: String): T? {
        return try {
            // The anonymous TypeToken subclass keeps the reified T, so generic targets such as
            // List<Foo> keep their element type.
            getGson().fromJson<T>(json, object : TypeToken<T>() {}.type)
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
            getGson().toJson(jsonObj)
        }
    }

}
