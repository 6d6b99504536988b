/*
 * Carries patch update details as nullable strings that default to null, so Java callers can leave
 * out trailing arguments.
 */
package com.norvovia.bean

data class TinkerUpdateInfo @JvmOverloads constructor(

    /**base ota版本号*/
    val baseVersion: String? = null,

    val fileSize: String? = null,

    /**更新补丁包地址*/
    val patchFileUrl: String? = null,

    /**补丁版本*/
    val patchVersion: String? = null,

    /**更新日志*/
    val updateLog: String? = null
)
