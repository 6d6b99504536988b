/*
 * Restores the cached bottom-menu snapshot from the "snapshot" preference using Gson. It pairs the
 * snapshot with the site theme color only when its mode is "remote".
 */
package com.norvovia.ui

import android.content.SharedPreferences
import com.norvovia.ui.HomeBottomMenuHelper.MenuSnapshot
import com.norvovia.utils.SiteInfoDataStore
import kotlinx.coroutines.CoroutineScope
import app.util2.JsonUtils

//读取本地缓存的首页菜单快照
class SnapshotLoader(private val preferences: SharedPreferences) :
    suspend (CoroutineScope) -> Pair<MenuSnapshot, String?>? {
    override suspend fun invoke(scope: CoroutineScope): Pair<MenuSnapshot, String?>? {
        // A missing key, malformed JSON or a failed cast all end as null, which makes the loader
        // return null.
        val snapshot = runCatching {
            preferences.getString("snapshot", "").let {
                try {
                    JsonUtils.getGson().fromJson<MenuSnapshot>(it ?: "", MenuSnapshotTypeToken().type) as MenuSnapshot
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }.getOrNull() ?: return null
        return Pair(
            snapshot, if (snapshot.mode == "remote") {
                SiteInfoDataStore.getThemeColor()
            } else {
                null
            }
        )
    }
}
