/*
 * Builds a Toasty success toast on the application context.
 */
package app.util2

import app.core.AppInitializer
import es.dmoral.toasty.Toasty

object AppToasty {
    fun success(message: String) = Toasty.success(AppInitializer.getAppContext(), message)
}
