/*
 * Turns on edge-to-edge with one boolean per system bar choosing light or dark icons, always with
 * a transparent scrim.
 */
package com.vellevik.lib_base.base

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/**
 * 按浅色/深色样式启用边到边显示，系统栏背景透明
 */
fun ComponentActivity.enableEdgeToEdge(
    isLightStatusBar: Boolean,
    isLightNavigationBar: Boolean
) {
    // Named style arguments select the androidx overload, not this extension.
    enableEdgeToEdge(
        statusBarStyle = if (isLightStatusBar) {
            // Transparent darkScrim keeps the bar clear in night mode too.
            SystemBarStyle.light(scrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT)
        } else {
            SystemBarStyle.dark(scrim = Color.TRANSPARENT)
        },
        navigationBarStyle = if (isLightNavigationBar) {
            SystemBarStyle.light(scrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT)
        } else {
            SystemBarStyle.dark(scrim = Color.TRANSPARENT)
        }
    )
}
