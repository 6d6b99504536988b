package com.norvovia.uploadtool

import java.util.Date

data class SinkConfigInfoUrlBean(

    /**
     * 当前时间
     */
    val now: Long? = null,
    /**
     * 密文 md5
     */
    val ywSinkMd5: String? = null,
    /**
     * 密文 过期时间
     */
    val ywSinkExpires: Long? = null,
    /**
     * 接口地址
     */
    val ywSinkUrl: String? = null,

    /**
     * 初始化时间
     */
    private val createTime: Long = Date().time
) {
    /**
     * 请求地址时是否已经过期
     */
    fun isExpired(): Boolean {
        //当前时间 - 初始化时间
        val e = (Date().time - createTime) / 1000
        //当前时间 已经走了多长时间。 + 预留60秒
        val n = (now ?: 0) + e + 60
        //判断 如果预留下来的时间已经大于过期时间。则说明 这些块的已经失效了。
        return n > (ywSinkExpires ?: 0)
    }
}
