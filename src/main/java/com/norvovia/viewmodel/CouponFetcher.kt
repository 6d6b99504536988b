/*
 * Coupon lookup packaged as a suspend function object: nothing is queried when the menu disables
 * coupons, and any exception or unsuccessful response yields null instead of data.
 */
package com.norvovia.viewmodel

import app.api.MineManager
import kotlinx.coroutines.CoroutineScope
import com.google.gson.JsonElement

class CouponFetcher(
    private val menu: MinePageMapper.MenuConfig,
    private val zbId: String
) : suspend (CoroutineScope) -> JsonElement? {

    override suspend fun invoke(scope: CoroutineScope): JsonElement? {
        if (!menu.isCouponEnabled()) {
            return null
        }
        val response = runCatching {
            MineManager.queryByNames(zbId, menu.couponNames())
        }.getOrNull()
        return response?.takeIf { it.isSuccess }?.dataBean
    }
}
