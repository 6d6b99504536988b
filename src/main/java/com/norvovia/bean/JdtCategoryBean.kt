/*
 * Pairs a nullable numeric category id with its nullable name.
 */
package com.norvovia.bean

data class JdtCategoryBean(
    val id:Int?=null,
    val name:String?=null,
)
