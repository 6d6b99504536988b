/*
 * Drives the home screen's bottom menu. The menu list, the selected menu, a startup state and an
 * optional remote theme color live in state flows that the Compose bar renders. They are filled
 * from a cached snapshot, the remote menu config or the local menu list. onCreate publishes the
 * initial menu, tracks selections, refreshes when the view model reports Ready, and resets on
 * later room changes. Remote and local publishes bump refreshGeneration and save a snapshot keyed
 * by account and room. The helper also manages tagged menu fragments and hides the bar during
 * keyboard input or fullscreen video.
 */
package com.norvovia.ui

import android.content.Context
import android.os.SystemClock
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.api.HomeManager
import app.util2.JsonUtils
import app.util2.LiveRoomNotificationUtils
import app.util2.Toaster
import app.util2.VzanSPUtils
import coil3.compose.AsyncImage
import com.norvovia.bean.LocalMainBottomMenu
import com.norvovia.bean.MainBottomMenu
import com.norvovia.bean.RemoteMainBottomMenu
import com.norvovia.databinding.ActivityHomeBinding
import com.norvovia.utils.ClusterType
import com.norvovia.utils.ColorUtils
import com.norvovia.utils.SiteInfoDataStore
import com.norvovia.viewmodel.HomeViewModelState
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页底部菜单：菜单来源（缓存快照/远程/本地）、主题色、Tab 页面切换
 */
class HomeBottomMenuHelper(activity: HomeActivity) : DefaultLifecycleObserver {

    /**
     * Failed is shown only while no menus are published; any successful publish sets Ready.
     */
    enum class StartupState { Loading, Ready, Failed }

    /**
     * Cached publishes do not bump refreshGeneration and are skipped when the same ids are already
     * shown.
     */
    enum class MenuSource { Cached, Remote, Local }

    /**
     * Stored as JSON. mode "remote" carries the remote list, while "local" carries the class names
     * of the local menu types.
     */
    data class MenuSnapshot(
        val version: Int,
        val scope: String?,
        val savedAt: Long,
        val mode: String,
        val remote: List<RemoteMainBottomMenu>? = null,
        val localTypes: List<String>? = null,
    )

    /**
     * A weak reference, so methods return early once the activity is gone.
     */
    val mActivity = WeakReference(activity)
    val mViewBinding: ActivityHomeBinding by lazy { activity.homeBinding() }
    val mMenusFlow = MutableStateFlow<List<MainBottomMenu>>(emptyList())
    val mCurrentMenuState = MutableStateFlow<MainBottomMenu?>(null)
    val mStartupState = MutableStateFlow(StartupState.Loading)
    val mRemoteThemeColorState = MutableStateFlow<Color?>(null)
    val firstMenuDraw = Job()
    /**
     * Incremented by each remote or local publish; onCreate passes its current value to the
     * initial publish.
     */
    var refreshGeneration = 0L
    /**
     * Time of the last selection change, used on resume to measure how long ago it happened.
     */
    private var selectedAt = 0L
    private var imeVisible = false
    private var videoFullscreen = false
    private val preferences by lazy { activity.getSharedPreferences("home_bottom_menu", Context.MODE_PRIVATE) }

    fun currentMenuState(): StateFlow<MainBottomMenu?> = mCurrentMenuState

    fun currentFragment(): Fragment? = mCurrentMenuState.value?.currentFragment()

    fun zbId(): String? = LiveRoomNotificationUtils.loadFirstZbid()

    /**
     * Keyed by union id, user id and room id, for example "u:7:" for union id "u", id "7" and no
     * room.
     */
    fun cacheScope(): String = "${VzanSPUtils.getUnionId()}:${VzanSPUtils.getId()}:${zbId().orEmpty()}"

    /**
     * Lets stale failures, reported for another account, room or audit mode, be ignored.
     */
    fun configurationMatches(state: HomeViewModelState): Boolean =
        state.unionId == VzanSPUtils.getUnionId() && state.id == VzanSPUtils.getId() &&
            state.zbId == zbId().orEmpty() && state.auditVersion == VzanSPUtils.isAuditVersion()

