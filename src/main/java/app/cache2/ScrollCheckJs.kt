/*
 * Receives top-of-page reports from page script through a JavascriptInterface method. Each report
 * is logged with the instance hash and navigation id, then the id is forwarded as expectedId, with
 * the flag, to ScrollTopState.
 */
package app.cache2

import android.webkit.JavascriptInterface
import app.util2.Logger2

/**
 * H5 通过此接口告知 App「当前是否在页面顶部」。
 */
internal class ScrollCheckJs(val coordinator: ScrollTopState) {
    @JavascriptInterface
    fun updateTopState(navigationId: Long, atTop: Boolean) {
        Logger2.logInfo(
            "ScrollCheckJs ==>",
            "[hashCode:${hashCode()}]" +
            "[navigationId:$navigationId]" +
            "[atTop:$atTop]"
        )
        coordinator.updateTopState(
            expectedId = navigationId,
            atTop = atTop
        )
    }
}
