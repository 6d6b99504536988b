/*
 * Remote-configured bottom navigation tabs that build their page fragment from a numeric type code
 * and an optional link. checkConfigLink rewrites relative links in place against a host, and
 * filterMenu drops entries that no branch of createFragment can handle. createFragment then picks
 * a native, Flutter or open-link fragment. Flutter tabs need an activity implementing
 * FlutterBridgeHost on the activity stack and wrap a cached engine.
 */
package com.norvovia.bean

import androidx.fragment.app.Fragment
import com.norvovia.flutter.bridge.FlutterBridgeHost
import com.norvovia.flutter.bridge.FlutterBridgeRegistry
import com.norvovia.flutter.engine.FlutterEngineManager
import com.norvovia.flutter.model.FlutterNavigationRequest
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.flutter.navigation.FlutterFragmentFactory
import com.norvovia.flutter.navigation.FlutterPageSpecs
import com.norvovia.flutter.navigation.ShortVideoRoutes
import app.util2.ActivityManager2
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils

data class RemoteMainBottomMenu(
    val id: String? = "",
    val type: String? = "",
    val title: String? = "",
    var link: String? = "",
    val defaultImg: String? = "",
    val focusImg: String? = "",
    val createTime: Long? = null
) : MainBottomMenu() {
    override fun createFragment(): Fragment? {
        // Type "37" skips this test so it always gets the native short video fragment. Any other
        // type goes to Flutter short video when it is "6" or its link parses as a short-video
        // route.
        if (type != MENU_TYPE_SHORT_VIDEO) {
            if (type == "6" || ShortVideoRoutes.fromUrl(link) != null) {
                return createFlutterShortVideoFragment()
            }
        }
        return when (type) {
            MENU_TYPE_HOME -> {
                // The isNativeHome flag being true selects the Flutter home fragment, not the
                // native one.
                if (VzanSPUtils.isNativeHome()) {
                    createFlutterHomeFragment()
                } else {
                    createHomeFragment()
                }
            }
            MENU_TYPE_MINE -> createWeFragment()
            MENU_TYPE_SHORT_VIDEO -> createShortVideoFragment()
            MAIN_BOTTOM_MENU_TYPE_MALL -> createFlutterSortListFragment()
            MENU_TYPE_MESSAGE -> createMsgFragment(link)
            else -> {
                // Unknown types open their link; filterMenu keeps such items only when the link is
                // non-empty.
                createOpenLinkFragment(link)
            }
        }
    }

    private fun createFlutterShortVideoFragment(): Fragment? {
        // Uses the topmost FlutterBridgeHost activity. If there is none, no fragment is built and
        // the tab gets null.
        val host = ActivityManager2.getActivityStack().lastOrNull { it is FlutterBridgeHost } as? FlutterBridgeHost
            ?: return null
        val routeZbid = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
        val spec: FlutterPageSpec = ShortVideoRoutes.tab(link, routeZbid)
        val engineId = FlutterEngineManager.getOrCreateFragmentEngineId(spec, host)
        // The engine is navigated and notified of the zbid before the fragment wraps it. An empty
        // zbid is passed when none is stored.
        FlutterEngineManager.navigate(engineId, FlutterNavigationRequest(spec.route, spec.arguments))
        FlutterBridgeRegistry.notifySessionChanged(engineId, routeZbid)
        return FlutterFragmentFactory.createCached(engineId)
    }

    private fun createFlutterSortListFragment(): Fragment? {
        val host = ActivityManager2.getActivityStack().lastOrNull { it is FlutterBridgeHost } as? FlutterBridgeHost
            ?: return null
        val engineId = FlutterEngineManager.getOrCreateFragmentEngineId(
            FlutterPageSpecs.homeSortList(
                zbId = LiveRoomNotificationUtils.loadFirstZbid().orEmpty(),
                userId = VzanSPUtils.getCookieBean()?.id.orEmpty(),
                orderOnly = false
            ),
            host
        )
        return FlutterFragmentFactory.createCached(engineId)
    }

    companion object {
        const val MENU_TYPE_HOME = "1"
        const val MENU_TYPE_MINE = "2"
        const val MENU_TYPE_MESSAGE = "22"
        const val MENU_TYPE_SHORT_VIDEO = "37"
        const val MAIN_BOTTOM_MENU_TYPE_MALL = "27"
        fun checkConfigLink(
            host: String,
            list: List<RemoteMainBottomMenu>?
        ): List<RemoteMainBottomMenu>? {
            list?.forEach {
                val link = it.link.orEmpty()
                if (link.isNotEmpty() && !link.startsWith("http")) {
                    it.link = host.removeSuffix("/") + "/" + link.removePrefix("/")
                }
            }
            return list
        }

        /**
         * 这里过滤掉type不是已知类型且link为空的项目
         */
        fun filterMenu(list: List<RemoteMainBottomMenu>?): List<RemoteMainBottomMenu>? {
            return list?.filter {
                // "6" has no constant but is kept because createFragment routes it to Flutter
                // short video.
                if (it.type == MENU_TYPE_HOME
                    || it.type == "6"
                    || it.type == MENU_TYPE_MINE
                    || it.type == MENU_TYPE_SHORT_VIDEO
                    || it.type == MENU_TYPE_MESSAGE
                    || it.type == MAIN_BOTTOM_MENU_TYPE_MALL
                ) {
                    true
                } else {
                    !it.link.isNullOrEmpty()
                }
            }
        }
    }
}
