/*
 * Receives scroll position changes; the default implementation does nothing.
 */
package listener

/** DJX 滚动容器的滚动回调 */
interface OnDJXScrollerListener {
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {}
}
