/*
 * Wraps the list of remote bottom-menu entries, which is null when absent.
 */
package com.norvovia.bean

data class MainBottomMenuListBean @JvmOverloads constructor(
    val menus:List<RemoteMainBottomMenu>? = null,
)
