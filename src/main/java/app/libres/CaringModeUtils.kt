/*
 * Keeps the app-wide caring mode choice: init builds a wrapped application context from the stored
 * preference, and state starts from that same preference. Readers observe caringModeFlow or call
 * isCaringModeOn. init must run before state or caringModeFlow is first read, because the lazy
 * initializer reads mCaringModeContext.
 */
package app.libres

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object CaringModeUtils {
    const val PREFS_NAME = "KeyCaringModeEnable"
    const val ENABLED_KEY = "ValueCaringModeEnable"

    lateinit var mCaringModeContext: CaringModeContextWrapper
        private set

    /**
     * Built lazily, once, so only Large or Normal can be the starting value.
     */
    private val state: MutableStateFlow<CaringMode> by lazy {
        MutableStateFlow(
            if (isCaringModePreferred(mCaringModeContext))
                CaringMode.Large
            else
                CaringMode.Normal
        )
    }

    val caringModeFlow: StateFlow<CaringMode> get() = state.asStateFlow()

    /**
     * ExtraLarge and Custom both make this return false.
     */
    fun isCaringModeOn(): Boolean = state.value == CaringMode.Large

    /**
     * 检查是否启用了关爱模式
     */
    fun isCaringModePreferred(context: Context): Boolean {
        // With no stored value, a system font scale of 1.15 yields true and 1.0 yields false.
        val prefs: SharedPreferences =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) ?: return false
        // 默认值：系统字体缩放 > 1 时开启
        return prefs.getBoolean(ENABLED_KEY, CaringMode.systemFontScale > 1f)
    }

    /**
     * Calling init again replaces the wrapper but does not reset state if it is already built.
     */
    fun init(app: Application) {
        mCaringModeContext = CaringModeContextWrapper(
            base = app, caringMode = if (isCaringModePreferred(app)) {
                CaringMode.Large
            } else {
                CaringMode.Normal
            }
        )
    }

    /**
     * 设置关爱模式状态
     */
    fun setCaringModeEnabled(context: Context, enabled: Boolean) {
        // Writes only the stored flag, and neither state nor mCaringModeContext changes here.
        val prefs: SharedPreferences =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) ?: return
        prefs.edit()?.putBoolean(ENABLED_KEY, enabled)?.apply()
    }


}
