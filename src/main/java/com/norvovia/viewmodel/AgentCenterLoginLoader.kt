/*
 * Turns one fetchGrayStatus call for the given user into a Boolean flag.
 */
package com.norvovia.viewmodel

import app.api.MineManager
import kotlinx.coroutines.CoroutineScope

/** 是否开启代理中心账号登录：请求成功即为开启，失败返回 false */
class AgentCenterLoginLoader(
    private val userId: String,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Any thrown error becomes null here, so it yields false below.
        val res = runCatching { MineManager.fetchGrayStatus(userId) }.getOrNull()
        return res?.isSuccess() ?: false
    }
}
