/*
 * Holds display scaling presets and a custom variant, each carrying a font scale, a density and a
 * scaled density that CaringModeContextWrapper writes into a Resources object.
 */
package app.libres

import android.content.res.Resources

sealed class CaringMode(val fontScale: Float, val density: Float, val scaledDensity: Float) {
    companion object {
        const val sizeKey = "IMCaringModeSize"
        /**
         * These getters read the system Resources on every access, so they reflect the device
         * settings at that moment.
         */
        inline val systemFontScale get() = Resources.getSystem().configuration.fontScale
        inline val systemDensity get() = Resources.getSystem().displayMetrics.density
        inline val systemScaledDensity get() = Resources.getSystem().displayMetrics.scaledDensity
    }

    /**
     * Dividing out the system font scale removes the user's font enlargement: scaledDensity 3.3
     * with fontScale 1.1 gives 3.0.
     */
    object Normal :
        CaringMode(fontScale = 1f, density = systemDensity, scaledDensity = systemScaledDensity / systemFontScale)

    /**
     * Each preset object is built once, on first access, so the system density it captures stays
     * fixed afterwards.
     */
    object Large :
        CaringMode(fontScale = 1.4f, density = systemDensity * 1.12f, scaledDensity = systemDensity * 1.4f)

    object ExtraLarge :
        CaringMode(fontScale = 1.32f, density = systemDensity * 1.12f, scaledDensity = systemDensity * 1.32f)

    class Custom(
        fontScale: Float, density: Float,
        scaledDensity: Float,
    ) :
        CaringMode(fontScale = fontScale, density = density, scaledDensity = scaledDensity)
}
