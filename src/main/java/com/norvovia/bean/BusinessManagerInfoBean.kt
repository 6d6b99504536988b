/*
 * Holds a changeable status plus optional remark, inviter name and jump URL text.
 */
package com.norvovia.bean

data class BusinessManagerInfoBean(
    var status: String? = "1",
    val auditRemark: String? = null,
    val inviteUserName: String? = null,
    val jumpUrl: String? = null,
)
