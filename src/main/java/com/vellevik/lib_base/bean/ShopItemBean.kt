/*
 * Minimal shop item reference that holds only a nullable id.
 */
package com.vellevik.lib_base.bean

data class ShopItemBean(
    val id: String?
)
