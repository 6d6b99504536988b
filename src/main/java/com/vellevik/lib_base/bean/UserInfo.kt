package com.vellevik.lib_base.bean

data class UserInfo(
    val Id: String? = null,
    val UserId: String? = null,
    val EncryId: String? = null,
    val authorization: String? = null
)
