package app.util

import android.content.res.ColorStateList
import app.core.AppContextHolder

fun getColor2(id: Int): Int {
    return AppContextHolder.getAppContext().getColor(id)
}

fun resolveColorStateList(resId: Int): ColorStateList {
    return AppContextHolder.getAppContext().getColorStateList(resId)
}
