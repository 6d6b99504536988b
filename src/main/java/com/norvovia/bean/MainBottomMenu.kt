/*
 * Describes one bottom-menu tab that builds its page lazily and caches it. Each subclass supplies
 * createFragment, and the fragment getter reuses the cached mFragment until it is missing,
 * detached or has no view, then builds a new one. mFragment is marked @Transient, so serialization
 * skips it. The companion holds shared factories, most of which read VzanSPUtils flags to choose
 * between the Tbs web page, the regular web page or a Flutter page.
 */
package com.norvovia.bean

import androidx.fragment.app.Fragment
import app.util2.ActivityManager2
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.flutter.bridge.FlutterBridgeHost
import com.norvovia.flutter.engine.FlutterEngineManager
import com.norvovia.flutter.navigation.FlutterFragmentFactory
import com.norvovia.flutter.navigation.FlutterPageSpecs
import com.norvovia.flutter.navigation.FlutterPersonalFragment
import com.norvovia.ui.fragment.LiveHomeFragment
import com.norvovia.ui.fragment.MallMainFragment
import com.norvovia.ui.fragment.NativeHomeFragment
import com.norvovia.ui.fragment.Review1Fragment
import com.norvovia.ui.fragment.Review2Fragment
import com.norvovia.ui.web.H5HomeFragment
import com.norvovia.ui.web.MessageFragment
import com.norvovia.ui.web.OpenLinkFragment
import com.norvovia.ui.web.ShopMainFragment
import com.norvovia.ui.web.WeFragment
import com.norvovia.ui.web.tbs.TbsH5HomeFragment
import com.norvovia.ui.web.tbs.TbsMallMainFragment
import com.norvovia.ui.web.tbs.TbsMessageFragment
import com.norvovia.ui.web.tbs.TbsOpenLinkFragment
import com.norvovia.ui.web.tbs.TbsShopMainFragment
import com.norvovia.ui.web.tbs.TbsWeFragment
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment

/**
 * 底部菜单
 */
sealed class MainBottomMenu(@Transient var mFragment: Fragment? = null) {

    /**
     * 底部菜单页面
     */
    val fragment: Fragment?
        get() {
            // A fragment that was added but has no view yet, or whose view was destroyed, also
            // counts as stale here and is replaced, so callers can receive a new instance while
            // the old one is still in the FragmentManager.
            if (mFragment == null || mFragment?.isDetached == true || mFragment?.view == null) {
                mFragment = createFragment()
            }
            return mFragment
        }

    /**
     * 底部菜单页面
     */
    abstract fun createFragment(): Fragment?

    /**
     * 底部菜单页面
     */
    fun currentFragment(): Fragment? {
        // Unlike the fragment getter, this never builds a page: it returns whatever is cached,
        // which may be null or a detached instance.
        return mFragment
    }

    /**
     * Each factory returns a new instance on every call; caching is left to the fragment getter.
     */
    companion object {

        /**
         * 首页视图(根据配置来创建)
         */
        internal fun createHomeFragment(): Fragment {
            // When the Tbs web flag is on, the Tbs variant is used; otherwise the regular web
            // fragment is returned.
            if (VzanSPUtils.isWebTbs()) {
                return TbsShopMainFragment.newInstance()
            }
            return ShopMainFragment.newInstance()
        }

        /**
         * 首页H5视图
         */
        internal fun createH5HomeFragment(): Fragment {
            if (VzanSPUtils.isWebTbs()) {
                return TbsH5HomeFragment.newInstance()
            }
            return H5HomeFragment.newInstance()
        }

        /**
         * Flutter 首页，使用栈中最上层的 FlutterBridgeHost 创建，没有时返回 null
         */
        internal fun createFlutterHomeFragment(): Fragment? {
            // The activity stack is scanned from the top down, so the most recent
            // FlutterBridgeHost is chosen; with none on the stack the result is null, and callers
            // must handle that.
            val host = ActivityManager2.getActivityStack()
                .asReversed()
                .firstOrNull { it is FlutterBridgeHost } as? FlutterBridgeHost
                ?: return null
            // Missing values become empty strings, so the spec is built even when there is no
            // stored zbid or no logged-in cookie; the final argument is always false here.
            val spec = FlutterPageSpecs.homePage(
                LiveRoomNotificationUtils.loadFirstZbid().orEmpty(),
                VzanSPUtils.getCookieBean()?.id.orEmpty(),
                false
            )
            // The engine id is tied to both spec and host, and the fragment then attaches to that
            // cached engine instead of starting its own.
            val engineId = FlutterEngineManager.getOrCreateFragmentEngineId(spec, host)
            return FlutterFragmentFactory.createCached(engineId)
        }

        /**
         * “我的”页面视图
         */
        internal fun createWeFragment(): Fragment {
            // isNativeMine is checked first, so if both flags are true the Flutter personal page
            // wins over TbsWeFragment.
            return if (VzanSPUtils.isNativeMine()) {
                FlutterPersonalFragment.newInstance()
            } else if (VzanSPUtils.isWebTbs()) {
                TbsWeFragment.newInstance()
            } else {
                WeFragment.createInstance()
            }
        }

        /**
         * 消息
         */
        internal fun createMsgFragment(type: String?): Fragment {
            // The type is passed through unchanged, including null.
            return if (VzanSPUtils.isWebTbs()) {
                TbsMessageFragment.newInstance(type)
            } else {
                MessageFragment.newInstance(type)
            }
        }

        /**
         * 短视频
         */
        internal fun createShortVideoFragment(): HomeShortVideoFragment {
            return HomeShortVideoFragment.newInstance()
        }

        /**
         *  创建原生首页
         */
        internal fun createNativeHomeFragment(): NativeHomeFragment {
            return NativeHomeFragment.newInstance()
        }

        /**
         * 创建 Review1Fragment
         */
        internal fun createReview1Fragment(): Review1Fragment {
            return Review1Fragment.create()
        }

        /**
         * 创建 Review2Fragment
         */
        internal fun createReview2Fragment(): Review2Fragment {
            return Review2Fragment.create()
        }

        /**
         * 创建原生直播
         */
        internal fun createLiveFragment(): LiveHomeFragment {
            return LiveHomeFragment.newInstance()
        }

        /**
         * 创建商城
         */
        internal fun createMallFragment(): Fragment {
            if (VzanSPUtils.isWebTbs()) {
                return TbsMallMainFragment.newInstance()
            }
            return MallMainFragment.newInstance()
        }


        /**
         *  连接打开
         */
        internal fun createOpenLinkFragment(url: String?): Fragment {
            if (VzanSPUtils.isWebTbs()) {
                // A null url is passed on as an empty string, so both link fragments always
                // receive a non-null value.
                return TbsOpenLinkFragment.newInstance(url ?: "")
            }
            return OpenLinkFragment.newInstance(url ?: "")
        }


    }

}
