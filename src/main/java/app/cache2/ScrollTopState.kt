/*
 * Tracks per-page state for a WebView so that refresh is allowed only when the page is really at
 * its top. onNavigationStart begins a page by bumping navigationId and clearing both flags. The JS
 * bridge, which is given this instance, reports top state through updateTopState. Reports tagged
 * with an older id, or arriving after markMainFrameError, are ignored. canRefresh combines these
 * flags with the two view callbacks from the constructor.
 */
package app.cache2

import app.util2.Logger2

/** WebView 页面导航与滚动顶部状态。
 * 该类承载页面代次、顶部判定、主框架错误和 JS 状态回调，
 * H5页面刷新状态。
 * */
internal class ScrollTopState(
    val canScrollUp: () -> Boolean,
    val contentHeight: () -> Int,
) {
    /** 单调递增的页面代次。 */
    @Volatile
    private var navigationId = 0L

    /** 当前页面是否上报为滚动顶部。 */
    @Volatile
    private var h5AtTop = false

    /** 当前页面主框架是否失败，防止 H5 状态误判。 */
    @Volatile
    private var mainFrameError = false

    /** 页面内 JS 滚动状态回调。 */
    private val jsBridge = ScrollCheckJs(this)

    fun getJsBridge(): ScrollCheckJs = jsBridge
    /**
     * Only the top flag is cleared; the navigation id and the error flag stay as they are.
     */
    fun resetTopState() {
        h5AtTop = false
        Logger2.log(
            "ScrollCheckJs ==>",
            "[hashCode:${hashCode()}][navigationId:${navigationId}][h5AtTop:${h5AtTop}][mainFrameError:${mainFrameError}]",
        )
    }


    /**
     * Returns the current navigationId in formatted string form; the hash logged here belongs to
     * that string, not to this object.
     */
    fun describeNavigation(url: String?): String {
        val id = NavigationIdFormatter.formatNavigationId(navigationId)
        Logger2.log(
            "ScrollCheckJs ==>",
            "[hashCode:${id.hashCode()}][navigationId:${navigationId}][h5AtTop:${h5AtTop}][mainFrameError:${mainFrameError}][url = $url]",
        )
        return id
    }

    fun markMainFrameError() {
        mainFrameError = true
        Logger2.log(
            "ScrollCheckJs ==>",
            "[hashCode:${hashCode()}][navigationId:${navigationId}][h5AtTop:${h5AtTop}][mainFrameError:${mainFrameError}]",
        )
    }

    /**
     * 仅当代次一致且主框架未出错时更新 h5AtTop 字段。
     */
    internal fun updateTopState(expectedId: Long, atTop: Boolean) {
        // Example: a report tagged 3 that arrives after navigation 4 has started is dropped.
        if (expectedId == navigationId && !mainFrameError) h5AtTop = atTop
        Logger2.log(
            "ScrollCheckJs ==>",
            "[hashCode:${hashCode()}][navigationId:${navigationId}][h5AtTop:${h5AtTop}][mainFrameError:${mainFrameError}]",
        )
    }

    fun onNavigationStart(url: String? = null) {
        navigationId++
        h5AtTop = false
        mainFrameError = false
        Logger2.log(
            "ScrollCheckJs ==>",
            "[hashCode:${hashCode()}][navigationId:${navigationId}][h5AtTop:${h5AtTop}][mainFrameError:${mainFrameError}][url = $url]",
        )
    }

    fun canRefresh(): Boolean {
        // A failed main frame or zero content height always allows refresh, since no H5 top report
        // can then be relied on.
        if (mainFrameError || contentHeight() <= 0) return true
        if (h5AtTop) {
            val canScrollUp = canScrollUp()
            Logger2.log(
                "ScrollCheckJs ==>",
                "[hashCode:${hashCode()}][navigationId:${navigationId}][h5AtTop:${h5AtTop}][mainFrameError:${mainFrameError}][canRefresh:$canScrollUp]"
            )
            // Otherwise refresh needs both the page's own top report and a view that cannot scroll
            // up; either one alone gives false.
            if (!canScrollUp) return true
        }
        return false
    }

}
