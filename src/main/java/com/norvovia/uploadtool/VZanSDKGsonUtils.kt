/*
 * Shares one lazily created Gson between both conversions. fromJson yields null on any parse
 * exception, and toJson returns "" for null and passes strings through unchanged.
 */
package com.norvovia.uploadtool

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Gson解析工具
 */
object VZanSDKGsonUtils {
    val mGson: Gson by lazy {
        Gson()
    }

    /**
     *  json 转成 Kotlin 对象。
     */
    inline fun <reified T> fromJson(json: String): T? {
        return try {
            // The anonymous TypeToken keeps the reified T, including its generic arguments, so a
            // List of beans parses as that full type.
            mGson.fromJson(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    fun toJson(obj: Any?): String {
        if (obj == null) {
            return ""
        }
        if (obj is String) {
            return obj
        } else {
            return mGson.toJson(obj)
        }
    }
}
