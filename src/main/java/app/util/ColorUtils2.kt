/*
 * Resolves color and color-state-list resources through the application context, so callers need
 * no Context of their own.
 */
package app.util

import android.content.res.ColorStateList
import app.core.AppInitializer

fun getColor2(id: Int): Int {
    return AppInitializer.getAppContext().getColor(id)
}

fun resolveColorStateList(resId: Int): ColorStateList {
    return AppInitializer.getAppContext().getColorStateList(resId)
}
