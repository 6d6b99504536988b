/*
 * Keeps one in-memory timestamp starting at 0; isEnabled always returns true.
 */
package store

// 防抖点击共用的存储：各监听器读写同一个上次点击时间
object KeyValueStore {
    private var lastClickTime = 0L

    fun isEnabled() = true

    fun getLastClickTime() = lastClickTime

    fun setLastClickTime(value: Long) {
        lastClickTime = value
    }
}
