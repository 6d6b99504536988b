/*
 * Converts pixels to dp and reads the status bar height from the platform dimension resource,
 * giving 0 when that resource is absent.
 */
package com.norvovia.utils

import android.annotation.SuppressLint
import android.content.Context

object StatusBarUtil {
    /**
     * Adds 0.5 before truncating to round to nearest, e.g. 80 px at density 3.0 is 26.67 + 0.5,
     * giving 27 dp.
     */
    fun pxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
