/*
 * Converts sizes from a 375-unit-wide design into dp and sp for the current screen width. It also
 * derives a corner percentage, a title background colour and a title box height from nullable
 * style values.
 */
package com.norvovia.utils

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object VueUtils {

    private const val DESIGN_WIDTH = 375

    // Scales a value from the 375-wide design to the screen width in dp
    fun pxToDp(context: Context, pxValue: Float): Float {
        val metrics = context.resources.displayMetrics
        // This is the screen width in dp. For example, 1080 px at density 3 gives 360, so a design
        // value of 100 becomes 96.
        val density = metrics.widthPixels / metrics.density
        return pxValue * density / DESIGN_WIDTH
    }

    /**
     * toInt truncates, so 96.9 becomes 96.
     */
    fun pxToDp(context: Context, pxValue: Int) = pxToDp(context, pxValue.toFloat()).toInt()

    fun pxToSp(context: Context, pxValue: Float): TextUnit = pxToDp(context, pxValue).sp

    fun pxToSp(context: Context, pxValue: Int) = pxToSp(context, pxValue.toFloat())

    fun roundRadiusToPercent(roundRadius: Int?): Int {
        val percent = roundRadius?.toFloat()
        // The radius is halved and clamped to the range 0 to 50. For example, 30 gives 15, 120
        // gives 50, and null gives 0.
        return percent?.div(2f)?.coerceIn(0f, 50f)?.toInt() ?: 0
    }

    fun formatComTitleBoxBg(style: String?, bg: String?): Color {
        // Only the exact string "none" forces a transparent background. Otherwise the colour is
        // parsed with transparent as the fallback.
        return if (style == "none") {
            Color.Transparent
        } else {
            ColorUtils.parseColor(bg, Color.Transparent)
        }
    }

    fun formatComTitleBoxHeight(context: Context, paddingTop: Int?, paddingBottom: Int?): Dp {
        // Missing padding defaults to 32 and 18, which is 50 design units, or 48 dp on a
        // 360-dp-wide screen.
        return Dp(pxToDp(context, (paddingTop ?: 32) + (paddingBottom ?: 18).toFloat()))
    }
}
