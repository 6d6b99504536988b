/*
 * Loads the mine config JSON only when member levels are enabled and zbId is not "75999";
 * otherwise it returns null.
 */
package com.norvovia.viewmodel

import app.api.MineManager
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineScope

internal class MemberLevelsLoader(
    private val menuConfig: MinePageMapper.MenuConfig,
    private val zbId: String
) : suspend (CoroutineScope) -> JsonElement? {
    override suspend fun invoke(scope: CoroutineScope): JsonElement? {
        if (!menuConfig.isMemberLevelsEnabled() || zbId == "75999") {
            return null
        }
        // A thrown request or an unsuccessful response gives null, so the caller never sees an
        // exception.
        val response = runCatching { MineManager.fetchMineConfig(zbId) }
            .getOrNull()
            ?.takeIf { it.isSuccess }
        // A dataBean of another type also becomes null through the safe cast.
        return response?.dataBean as? JsonElement
    }
}
