/*
 * Follow info lookup for one zbId, packaged as a suspend function object taking a CoroutineScope.
 */
package com.norvovia.viewmodel

import app.api.HomeManager
import com.norvovia.bean.FollowInfoBean
import kotlinx.coroutines.CoroutineScope

class FollowInfoFetcher(
    private val zbId: String
) : suspend (CoroutineScope) -> FollowInfoBean? {

    override suspend fun invoke(scope: CoroutineScope): FollowInfoBean? {
        // Thrown requests and unsuccessful responses both yield null.
        val response = runCatching {
            HomeManager.getFollowInfo(hashMapOf("zbId" to zbId))
        }.getOrNull()
        return response?.takeIf { it.isSuccess }?.dataBean
    }
}
