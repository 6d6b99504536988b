/*
 * Fetches the order badge for zbId but skips the request for "75999". A thrown call, an
 * unsuccessful response or a mistyped dataBean all return null.
 */
package com.norvovia.viewmodel

import app.api.MineManager
import com.norvovia.bean.MineOrderBadgeBean
import kotlinx.coroutines.CoroutineScope

internal class OrderBadgeLoader(
    private val zbId: String
) : suspend (CoroutineScope) -> MineOrderBadgeBean? {
    override suspend fun invoke(scope: CoroutineScope): MineOrderBadgeBean? {
        if (zbId == "75999") {
            return null
        }
        val response = runCatching { MineManager.fetchOrderBadge(zbId) }
            .getOrNull()
            ?.takeIf { it.isSuccess }
        // The safe cast turns an unexpected payload into null instead of throwing.
        return response?.dataBean as? MineOrderBadgeBean
    }
}
