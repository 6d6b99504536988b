/*
 * Restores a saved bottom menu snapshot from SharedPreferences and publishes it through the helper
 * as a cached menu. The snapshot and theme color are read on the IO dispatcher by SnapshotLoader.
 * Nothing is published unless the user is logged in. HomeMenuStartupPolicy.isSameScope must also
 * accept the stored cacheKey and cacheTime against the helper's current scope and refresh
 * generation, and the snapshot must be recently resumable. Remote snapshots are reused only as a
 * whole, while local snapshots are rebuilt by matching stored type names against
 * LocalMainBottomMenu.createMenuList().
 */
package com.norvovia.ui

import android.content.SharedPreferences
import com.norvovia.bean.LocalMainBottomMenu
import com.norvovia.bean.RemoteMainBottomMenu
import com.norvovia.utils.ColorUtils
import config.AppSwitch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PublishInitialMenu(
    private val cacheKey: String,
    private val helper: HomeBottomMenuHelper,
    private val cacheTime: Long,
    private val preferences: SharedPreferences,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null load ends the call with nothing published; otherwise the pair holds the snapshot
        // first and the raw theme color string second.
        val data = withContext(Dispatchers.IO, SnapshotLoader(preferences)) ?: return
        val menuSnapshot = data.first
        val themeColor = data.second
        val validSession = AppSwitch.isLoggedIn()
        if (!validSession) return
        // Scope and generation are read after the load finishes, so the check sees the helper's
        // state at publish time rather than at launch.
        val currentScope = helper.cacheScope()
        val expectedGeneration = helper.refreshGeneration
        if (!HomeMenuStartupPolicy.isSameScope(cacheKey, currentScope, cacheTime, expectedGeneration)) return
        if (HomeMenuStartupPolicy.isRecentlyResumable(
                version = menuSnapshot.version,
                savedScope = menuSnapshot.scope,
                currentScope = cacheKey,
                savedAt = menuSnapshot.savedAt,
                now = System.currentTimeMillis(),
            )
        ) {
            // Any exception while rebuilding the list becomes an empty list, which skips
            // publication below.
            val menus = runCatching {
                when (menuSnapshot.mode) {
                    "remote" -> {
                        val cachedMenus = menuSnapshot.remote.orEmpty()
                        // Audit mode rejects cached remote menus. A null or shorter result from
                        // filterMenu means at least one entry would be dropped, so the whole cache
                        // is discarded instead of being shown partially.
                        if (
                            !AppSwitch.medicineAudit &&
                            HomeMenuStartupPolicy.hasUniqueMenuIds(cachedMenus) &&
                            RemoteMainBottomMenu.filterMenu(cachedMenus)?.size == cachedMenus.size
                        ) {
                            cachedMenus
                        } else {
                            emptyList()
                        }
                    }

                    "local" -> {
                        val localMenus = LocalMainBottomMenu.createMenuList()
                        // Local menus are keyed by the class name of their menu type, as stored in the snapshot.
                        val localMenusByType = localMenus.associateBy { it.menuType::class.java.name }
                        val menuTypes = menuSnapshot.localTypes.orEmpty()
                        // Empty, repeated or unknown type names reject the snapshot; for example,
                        // a saved list [A, A] fails the distinct check.
                        if (
                            menuTypes.isEmpty() ||
                            menuTypes.distinct().size != menuTypes.size ||
                            menuTypes.any { it !in localMenusByType }
                        ) {
                            emptyList()
                        } else {
                            menuTypes.map { type -> localMenusByType.getValue(type) }
                        }
                    }

                    else -> emptyList()
                }
            }.getOrDefault(emptyList())
            if (menus.isNotEmpty()) {
                if (menuSnapshot.mode == "remote") {
                    // Only remote menus carry a theme color, parsed with DEFAULT_THEME_COLOR
                    // passed as the fallback.
                    helper.mRemoteThemeColorState.value = ColorUtils.parseColor(themeColor, HomeBottomMenuHelper.DEFAULT_THEME_COLOR)
                }
                helper.publishMenus(menus, HomeBottomMenuHelper.MenuSource.Cached)
            }
        }
    }
}
