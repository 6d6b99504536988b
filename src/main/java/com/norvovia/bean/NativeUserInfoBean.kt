/*
 * Carries a user's id, role id and focus flag, each nullable and null by default.
 */
package com.norvovia.bean

data class NativeUserInfoBean(val id:String? = null,
                              val isFocus:Boolean? = null,
                              val roleId:String? = null)
