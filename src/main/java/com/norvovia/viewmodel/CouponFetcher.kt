package com.norvovia.viewmodel

import app.api.MineManager
import kotlinx.coroutines.CoroutineScope
import app.parse.CouponBean

class CouponFetcher(
    private val menu: MenuConfig,
    private val zbId: String
) : suspend (CoroutineScope) -> CouponBean? {

    override suspend fun invoke(scope: CoroutineScope): CouponBean? {
        if (!menu.isCouponEnabled()) {
            return null
        }
        val response = runCatching {
            MineManager.instance.queryByNames(zbId, menu.couponNames())
        }.getOrNull()
        return response?.takeIf { it.isSuccess }?.dataBean
    }
}
