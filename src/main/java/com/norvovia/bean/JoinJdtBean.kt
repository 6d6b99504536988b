/*
 * Holds a join result: nullable success flag plus optional bind and user codes.
 */
package com.norvovia.bean

data class JoinJdtBean(
    val bindCode: String? = null,
    val success:Boolean?=null,
    val userCode:String?=null,
)
