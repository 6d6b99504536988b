/*
 * Serves as a WebView JavaScript bridge that exposes logRequest to page scripts and reaches the
 * fragment and log utility it was built with only through weak references.
 */
package app.download

import android.webkit.JavascriptInterface
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.norvovia.utils.LogFileOutputUtils
import java.lang.ref.WeakReference

/**
 * 原生能力注入:桥接
 * 用于在 WebView 中注入 JavaScript 接口，实现 JS 与原生代码之间的交互
 */
@StabilityInferred(parameters = 0)
class WebLogBridge(
    fragment: Fragment,
    logUtils: LogFileOutputUtils
) {

    /**
     * Weak references let the fragment and log utility be collected while the WebView still holds
     * this bridge, so get() may return null.
     */
    private val fragmentRef = WeakReference(fragment)
    private val logUtilsRef = WeakReference(logUtils)


    private val starSeparator by lazy { starLine() }
    private val equalsSeparator by lazy { equalsLine() }

    @JavascriptInterface
    fun logRequest(request: String?) {
    }

    private companion object {
        private fun starLine(): String = "**************************************************"
        private fun equalsLine(): String = "=================================================="
    }
}
