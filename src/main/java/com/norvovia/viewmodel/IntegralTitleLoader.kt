/*
 * Loads a logged-in user's integral basics and extracts only the title string, so callers never
 * see the rest of IntegralBasicBean.
 */
package com.norvovia.viewmodel

import app.api.HomeManager
import com.norvovia.bean.IntegralBasicBean
import kotlinx.coroutines.CoroutineScope

/** 积分称号；未登录或失败时返回 null */
class IntegralTitleLoader(
    private val session: MinePageMapper.UserSession,
    private val userId: String,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        if (!session.isLoggedIn) return null
        val res = runCatching {
            // The user id is sent under the key zbId in the request map.
            HomeManager.getIntegralBasic(hashMapOf("zbId" to userId))
        }.getOrNull()
        val bean: IntegralBasicBean? = if (res?.isSuccess() == true) res.dataBean else null
        return bean?.title
    }
}
