/*
 * Builds the config for the right-side top-bar buttons (scan, switchRoom, settings), but only for
 * the /home and /personal routes; any other route gets an empty map.
 */
package com.norvovia.flutter.navigation

object FlutterTopNavigationConfigFactory {
    fun create(
        route: String = "",
        scanVisible: Boolean = false,
        roomFlag: Boolean = false,
        switchRoomHidden: Boolean = false,
        roomMode: Int = -1
    ): Map<String, Map<String, Any>> {
        // Drops the query and fragment, so "/home?tab=1#top" matches as "/home".
        val normalizedRoute = route.substringBefore('?').substringBefore('#')
        val topRoute = normalizedRoute in setOf("/home", "/personal")
        if (!topRoute) return emptyMap()
        // roomMode -1 means "not set", in which case roomFlag decides
        val effectiveRoomFlag = roomMode == 1 || (roomMode == -1 && roomFlag)
        // roomMode 0 turns switchRoom off even when roomFlag is true, while roomMode -1 with
        // roomFlag true shows it unless switchRoomHidden is set.
        return mapOf(
            "scan" to mapOf("visible" to scanVisible, "position" to "right"),
            "switchRoom" to mapOf("visible" to (!switchRoomHidden && effectiveRoomFlag), "position" to "right"),
            "settings" to mapOf("visible" to true, "position" to "right")
        )
    }
}
