/*
 * Fetches card data as raw JSON, but only for sessions marked as members; any error or
 * unsuccessful reply ends as null.
 */
package com.norvovia.viewmodel

import app.api.MineManager
import kotlinx.coroutines.CoroutineScope
import com.google.gson.JsonElement

/** 会员数据；非会员、游客或失败时返回 null */
class MemberLoader(
    private val session: MinePageMapper.UserSession,
    private val userId: String,
) : suspend (CoroutineScope) -> JsonElement? {
    override suspend fun invoke(scope: CoroutineScope): JsonElement? {
        // "75999" 为游客 userId
        if (!session.isMember || userId == "75999") return null
        // runCatching swallows exceptions, so network errors look the same as a missing card.
        val res = runCatching { MineManager.fetchMineCard(userId) }.getOrNull()
        return if (res?.isSuccess() == true) res.dataBean else null
    }
}