    private fun remoteEnabled() = ClusterType.fromValue("2") != ClusterType.STYLE_3

    override fun onCreate(owner: LifecycleOwner) {
        val activity = mActivity.get() ?: return
        // The bar is composed before any menu arrives and renders from the flows as they fill.
        mViewBinding.composeViewMenu.setContent { BottomBar() }
        activity.lifecycleScope.launch {
            // The initial publish is run with the current scope, generation and preferences.
            PublishInitialMenu(cacheScope(), this@HomeBottomMenuHelper, refreshGeneration, preferences)(this)
        }
        activity.lifecycleScope.launch {
            val collector = MenuStateCollector(this@HomeBottomMenuHelper)
            // The timestamp is set before the collector handles each value, the initial null
            // included.
            mCurrentMenuState.collect { selectedAt = SystemClock.elapsedRealtime(); collector(it) }
        }
        activity.lifecycleScope.launch {
            activity.getModelState().collect { state ->
                when (state?.status) {
                    HomeViewModelState.Status.Ready ->
                        activity.lifecycleScope.launch(block = RefreshMenuTask(false, state, this@HomeBottomMenuHelper, remoteEnabled()))
                    // A failure shows only if it belongs to the current configuration.
                    HomeViewModelState.Status.Failed -> if (configurationMatches(state)) showRefreshFailure()
                    else -> {}
                }
            }
        }
        activity.lifecycleScope.launch {
            // drop(1) skips the current room id, so only later room changes reset the startup
            // state.
            LiveRoomNotificationUtils.zbidFlow.drop(1).collect(StartupResetCollector(this@HomeBottomMenuHelper))
        }
    }

    fun updateBottomMenu() {
        val activity = mActivity.get() ?: return
        // A manual refresh, with no view model state and the first flag true.
        activity.lifecycleScope.launch(block = RefreshMenuTask(true, null, this, remoteEnabled()))
    }

    suspend fun updateRemoteBottomMenu() {
        // The menu is fetched on the IO dispatcher, then filtered, then checked against the stored
        // domain.
        val menus = RemoteMainBottomMenu.checkConfigLink(VzanSPUtils.getDomainUrl(), RemoteMainBottomMenu.filterMenu(
            withContext(Dispatchers.IO, MainBottomMenuFetcher(zbId().orEmpty()))?.menus
        ))
        // An empty result throws before anything is published or saved, so callers see a failure.
        if (menus.isNullOrEmpty()) throw IllegalStateException("empty menus")
        HomeManager.getSiteInfoModule(hashMapOf("zbId" to zbId().orEmpty())).dataBean?.let { SiteInfoDataStore.saveSiteInfo(it) }
        // A theme color that is missing or fails to parse falls back to DEFAULT_THEME_COLOR.
        mRemoteThemeColorState.value = ColorUtils.parseColor(ThemeColorLoader()(), DEFAULT_THEME_COLOR)
        publishMenus(menus, MenuSource.Remote)
        saveSnapshot(MenuSnapshot(HomeMenuStartupPolicy.VERSION, cacheScope(), System.currentTimeMillis(), "remote", remote = menus))
    }

    suspend fun updateLocalBottomMenu() {
        val menus = LocalMainBottomMenu.createMenuList()
        // Clearing the remote color makes the bar use each local menu's own color resources.
        mRemoteThemeColorState.value = null
        publishMenus(menus, MenuSource.Local)
        saveSnapshot(
            MenuSnapshot(HomeMenuStartupPolicy.VERSION, cacheScope(), System.currentTimeMillis(), "local",
                localTypes = menus.map { it.menuType::class.java.name })
        )
    }

    private fun saveSnapshot(snapshot: MenuSnapshot) {
        // apply writes asynchronously, so the snapshot may land after this returns.
        preferences.edit().putString("snapshot", JsonUtils.getGson().toJson(snapshot)).apply()
    }

