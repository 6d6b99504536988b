/*
 * Keeps a boolean gray flag in per-id SharedPreferences and mirrors it in a lazily created state
 * flow. The flow starts from the stored value, but saveOpenGray writes only the preferences, so
 * callers must set the flow themselves. clearOpenGray wipes both and leaves the flow null.
 */
package ads

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.core.AppInitializer
import kotlinx.coroutines.flow.MutableStateFlow
import app.util2.VzanSPUtils

object OpenGrayUtils {

    /**
     * The preferences are built on first use, so the file name takes the id current at that
     * moment, and a later id change keeps using the same file.
     */
    private val prefsLazy = lazy { createPrefs() }

    private fun createPrefs(): SharedPreferences {
        return AppInitializer.getAppContext().getSharedPreferences(
            "PangolinOpenGrayUtils_${VzanSPUtils.getId()}", Context.MODE_PRIVATE
        )
    }

    fun getPrefs() = prefsLazy.value

    private val grayStateLazy = lazy { createGrayState() }

    private fun createGrayState(): MutableStateFlow<Boolean?> {
        return MutableStateFlow(isOpenGray())
    }

    fun getGrayState() = grayStateLazy.value

    const val dramaType = "drama"

    // Intentionally does nothing.
    fun fetchOpenGray() {}

    fun isOpenGray(): Boolean {
        val prefs = getPrefs()
        return prefs.getBoolean("isOpenGray", false)
    }

    /**
     * A null value is stored as false.
     */
    internal fun saveOpenGray(isOpenGray: Boolean?) {
        val prefs = getPrefs()
        prefs.edit {
            putBoolean("isOpenGray", isOpenGray == true)
        }
    }

    fun clearOpenGray() {
        val prefs = getPrefs()
        prefs.edit {
            clear()
        }
        getGrayState().value = null
    }
}
