/*
 * Pure checks for restoring home menu state: whether saved data has the same scope and is recent
 * enough, whether menu keys are unique, and which menu to select.
 */
package com.norvovia.ui

import com.norvovia.bean.RemoteMainBottomMenu

/**
 * Pure decisions for launch startup, recent-scope resume, and menu selection.
 */
object HomeMenuStartupPolicy {

    const val ONE_DAY_MILLIS = 24L * 60L * 60L * 1000L

    fun isSameScope(scope: String, currentScope: String, savedStamp: Long, currentStamp: Long): Boolean {
        return scope == currentScope && savedStamp == currentStamp
    }

    fun isRecentlyResumable(
        version: Int,
        savedScope: String?,
        currentScope: String,
        savedAt: Long,
        now: Long
    ): Boolean {
        // This requires a matching VERSION, a non-blank scope equal to the current one, and an age
        // from zero to one day; a savedAt later than now fails.
        return version == VERSION &&
            !savedScope.isNullOrBlank() &&
            savedScope == currentScope &&
            savedAt > 0L &&
            now >= savedAt &&
            now - savedAt <= ONE_DAY_MILLIS
    }

    fun hasUniqueMenuIds(menus: List<RemoteMainBottomMenu>): Boolean {
        if (menus.isEmpty()) return false
        if (menus.any { it.type.isNullOrBlank() && it.link.isNullOrBlank() }) return false
        // Blank ids fall back to a type:link key, so two id-less menus with equal type and link
        // count as duplicates.
        return menus.map { it.id.takeUnless { id -> id.isNullOrBlank() } ?: "${it.type}:${it.link}" }
            .distinct()
            .size == menus.size
    }

    fun <T> findMenuById(id: String?, menus: List<T>, idOf: (T) -> String): T? {
        // A null or unmatched id selects the first menu, and an empty list gives null.
        return id?.let { target -> menus.firstOrNull { idOf(it) == target } } ?: menus.firstOrNull()
    }

    const val VERSION = 1
}
