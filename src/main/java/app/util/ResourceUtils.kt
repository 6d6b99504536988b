/*
 * Loads plain and argument-filled string resources from the application context, and Java callers
 * reach them on ResourceUtils.
 */
@file:JvmName("ResourceUtils")

package app.util

import app.core.AppInitializer

fun loadString(id: Int): String {
    return AppInitializer.getAppContext().getString(id)
}

fun loadFormattedString(id: Int, vararg formatArgs: Any): String {
    return AppInitializer.getAppContext().getString(id, *formatArgs)
}
