/*
 * Converts dp to pixels with system density, rounding to nearest: 10 dp at 2.75 gives 28.
 */
package display

import android.content.res.Resources

object DensityUtils {
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
