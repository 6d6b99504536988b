package com.vellevik.lib_base.network

import c9.c_2
import java.io.Serializable

data class BaseResponse<out T> @JvmOverloads constructor(
    val isok: Boolean? = false,
    val code: String? = "-1",
    val data: T?,
    @c_2(value = "msg", alternate = ["Msg", "message"]) val msg: String?,
    val dataObj: T?
) : Serializable {
    // 返回真实的数据 Bean
    fun getDataBean(): T? {
        return data ?: dataObj
    }

    val isSuccess: Boolean
        get() = isok == true || code == "0"
}
