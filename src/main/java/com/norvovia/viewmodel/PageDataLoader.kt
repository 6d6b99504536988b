/*
 * Loads notice and extra data for one zbId concurrently and returns both raw responses as a pair.
 */
package com.norvovia.viewmodel

import app.api.MineManager
import com.vellevik.lib_base.network.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.google.gson.JsonElement

class PageDataLoader(
    private val zbId: String
) : suspend (CoroutineScope) -> Pair<BaseResponse<JsonElement>, BaseResponse<JsonElement>?> {

    override suspend fun invoke(scope: CoroutineScope): Pair<BaseResponse<JsonElement>, BaseResponse<JsonElement>?> {
        // Both async calls start before either await, so the requests overlap.
        val pageDeferred = scope.async { MineManager.fetchMineNotice(zbId) }
        // A failed user request yields null instead of failing the whole page
        val user = scope.async { runCatching { MineManager.fetchMineExtra(zbId) }.getOrNull() }
        // A notice failure is rethrown here, failing the whole load.
        val pageResult = pageDeferred.await()
        return pageResult to user.await()
    }
}
