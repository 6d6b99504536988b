/*
 * Decides from the after-sale phone lookup for zbId whether to show the after-sale phone, and
 * falls back to false whenever the lookup fails.
 */
package com.norvovia.viewmodel

import app.api.MineManager
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineScope

internal class AfterSalePhoneChecker(
    private val zbId: String
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Exceptions, unsuccessful responses and a dataBean that is not a JsonElement all end in
        // false.
        val response = runCatching { MineManager.fetchAfterSalePhoneByIp(zbId) }
            .getOrNull()
            ?.takeIf { it.isSuccess }
        val dataBean = response?.dataBean as? JsonElement ?: return false
        // An object or single primitive counts as off; the isJsonPrimitive check keeps asString
        // away from nested arrays and objects.
        if (!dataBean.isJsonArray) {
            return false
        }
        // 数组中含有 "aftersale" 时显示售后电话
        return dataBean.asJsonArray
            .any { it.isJsonPrimitive && it.asString == "aftersale" }
    }
}
