/*
 * Holds nullable display settings, all defaulting to null; @JvmOverloads lets Java callers omit
 * trailing arguments.
 */
package com.norvovia.bean

data class VodConfigBean @JvmOverloads constructor(
    val sort:Int?=null,
    val title:String?=null,
    val isOpen:Boolean?=null,
    val showTime:Boolean?=null,
    val showViewct:Boolean?=null,
)
