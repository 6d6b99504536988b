/*
 * Wraps an API reply: it counts as success when isok is true or code is "0", and its payload is
 * data, falling back to dataObj when data is null.
 */
package com.vellevik.lib_base.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseResponse<out T> @JvmOverloads constructor(
    val isok: Boolean? = false,
    val code: String? = "-1",
    val data: T?,
    @SerializedName(value = "msg", alternate = ["Msg", "message"]) val msg: String?,
    val dataObj: T?
) : Serializable {
    // 返回真实的数据 Bean
    fun getDataBean(): T? {
        return data ?: dataObj
    }

    val isSuccess: Boolean
        /**
         * JvmName renames these getters so their JVM signatures don't clash with the isSuccess()
         * and getDataBean() functions.
         */
        @JvmName("isSuccessValue") get() = isok == true || code == "0"
    fun isSuccess() = isSuccess
    val dataBean: T? @JvmName("dataBeanValue") get() = getDataBean()
}
