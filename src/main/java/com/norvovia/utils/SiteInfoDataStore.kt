/*
 * Keeps the current live room's site info and theme colour in a Preferences DataStore file named
 * "site_info_prefs". Site info is stored as one JSON string written with the shared Gson instance
 * and parsed back into SiteInfoModuleBean on read. Reads take only the first emitted snapshot, so
 * each call suspends for one current value rather than observing changes.
 */
package com.norvovia.utils

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.core.AppInitializer
import app.util2.JsonUtils
import com.norvovia.bean.SiteInfoModuleBean
import kotlinx.coroutines.flow.first

internal val Context.siteInfoDataStore by preferencesDataStore(name = "site_info_prefs")

/** 当前直播间的站点信息与主题色 */
object SiteInfoDataStore {
    private val SITE_INFO = stringPreferencesKey("site_info")
    private val THEME_COLOR = stringPreferencesKey("theme_color")
    private var context: Context? = null

    fun init(ctx: Context) {
        context = ctx.applicationContext
    }

    // Uses the context from init when it was called, otherwise the app context from
    // AppInitializer, so reads and writes work even before init.
    private val store get() = (context ?: AppInitializer.getAppContext()).siteInfoDataStore

    suspend fun saveSiteInfo(siteInfo: SiteInfoModuleBean) {
        store.edit { it[SITE_INFO] = JsonUtils.getGson().toJson(siteInfo) }
    }

    // Returns null when no site info has been saved yet.
    suspend fun getSiteInfo(): SiteInfoModuleBean? =
        store.data.first()[SITE_INFO]?.let { JsonUtils.getGson().fromJson(it, SiteInfoModuleBean::class.java) }

    suspend fun getThemeColor(): String? = store.data.first()[THEME_COLOR]
}
