/*
 * Loads two bundled JavaScript assets as "javascript:" URLs, creates timestamped performance and
 * network log writers under the h5view directory, and builds a floating "收集日志" button. Each
 * create*Log call starts a background purge of files with its prefix from earlier days, then
 * returns a new writer. createFloatingButton styles the TextView and passes it to
 * bindDraggableButton. That touch listener either moves the button inside its parent or, on a tap,
 * opens AndroidWebViewPerfDialog with the same two writers. isEnabled reports a stored debug flag.
 */
package app.download

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.AppInitializer
import app.util2.Logger2
import app.util2.VzanSPUtils
import com.norvovia.utils.LogFileOutputUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val TAG = "Perf===>"

const val LOG_DIR = "h5view"

/**
 * Reads the asset on the IO dispatcher, and `use` closes the reader. On any exception from opening
 * or reading, the failure is only logged and the function returns null. The text is prefixed with
 * "javascript:" so the caller can hand it over as a URL.
 */
suspend fun loadPerformanceJs(): String? = withContext(Dispatchers.IO) {
    var js: String? = null
    try {
        val `is` = AppInitializer.getAppContext().assets.open("perf_interface_logger.js")
        val text = BufferedReader(InputStreamReader(`is`, Charsets.UTF_8)).use { br ->
            br.readText()
        }
        js = "javascript:" + text.trimIndent()
    } catch (e: Exception) {
        Logger2.i(TAG, "injectPerformanceJS e = ${e.stackTrace}")
    }
    // Logs whether the script came back null or empty, so a missing asset shows up in the log.
    Logger2.f(TAG, "injectPerformanceJS js isNullOrEmpty = ${js.isNullOrEmpty()}")
    js
}

/**
 * Same flow as loadPerformanceJs, but reads network_logger.js.
 */
suspend fun loadNetworkJs(): String? = withContext(Dispatchers.IO) {
    var js: String? = null
    try {
        val `is` = AppInitializer.getAppContext().assets.open("network_logger.js")
        val text = BufferedReader(InputStreamReader(`is`, Charsets.UTF_8)).use { br ->
            br.readText()
        }
        js = "javascript:" + text.trimIndent()
    } catch (e: Exception) {
        Logger2.i(TAG, "injectNetworkJS e = ${e.stackTrace}")
    }
    Logger2.f(TAG, "injectNetworkJS js isNullOrEmpty = ${js.isNullOrEmpty()}")
    js
}

/**
 * 监控是否开启
 */
fun isEnabled(): Boolean {
    return VzanSPUtils.isDebugWebActive()
}

/**
 * The fractional pixel value is truncated by toInt, e.g. 3dp at density 1.5 gives 4.5, which
 * becomes 4px.
 */
fun dpToPx(dp: Int): Int {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        AppInitializer.getAppContext().resources.displayMetrics
    )
    return px.toInt()
}

/**
 * The purge runs asynchronously and may still be running when the writer is returned. It cannot
 * remove this file, because the new name carries today's date prefix.
 */
fun createNetworkLog(): LogFileOutputUtils {
    deleteOldNetworkLogs()
    // Uses local time to the second, so two calls within the same second produce the same file
    // name.
    val ts = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    return LogFileOutputUtils("network_$ts.log", LOG_DIR)
}

fun createPerfLog(): LogFileOutputUtils {
    deleteOldPerfLogs()
    val ts = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    return LogFileOutputUtils("perf_$ts.log", LOG_DIR)
}

/**
 * 删除网络日志：仅保留当天产生的
 */
fun deleteOldNetworkLogs() {
    // Files are kept or deleted by name only, not by modification time. Any network_ file whose
    // name starts with today's yyyyMMdd survives.
    val todayPrefix = "network_" + SimpleDateFormat(
        "yyyyMMdd", Locale.getDefault()
    ).format(Date())

    // Uses a fire-and-forget scope that is not tied to any lifecycle, and the caller never waits
    // for it.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val dir = File(AppInitializer.getAppContext().externalCacheDir, LOG_DIR)
            if (!dir.exists() || !dir.isDirectory) return@launch

            // listFiles returns null on an I/O error, in which case nothing is deleted.
            val files = dir.listFiles() ?: return@launch
            for (f in files) {
                if (f.name.startsWith("network_") && !f.name.startsWith(todayPrefix)) {
                    f.delete()  // 删除历史网络日志
                }
            }

        } catch (_: Throwable) {
            // 忽略删除失败
        }
    }
}

