/*
 * Reads a zbid value from the user's banner response and returns an empty string instead of null.
 */
package com.norvovia.viewmodel

import app.api.MineManager
import app.home.findStringInElement
import kotlinx.coroutines.CoroutineScope

/** 读取 zbid（zbid/zbId 字段均尝试）；游客或失败时返回空串 */
class ZbIdLoader(
    private val userId: String,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        // "75999" 为游客 userId
        if (userId == "75999") return ""
        val res = runCatching { MineManager.fetchMineBanner(userId) }.getOrNull()
        // An unsuccessful reply or a thrown error leaves bean null before the field lookup.
        val bean = if (res?.isSuccess() == true) res.dataBean else null
        return bean.findStringInElement("zbid", "zbId").orEmpty()
    }
}
