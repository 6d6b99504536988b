/*
 * Models a link target as either a configured SwipeItemBean entry or an internal path string,
 * which when-expressions can match exhaustively.
 */
package com.norvovia.components2

import com.norvovia.bean.SwipeItemBean

sealed interface LinkDestination {
    data class ConfiguredLink(val item: SwipeItemBean) : LinkDestination
    data class InternalPath(val path: String) : LinkDestination
}
