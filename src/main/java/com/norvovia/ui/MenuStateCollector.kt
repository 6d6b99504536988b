/*
 * Shows the fragment of each newly selected bottom menu in the home activity's container. The menu
 * is dropped if the activity is gone, the menu is no longer current, or its fragment is already
 * visible. Home and type "27" menus that are Flutter-backed first wait for engine initialization
 * and preload their route. Because that wait suspends, the code checks zbId, union id and the
 * current menu again afterwards. A single transaction then hides or removes the other
 * "Menu"-tagged fragments, shows or adds the target, and switches the bar styling to or from
 * short-video mode.
 */
package com.norvovia.ui

import ads.PangolinSdkInitUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.vellevik.lib_base.base.enableEdgeToEdge
import com.norvovia.R
import com.norvovia.bean.LocalMainBottomMenu
import com.norvovia.bean.MainBottomMenu
import com.norvovia.bean.RemoteMainBottomMenu
import com.norvovia.flutter.engine.FlutterEngineManager
import com.norvovia.flutter.platform.ShortVideoVisibilityPlugin
import com.norvovia.utils.AppInitUtils
import io.flutter.embedding.android.FlutterFragment
import app.util2.VzanSPUtils
import app.util.hideViewSafely
import app.util.showView
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment

class MenuStateCollector(private val helper: HomeBottomMenuHelper) : suspend (MainBottomMenu?) -> Unit {
    /**
     * Reports to a FlutterFragment's ShortVideoVisibilityPlugin whether the fragment is added and
     * not hidden. Non-Flutter fragments are skipped, and so are engines without that plugin.
     */
    private fun updateShortVideoVisibility(fragment: Fragment) {
        if (fragment is FlutterFragment) {
            fragment.flutterEngine?.plugins?.get(ShortVideoVisibilityPlugin::class.java)
                .let { it as? ShortVideoVisibilityPlugin }
                ?.setVisible(fragment.isAdded && !fragment.isHidden)
        }
    }

    override suspend fun invoke(menu: MainBottomMenu?) {
        val activity = helper.mActivity.get() as HomeActivity? ?: return
        if (activity.isFinishing) return
        val currentMenu: MainBottomMenu = menu ?: return
        // Signalled before the staleness checks, so any non-null menu that is delivered completes
        // it, even one that is later dropped.
        helper.firstMenuDraw.complete()
        // Compares by identity: a menu replaced by a newer selection is ignored.
        if (helper.mCurrentMenuState.value !== currentMenu) return
        val currentFrag = currentMenu.currentFragment()
        if (currentFrag?.isAdded == true && !currentFrag.isHidden && currentFrag.isVisible) return
        // Only the home entry counts here: a remote menu of type "1" or a local Home menu, and
        // only when native home is enabled.
        val isNativeHomeReady = VzanSPUtils.isNativeHome() && when (currentMenu) {
            is RemoteMainBottomMenu -> currentMenu.type == "1"
            is LocalMainBottomMenu -> currentMenu.menuType == LocalMainBottomMenu.LocalMenuType.Home
        }
        val isRemoteFlutterSort27 =
            currentMenu is RemoteMainBottomMenu && currentMenu.type == "27"
        if (isNativeHomeReady || isRemoteFlutterSort27) {
            val expectedZbId = helper.zbId().orEmpty()
            val expectedStateKey = VzanSPUtils.getUnionId()
            FlutterEngineManager.awaitInitialization()
            if (activity.isDestroyed || activity.isFinishing) return
            if (expectedZbId != helper.zbId().orEmpty() || expectedStateKey != VzanSPUtils.getUnionId() || helper.mCurrentMenuState.value != currentMenu) return
            if (isNativeHomeReady) {
                FlutterEngineManager.preloadHome(expectedZbId)
            } else {
                // The preloaded sort-list route is passed along with only this menu, so only its
                // mall Flutter fragment can be pre-added.
                val sortListRoute = FlutterEngineManager.preloadSortListHome(expectedZbId)
                helper.preAddMallFlutterFragmentIfNeeded(listOf(currentMenu), sortListRoute)
            }
        }
        // The activity or the selection may have changed while preloading, so both are checked
        // again.
        if (activity.isDestroyed || activity.isFinishing) return
        if (helper.mCurrentMenuState.value != currentMenu) return
        val targetFragment = currentMenu.fragment ?: return
        val newTag = helper.createFragmentTag(currentMenu, targetFragment)
        val transaction = activity.supportFragmentManager.beginTransaction()
        val fragments = activity.supportFragmentManager.fragments
        val activeFragments = fragments.filter { it?.isAdded == true && !it.isHidden && it.isVisible }
        if (activeFragments.find { it is HomeShortVideoFragment } != null) {
            helper.mViewBinding.containerBottomLine.showView()
            helper.mViewBinding.composeViewMenu.setBackgroundResource(R.drawable.shape_home_bottom_navigation_bar_bg)
            helper.mViewBinding.rootFrame.setBackgroundResource(R.drawable.shape_home_bg)
            activity.enableEdgeToEdge(true, true)
        }
        // Only fragments whose tag starts with "Menu" are touched. Those not owned by any menu in
        // mMenusFlow are removed.
        fragments.forEach { fragment ->
            if (fragment == null || fragment.tag?.startsWith("Menu") != true) return@forEach
            val availableFragments = helper.mMenusFlow.value.mapNotNull { it.currentFragment() }
            if (!availableFragments.contains(fragment)) {
                transaction.remove(fragment)
                return@forEach
            }
            if (fragment.isAdded && fragment.view != null) {
                if (fragment is FlutterFragment) {
                    fragment.flutterEngine?.plugins?.get(ShortVideoVisibilityPlugin::class.java)
                        .let { it as? ShortVideoVisibilityPlugin }
                        ?.setVisible(false)
                }
                transaction.hide(fragment)
            } else {
                transaction.remove(fragment)
            }
        }
        if (fragments.contains(targetFragment)) {
            transaction.show(targetFragment)
        } else {
            transaction.add(helper.mViewBinding.container.id, targetFragment, newTag).show(targetFragment)
        }
        // Runs after the commit, so the plugin sees the final added and hidden state.
        transaction.runOnCommit {
            updateShortVideoVisibility(targetFragment)
        }
        if (targetFragment is HomeShortVideoFragment) {
            val openGray = PangolinSdkInitUtils.getOpenGrayFlow().value
            // The short-play SDK is initialized unless the gray flag is exactly true; null counts
            // as not open.
            if (openGray != true) {
                AppInitUtils.initShortPlaySDK()
            }
            helper.mViewBinding.containerBottomLine.hideViewSafely()
            helper.mViewBinding.composeViewMenu.setBackgroundResource(R.color.black)
            helper.mViewBinding.rootFrame.setBackgroundResource(R.color.black)
            activity.enableEdgeToEdge(false, false)
        }
        // For a Flutter target in a resumed activity, the transaction is committed synchronously
        // so the fragment is attached before onPostResume is invoked on it. All other cases commit
        // asynchronously, allowing state loss.
        if (targetFragment is FlutterFragment && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            transaction.commitNowAllowingStateLoss()
            targetFragment.onPostResume()
        } else {
            transaction.commitAllowingStateLoss()
        }
    }

}