    fun publishMenus(menus: List<MainBottomMenu>, source: MenuSource) {
        // The generation bumps even when the list turns out unchanged.
        if (source != MenuSource.Cached) refreshGeneration++
        val selected = HomeMenuStartupPolicy.findMenuById(menuStableId(mCurrentMenuState.value), menus, ::menuStableId)
        // With identical ids, a Cached publish stops here, while Remote or Local keep the existing
        // objects and selection but still mark Ready. Otherwise the list is replaced, and
        // selection moves to the new menu that findMenuById matches to the old selection's id.
        if (mMenusFlow.value.isNotEmpty() && mMenusFlow.value.map(::menuStableId) == menus.map(::menuStableId)) {
            if (source == MenuSource.Cached) return
        } else {
            mMenusFlow.value = menus
            mCurrentMenuState.value = selected
        }
        mStartupState.value = StartupState.Ready
        // The source name is recorded as "cached", "remote" or "local".
        mActivity.get()?.recordMenuDraw(source.name.lowercase())
    }

    fun selectMenuByName(name: Any?) {
        // Names missing from TAB_TYPES are ignored.
        val (remoteType, localType) = TAB_TYPES[name] ?: return
        // The first menu matching the remote or local type is selected; no match leaves the
        // selection unchanged.
        mMenusFlow.value.firstOrNull {
            it is RemoteMainBottomMenu && it.type == remoteType || it is LocalMainBottomMenu && it.menuType == localType
        }?.let { mCurrentMenuState.value = it }
    }

    fun showRefreshFailure() {
        // While menus are shown, a failed refresh stays silent.
        if (mMenusFlow.value.isNotEmpty()) return
        mStartupState.value = StartupState.Failed
        Toaster.showShort("菜单加载失败，点击重试")
    }

    /**
     * A data-class copy gives a new instance, which the bar's identity check treats as a different
     * menu.
     */
    fun copyMenu(menu: MainBottomMenu): MainBottomMenu = when (menu) {
        is RemoteMainBottomMenu -> menu.copy()
        is LocalMainBottomMenu -> menu.copy()
    }

    /**
     * A remote id that is blank falls back to "type:link", for example type 1 and link "/a" give
     * "1:/a". A local menu uses its type's class name, and null gives "".
     */
    fun menuStableId(menu: MainBottomMenu?): String = when (menu) {
        is RemoteMainBottomMenu -> menu.id.takeUnless { it.isNullOrBlank() } ?: "${menu.type}:${menu.link}"
        is LocalMainBottomMenu -> menu.menuType::class.java.name
        null -> ""
    }

    /**
     * The "Menu_" prefix is what clearAllFragment matches.
     */
    fun createFragmentTag(menu: MainBottomMenu, fragment: Fragment): String =
        "Menu_${menuStableId(menu)}_${fragment.javaClass.simpleName}"

    fun clearAllFragment() {
        val fm = mActivity.get()?.supportFragmentManager ?: return
        val transaction = fm.beginTransaction()
        // All menu-tagged fragments are removed in one transaction, committed at once even after
        // state is saved.
        fm.fragments.filter { it.tag?.startsWith("Menu") == true }.forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
    }

    fun preAddMallFlutterFragmentIfNeeded(menus: List<MainBottomMenu>, sortListRoute: String) {
        val fm = mActivity.get()?.supportFragmentManager ?: return
        // Only remote mall menus are handled; each fragment is added hidden to the container
        // before the tab is chosen.
        menus.filter { it is RemoteMainBottomMenu && it.type == RemoteMainBottomMenu.MAIN_BOTTOM_MENU_TYPE_MALL }.forEach { menu ->
            val fragment = menu.fragment ?: return@forEach
            // Fragments already added are skipped, so repeated calls add nothing.
            if (!fragment.isAdded) {
                fm.beginTransaction().add(mViewBinding.container.id, fragment, createFragmentTag(menu, fragment))
                    .hide(fragment).commitNowAllowingStateLoss()
            }
        }
    }

    fun onNewIntent() {
        // Retries only after a failed startup.
        if (mStartupState.value == StartupState.Failed) updateBottomMenu()
    }