/**
 * 删除性能日志：仅保留当天产生的
 */
fun deleteOldPerfLogs() {
    // Same rule as deleteOldNetworkLogs, applied to the perf_ prefix.
    val todayPrefix = "perf_" + SimpleDateFormat(
        "yyyyMMdd", Locale.getDefault()
    ).format(Date())

    CoroutineScope(Dispatchers.IO).launch {
        try {
            val dir = File(AppInitializer.getAppContext().externalCacheDir, LOG_DIR)
            if (!dir.exists() || !dir.isDirectory) return@launch

            val files = dir.listFiles() ?: return@launch
            for (f in files) {
                if (f.name.startsWith("perf_") && !f.name.startsWith(todayPrefix)) {
                    f.delete()  // 删除历史 perf 日志文件
                }
            }

        } catch (_: Throwable) {
            // 忽略删除失败
        }
    }
}

fun createFloatingButton(
    fragment: Fragment,
    perf: LogFileOutputUtils,
    network: LogFileOutputUtils
): TextView {
    return TextView(fragment.requireContext()).apply {
        text = "收集日志"
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#FFFFFF"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8))

        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(18).toFloat()
            setColor(Color.parseColor("#007AFF"))
            setStroke(dpToPx(1), Color.parseColor("#FFFFFF"))
        }
        elevation = dpToPx(4).toFloat()

        // Bottom-end gravity only has an effect when the parent is a FrameLayout. Drags later move
        // the view by setting x and y on top of this placement.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.END or Gravity.BOTTOM
        }

        bindDraggableButton(fragment, this, perf, network)
    }
}

fun bindDraggableButton(
    fragment: Fragment,
    targetView: TextView,
    perf: LogFileOutputUtils,
    network: LogFileOutputUtils
) {
    // Keeps the drag state in this listener instance, one per button.
    targetView.setOnTouchListener(object : View.OnTouchListener {
        private var downRawX = 0f
        private var downRawY = 0f

        private var viewStartX = 0f
        private var viewStartY = 0f

        private var dragging = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Without a View parent there are no bounds to clamp against, so the event is left
            // unconsumed.
            val parent = v.parent as? View ?: return false

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    viewStartX = v.x
                    viewStartY = v.y
                    dragging = false
                    // Consuming DOWN is required for MOVE and UP to reach this listener.
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY

                    // A 4dp slop separates a drag from a tap. At density 3 this is 12px, so a 10px
                    // jitter still counts as a tap.
                    if (!dragging &&
                        (abs(dx) > dpToPx(4) || abs(dy) > dpToPx(4))
                    ) {
                        dragging = true
                    }

                    if (dragging) {
                        // coerceAtLeast(0) keeps the range valid when the view is larger than the
                        // parent, since coerceIn throws when max is below min. Example: a 1080px
                        // parent and a 300px view allow x from 0 to 780.
                        val maxX = (parent.width - v.width).coerceAtLeast(0)
                        val maxY = (parent.height - v.height).coerceAtLeast(0)

                        // The position is computed from the start point plus the total delta
                        // rather than per event, so rounding does not accumulate.
                        v.x = (viewStartX + dx).coerceIn(0f, maxX.toFloat())
                        v.y = (viewStartY + dy).coerceIn(0f, maxY.toFloat())
                    }
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    // Only a release without dragging opens the dialog. Ending a drag just leaves
                    // the button where it is.
                    if (!dragging) {
                        AndroidWebViewPerfDialog(fragment, perf, network).show()
                        v.performClick()
                    }
                    return true
                }
            }
            // Actions other than DOWN, MOVE and UP are not consumed.
            return false
        }
    })
}
