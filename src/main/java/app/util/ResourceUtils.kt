package app.util

import app.core.AppContextHolder

fun loadString(id: Int): String {
    return AppContextHolder.getAppContext().getString(id)
}

fun loadFormattedString(id: Int, vararg formatArgs: Any): String {
    return AppContextHolder.getAppContext().getString(id, *formatArgs)
}
