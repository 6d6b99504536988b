/*
 * Turns a colour string into a Compose Color, returning the default for null or unparseable input.
 */
package com.norvovia.utils

import androidx.compose.ui.graphics.Color

object ColorUtils {
    fun parseColor(color: String?, defaultColor: Color): Color =
        runCatching { Color(android.graphics.Color.parseColor(color!!.trim())) }.getOrDefault(defaultColor)
}
