/*
 * Many aliases funnel into p, which writes one logcat line at a fixed level. Debug is the default;
 * i, info and logInfo log at info, w and warn at warn, e and error at error. A null tag falls back
 * to "Logger2".
 */
package app.util2

import android.util.Log

object Logger2 {
    private const val TAG = "Logger2"

    /**
     * Log.println takes the level as an int priority; null content prints as the text "null".
     */
    private fun p(level: Int, tag: String?, content: Any?) {
        Log.println(level, tag ?: TAG, content.toString())
    }

    /**
     * Single-argument forms pass a null tag, so they log under TAG.
     */
    @JvmStatic fun log(content: Any?) = p(Log.DEBUG, null, content)
    @JvmStatic fun log(tag: String?, content: Any?) = p(Log.DEBUG, tag, content)
    /**
     * logWithTag, logTagged, writeTagged and f are plain debug aliases of log(tag, content).
     */
    @JvmStatic fun logWithTag(tag: String?, content: Any?) = p(Log.DEBUG, tag, content)
    @JvmStatic fun logTagged(tag: String?, content: Any?) = p(Log.DEBUG, tag, content)
    @JvmStatic fun writeTagged(tag: String?, content: Any?) = p(Log.DEBUG, tag, content)
    @JvmStatic fun logMessage(content: Any?) = p(Log.DEBUG, null, content)
    @JvmStatic fun print(content: Any?) = p(Log.DEBUG, null, content)
    @JvmStatic fun write(content: Any?) = p(Log.DEBUG, null, content)
    @JvmStatic fun dilogue(content: Any?) = p(Log.DEBUG, null, content)
    @JvmStatic fun h(content: Any?) = p(Log.DEBUG, null, content)
    @JvmStatic fun f(tag: String?, content: Any?) = p(Log.DEBUG, tag, content)
    @JvmStatic fun d(content: Any?) = p(Log.DEBUG, null, content)
    @JvmStatic fun d(tag: String?, content: Any?) = p(Log.DEBUG, tag, content)
    @JvmStatic fun debug(content: Any?) = p(Log.DEBUG, null, content)
    @JvmStatic fun debug(tag: String?, content: Any?) = p(Log.DEBUG, tag, content)
    /**
     * Info level; i has no single-argument form, unlike info.
     */
    @JvmStatic fun i(tag: String?, content: Any?) = p(Log.INFO, tag, content)
    @JvmStatic fun info(content: Any?) = p(Log.INFO, null, content)
    @JvmStatic fun info(tag: String?, content: Any?) = p(Log.INFO, tag, content)
    @JvmStatic fun logInfo(tag: String?, content: Any?) = p(Log.INFO, tag, content)
    /**
     * w likewise takes only the tagged form; warn has both.
     */
    @JvmStatic fun w(tag: String?, content: Any?) = p(Log.WARN, tag, content)
    @JvmStatic fun warn(content: Any?) = p(Log.WARN, null, content)
    @JvmStatic fun warn(tag: String?, content: Any?) = p(Log.WARN, tag, content)
    @JvmStatic fun e(content: Any?) = p(Log.ERROR, null, content)
    @JvmStatic fun e(tag: String?, content: Any?) = p(Log.ERROR, tag, content)
    @JvmStatic fun error(content: Any?) = p(Log.ERROR, null, content)
    @JvmStatic fun error(tag: String?, content: Any?) = p(Log.ERROR, tag, content)
}
