/*
 * Groups seven optional link strings, each defaulting to null when the field is absent.
 */
package com.norvovia.bean

data class JdtShopLinkBean(
    val mine:String?=null,
    val projectDetail:String?=null,
    val search:String?=null,
    val workList:String?=null,
    val frontPage:String?=null,
    val businessSchool:String?=null,
    val customerService53Url:String?=null,
)
