/*
 * Fetches badge info for a logged-in user and hands back its raw JSON payload, turning every
 * failure path into null.
 */
package com.norvovia.viewmodel

import app.api.MineManager
import kotlinx.coroutines.CoroutineScope
import com.google.gson.JsonElement

/** 积分数据；未登录或失败时返回 null */
class IntegralLoader(
    private val session: MinePageMapper.UserSession,
    private val userId: String,
) : suspend (CoroutineScope) -> JsonElement? {
    override suspend fun invoke(scope: CoroutineScope): JsonElement? {
        // Guests skip the network call entirely.
        if (!session.isLoggedIn) return null
        val res = runCatching { MineManager.fetchMineBadgeInfo(userId) }.getOrNull()
        return if (res?.isSuccess() == true) res.dataBean else null
    }
}
