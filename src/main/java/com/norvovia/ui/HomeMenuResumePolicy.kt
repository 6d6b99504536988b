/*
 * Decides whether a home menu that has gone at least 30 seconds without both starting and resuming
 * should be recreated, returning a copied list with only that entry replaced.
 */
package com.norvovia.ui

object HomeMenuResumePolicy {
    private const val FAILURE_THRESHOLD_MILLIS = 30_000L

    data class Recovery<T>(
        val menus: List<T>,
        val selected: T
    )

    fun <T> recoverSelection(
        menus: List<T>,
        current: T,
        elapsedMillis: Long,
        hasStarted: Boolean,
        hasResumed: Boolean,
        recreate: (T) -> T
    ): Recovery<T>? {
        if (elapsedMillis < FAILURE_THRESHOLD_MILLIS) return null
        if (hasStarted && hasResumed) return null

        /**
         * This matches by identity, so an equal but distinct object is not found and the result is
         * null.
         */
        val currentIndex = menus.indexOfFirst { it === current }
        if (currentIndex < 0) return null

        val replacement = recreate(current)
        val updatedMenus = menus.toMutableList().apply {
            set(currentIndex, replacement)
        }
        return Recovery(updatedMenus, replacement)
    }
}
