/*
 * Runs the wrapped action only when more than intervalMillis has passed since the last accepted
 * click, measured with elapsedRealtime.
 */
package app.ui.common

import android.os.SystemClock
import android.view.View
import store.KeyValueStore

/**
 * 防抖点击监听器 - 避免快速连续点击
 *
 * 使用方式：
 * ```
 * button.setOnClickListener(DebouncedClickListener {
 *     // 处理点击
 * })
 * ```
 */
class DebouncedClickListener(
    private val intervalMillis: Long = 500,
    private var action: (View) -> Unit
) : View.OnClickListener {

    // 共享存储启用时读写其中的上次点击时间，否则使用本实例记录的时间
    private var lastClickTime: Long = 0
        get() = if (KeyValueStore.isEnabled()) KeyValueStore.getLastClickTime() else field
        set(value) {
            if (KeyValueStore.isEnabled()) {
                KeyValueStore.setLastClickTime(value)
            } else {
                field = value
            }
        }

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // At 500 ms, with a click accepted at 1000, a click at 1400 is dropped and leaves the time
        // unchanged, and a click at 1600 runs.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime
            action(v)
        }
    }
}