    fun onHostPostResume() {
        val current = mCurrentMenuState.value ?: return
        val fragment = current.currentFragment()
        // Passes the time since selection and whether the fragment is added and resumed; a null
        // result means nothing to recover.
        val recovery = HomeMenuResumePolicy.recoverSelection(
            mMenusFlow.value, current, SystemClock.elapsedRealtime() - selectedAt,
            fragment?.isAdded == true, fragment?.isResumed == true, ::copyMenu
        ) ?: return
        mMenusFlow.value = recovery.menus
        mCurrentMenuState.value = recovery.selected
    }

    fun onImeVisibilityChanged(visible: Boolean) {
        imeVisible = visible
        // The bar shows only when neither the keyboard nor fullscreen video is active.
        mViewBinding.composeViewMenu.isVisible = !imeVisible && !videoFullscreen
    }

    fun onVideoFullscreenChanged(fullscreen: Boolean) {
        videoFullscreen = fullscreen
        mViewBinding.composeViewMenu.isVisible = !imeVisible && !videoFullscreen
    }

    @androidx.compose.runtime.Composable
    private fun BottomBar() {
        val menus by mMenusFlow.collectAsState()
        val current by mCurrentMenuState.collectAsState()
        val startup by mStartupState.collectAsState()
        val themeColor by mRemoteThemeColorState.collectAsState()
        // The retry text appears only with no menus; tapping it reruns the refresh.
        if (startup == StartupState.Failed && menus.isEmpty()) {
            Text("菜单加载失败，点击重试", Modifier.fillMaxWidth().clickable { updateBottomMenu() }.padding(16.dp))
            return
        }
        Row(Modifier.fillMaxWidth()) {
            menus.forEach { menu ->
                val selected = menu === current
                // Selection is by identity (===), so a copied menu is not selected until it is set
                // as current; a tap sets it.
                Column(
                    Modifier.weight(1f).clickable { mCurrentMenuState.value = menu }.padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    when (menu) {
                        is RemoteMainBottomMenu -> {
                            // Remote menus switch between their focus and default images. Their
                            // title uses the remote theme color, or the default.
                            AsyncImage(if (selected) menu.focusImg else menu.defaultImg, menu.title, Modifier.size(24.dp))
                            Text(menu.title.orEmpty(), fontSize = 11.sp,
                                color = if (selected) themeColor ?: DEFAULT_THEME_COLOR else Color.Gray)
                        }
                        is LocalMainBottomMenu -> {
                            // Local menus draw their own icon and color resources.
                            Image(painterResource(if (selected) menu.iconSelected else menu.iconNormal), menu.name, Modifier.size(24.dp))
                            Text(menu.name.orEmpty(), fontSize = 11.sp,
                                color = colorResource(if (selected) menu.nameColorSelected else menu.nameColorNormal))
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used when no remote color is loaded or parsing fails.
         */
        val DEFAULT_THEME_COLOR = Color(0xFFFF4B33)
        /**
         * Maps tab names to a pair of remote and local menu types. The five JuDianTong names have
         * no remote type.
         */
        private val TAB_TYPES = mapOf(
            "ShopMain" to (RemoteMainBottomMenu.MENU_TYPE_HOME to LocalMainBottomMenu.LocalMenuType.Home),
            "MallMain" to (RemoteMainBottomMenu.MAIN_BOTTOM_MENU_TYPE_MALL to LocalMainBottomMenu.LocalMenuType.Mall),
            "PersonalCenter" to (RemoteMainBottomMenu.MENU_TYPE_MINE to LocalMainBottomMenu.LocalMenuType.Mine),
            "FlutterShortVideo" to (RemoteMainBottomMenu.MENU_TYPE_SHORT_VIDEO to LocalMainBottomMenu.LocalMenuType.ShortPlay),
            "introduction" to (null to LocalMainBottomMenu.LocalMenuType.JuDianTongHome),
            "home" to (null to LocalMainBottomMenu.LocalMenuType.JuDianTongProjectLibrary),
            "work" to (null to LocalMainBottomMenu.LocalMenuType.JuDianTongWorkbench),
            "business" to (null to LocalMainBottomMenu.LocalMenuType.JuDianTongBusinessSchool),
            "mine" to (null to LocalMainBottomMenu.LocalMenuType.JuDianTongMine),
        )
    }
}
