/*
 * Holds the startup values handed to the Flutter side, and toMap flattens them into a map of plain
 * values, with the flavor config, cookie and room info nested as maps of their own.
 */
package com.norvovia.flutter.model

import com.google.gson.Gson
import com.vellevik.lib_base.bean.ShopSwitchBean
import com.google.gson.reflect.TypeToken

data class FlutterBootstrapContext(
    val schemaVersion: Int,
    val appName: String,
    val source: String,
    val locale: String,
    val themeColor: String,
    val authState: String,
    val apiBaseUrl: String,
    val route: String,
    val useDemoData: Boolean,
    val commonHeaders: Map<String, String>,
    val flavorConfig: FlutterFlavorConfig,
    val cookieBean: FlutterCookieBean?,
    val roomInfo: ShopSwitchBean? = null,
    val topNavigation: Map<String, Map<String, Any?>> = emptyMap(),
    val openDecoration: Boolean = false
) {
    companion object {
        /**
         * Callers can pass this as schemaVersion, but the constructor never checks schemaVersion
         * against it.
         */
        const val CURRENT_SCHEMA_VERSION = 2
    }

    /**
     * Keys match the property names, and a null cookieBean or roomInfo gives a null entry rather
     * than a missing key.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "schemaVersion" to schemaVersion,
        "appName" to appName,
        "source" to source,
        "locale" to locale,
        "themeColor" to themeColor,
        "authState" to authState,
        "apiBaseUrl" to apiBaseUrl,
        "route" to route,
        "useDemoData" to useDemoData,
        "commonHeaders" to commonHeaders,
        "flavorConfig" to flavorConfig.toMap(),
        "cookieBean" to cookieBean?.toMap(),
        // Serialize the room info to JSON and read it back as a plain map
        "roomInfo" to roomInfo?.let {
            val jsonRooms = Gson().toJson(it)
            // The TypeToken keeps the generic map type, so nested objects come back as maps and
            // JSON numbers come back as Double.
            val roomMap: Map<String, Any?> = Gson().fromJson(
                jsonRooms,
                object : TypeToken<Map<String, Any?>>() {}.type
            )
            roomMap
        },
        "topNavigation" to topNavigation,
        "openDecoration" to openDecoration
    )
}
