/*
 * Wraps a Context so that every call to getResources forces the chosen CaringMode values onto the
 * returned Resources before handing it out.
 */
package app.libres

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import java.lang.ref.WeakReference

class CaringModeContextWrapper(base: Context, caringMode: CaringMode?) :
    ContextWrapper(base) {
    private val weakCaringMode by lazy { WeakReference(caringMode) }

    companion object {
        fun applyCaringMode(resources: Resources?, caringMode: CaringMode) {
            if (resources == null) {
                return
            }
            // Fields are overwritten in place on the Resources object that super returns.
            resources.configuration?.fontScale = caringMode.fontScale
            resources.displayMetrics?.run {
                density = caringMode.density
                scaledDensity = caringMode.scaledDensity
            }
        }
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // If the referenced mode has been collected, the Resources are returned without being
        // changed.
        val caringMode = weakCaringMode.get() ?: return resources
        applyCaringMode(resources, caringMode)
        return resources
    }
}
