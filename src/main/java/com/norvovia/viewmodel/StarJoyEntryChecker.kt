/*
 * Reads one site attribute flag for zbId through HomeManager and defaults to off if anything
 * fails.
 */
package com.norvovia.viewmodel

import app.api.HomeManager
import com.norvovia.bean.SiteAttributeValueCacheBean
import kotlinx.coroutines.CoroutineScope

/**
 * StarJoy 入口开关查询：
 * `paramMap = { zbid, type = 879 }`，
 * `attrval == "true"` 视为开启。
 */
internal class StarJoyEntryChecker(
    private val zbId: String
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val params = hashMapOf("zbid" to zbId, "type" to "879")
        // Exceptions and unsuccessful responses collapse to null, so the elvis below returns
        // false.
        val response =
            runCatching { HomeManager.getSiteAttributeValue(params) }
                .getOrNull()
                ?.takeIf { it.isSuccess }
        val dataBean = response?.dataBean as? SiteAttributeValueCacheBean ?: return false
        // The match is exact and case-sensitive, so "TRUE" or a null attrval gives false.
        return dataBean.attrval == "true"
    }
}
