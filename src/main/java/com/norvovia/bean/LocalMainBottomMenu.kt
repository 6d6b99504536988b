/*
 * Builds the main screen's bottom tab list and maps each tab to the page fragment it opens.
 * createMenuList returns one of two sets. The first is a fixed five-tab set of management pages.
 * The second is a general set put together from per-tab builders, each of which returns null to
 * drop its tab based on audit mode, distribution channel, shop switch state, home style or link
 * checks. Each entry keeps its tab kind plus label, icon and color resources, and createFragment
 * later switches on that kind to create the page. Labels and switch states are read when the list
 * is built, so a list reflects settings only at that moment.
 */
package com.norvovia.bean

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.core.AppInitializer
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.vellevik.lib_base.bean.ShopSwitchBean
import com.norvovia.R
import com.norvovia.ui.fragment.MallMainFragment
import com.norvovia.ui.fragment.manage.ManageBusinessFragment
import com.norvovia.ui.fragment.manage.ManageHomeFragment
import com.norvovia.ui.fragment.manage.ManageIntroductionFragment
import com.norvovia.ui.fragment.manage.ManageMeFragment
import com.norvovia.ui.fragment.manage.ManageWorkbenchFragment
import com.norvovia.ui.web.MessageFragment
import com.norvovia.utils.AppInitUtils
import com.norvovia.utils.ClusterType
import com.norvovia.utils.HomeStyle

/**
 * One bottom tab: menuType selects which fragment createFragment builds, and the remaining fields
 * only describe how the tab is drawn. The two color fields default to the same resources that
 * createMenu uses as its defaults.
 */
data class LocalMainBottomMenu(
    /** 底部菜单类型 */
    val menuType: LocalMenuType,
    /** 菜单名称 */
    val name: String? = null,
    /** 未选中时的菜单图标 */
    @DrawableRes val iconNormal: Int,
    /** 选中时的菜单图标 */
    @DrawableRes val iconSelected: Int,
    /** 菜单名称颜色，未选中 */
    @ColorRes val nameColorNormal: Int = R.color.tab_text_color,
    /** 菜单名称颜色，已选中 */
    @ColorRes val nameColorSelected: Int = R.color.tab_select_text_color,

    val createTime: Long? = null
) : MainBottomMenu() {
    /**
     * A closed set of tab kinds. createFragment's when has no else branch and its function needs a
     * return value, so adding a kind here requires a matching branch there or the code stops
     * compiling.
     */
    sealed interface LocalMenuType {
        data object Home : LocalMenuType
        data object ShortPlay : LocalMenuType
        data object Review1 : LocalMenuType
        data object Review2 : LocalMenuType
        data object Live : LocalMenuType
        data object Mall : LocalMenuType
        data object Message : LocalMenuType
        data object Mine : LocalMenuType

        //局点通底部tab
        data object JuDianTongHome : LocalMenuType
        data object JuDianTongProjectLibrary : LocalMenuType
        data object JuDianTongWorkbench : LocalMenuType
        data object JuDianTongBusinessSchool : LocalMenuType
        data object JuDianTongMine : LocalMenuType

        // 新原生首页
        data object NativeHome : LocalMenuType
    }

    companion object {
        /**
         * Entry point for building tabs. Each call reads preferences, channel and shop state anew,
         * so callers must call it again to pick up changes in those values.
         */
        fun createMenuList(): List<LocalMainBottomMenu> {
            // When the resolved cluster type is STYLE_3, the management set fully replaces the
            // general set. Entries from the two sets are never mixed.
            if (ClusterType.fromValue("2") == ClusterType.STYLE_3) {
                return createJuDianTongMenus()
            }
            return createMenus()
        }

        // 局点通底部menu
        private fun createJuDianTongMenus(): List<LocalMainBottomMenu> {
            // This set has no conditions: it always yields these five tabs in this order, whatever
            // the audit or shop state.
            return listOf(
                // 首页
                createMenu(
                    menuType = LocalMenuType.JuDianTongHome,
                    name = getString(R.string.home_tab_mg_home),
                    iconNormal = R.mipmap.icon_tab_mg_home_normal,
                    iconSelected = R.mipmap.icon_tab_mg_home,
                ),
                //工程项目库
                createMenu(
                    menuType = LocalMenuType.JuDianTongProjectLibrary,
                    name = getString(R.string.home_tab_mg_project),
                    iconNormal = R.mipmap.icon_tab_mg_intro_normal,
                    iconSelected = R.mipmap.icon_tab_mg_intro,
                ),
                //工作台
                createMenu(
                    menuType = LocalMenuType.JuDianTongWorkbench,
                    name = getString(R.string.home_tab_mg_work),
                    iconNormal = R.mipmap.icon_tab_mg_work_normal,
                    iconSelected = R.mipmap.icon_tab_mg_work,
                ),
                //商学院
                createMenu(
                    menuType = LocalMenuType.JuDianTongBusinessSchool,
                    name = getString(R.string.home_tab_mg_business),
                    iconNormal = R.mipmap.icon_tab_mg_business_normal,
                    iconSelected = R.mipmap.icon_tab_mg_business,
                ),
                //我的
                createMenu(
                    menuType = LocalMenuType.JuDianTongMine,
                    name = getString(R.string.home_tab_mg_me),
                    iconNormal = R.mipmap.icon_tab_mg_me_normal,
                    iconSelected = R.mipmap.icon_tab_mg_me,
                ),
            )
        }

        private fun createMenus(): List<LocalMainBottomMenu> {
            // The order of the add calls below is the order of the tabs in the returned list. A
            // builder that returns null leaves no gap, so later tabs move up.
            val menus = mutableListOf<LocalMainBottomMenu>()
            // 首页
            createHomeMenu()?.let { menus.add(it) }
            // 认证
            createReview1Menu()?.let { menus.add(it) }
            // 直播
            createLiveMenu()?.let { menus.add(it) }
            // 商城
            createMallMenu()?.let { menus.add(it) }
            // 消息
            createMsgMenu()?.let { menus.add(it) }
            // 签到
            createReview2Menu()?.let { menus.add(it) }
            // 短剧
            createShortPlay()?.let { menus.add(it) }
            // 我
            createWeMenu()?.let { menus.add(it) }
            // The list is never empty, because createWeMenu always returns a menu.
            return menus
        }

        /**
         * Thin wrapper over the constructor that passes arguments by position. It never sets
         * createTime, so every menu built here has createTime null.
         */
        private fun createMenu(
            menuType: LocalMenuType,
            name: String?,
            @DrawableRes iconNormal: Int,
            @DrawableRes iconSelected: Int,
            @ColorRes nameColorNormal: Int = R.color.tab_text_color,
            @ColorRes nameColorSelected: Int = R.color.tab_select_text_color,
        ) = LocalMainBottomMenu(
            menuType,
            name,
            iconNormal,
            iconSelected,
            nameColorNormal,
            nameColorSelected
        )

        private fun createReview1Menu(): LocalMainBottomMenu? {
            // The review tab exists only in audit mode. Outside audit mode it is dropped before
            // the channel is even checked.
            if (!VzanSPUtils.isAuditVersion()) {
                return null
            }
            // 仅在这些渠道显示
            if (!"vivo\u3001oppo\u3001xiaomi\u3001yingyongbao\u3001huawei\u3001honor\u3001vzan".contains(AppInitUtils.getUMChannelName())) {
                return null
            }
            return createMenu(
                menuType = LocalMenuType.Review1,
                name = getString(R.string.home_tab_review1),
                iconNormal = R.drawable.ic_tab_points_normal,
                iconSelected = R.drawable.ic_tab_points_selected,
            )
        }

        private fun createReview2Menu(): LocalMainBottomMenu? {
            if (!VzanSPUtils.isAuditVersion()) {
                return null
            }
            if (!"".contains(AppInitUtils.getUMChannelName())) {
                return null
            }
            return createMenu(
                menuType = LocalMenuType.Review2,
                name = getString(R.string.home_tab_review2),
                iconNormal = R.drawable.ic_tab_signin_normal,
                iconSelected = R.drawable.ic_tab_signin_selected,
            )
        }

        /**
         * Although its kind is Home, this tab uses the shop label and shop icons, and
         * createFragment opens the home page for it.
         */
        private fun createHomeMenu(): LocalMainBottomMenu? {
            if (VzanSPUtils.isAuditVersion() && "".contains(AppInitUtils.getUMChannelName())) {
                return null
            }
            if (VzanSPUtils.isAuditVersion() && "".contains(AppInitUtils.getUMChannelName())) {
                return null
            }
            // 商城未开启时不显示店铺tab
            val shopSwitch: ShopSwitchBean? = LiveRoomNotificationUtils.shopSwitchFlow.value
            // The shop switch value is read once, at build time. A null value (no state available
            // yet) or mallOpen being false or null both hide the tab, and a later change to the
            // switch is only seen if the list is rebuilt.
            if (shopSwitch?.mallOpen != true) {
                return null
            }
            return createMenu(
                menuType = LocalMenuType.Home,
                name = getString(R.string.home_tab_shop),
                iconNormal = R.mipmap.icon_main_shop_normal,
                iconSelected = R.mipmap.icon_main_shop_highlight,
            )
        }

        private fun createLiveMenu(): LocalMainBottomMenu? {
            // The live tab is dropped whenever the home style resolved from this argument equals
            // STYLE_0. Otherwise it is always included.
            if (HomeStyle.fromValue("0") == HomeStyle.STYLE_0) {
                return null
            }
            return createMenu(
                menuType = LocalMenuType.Live,
                name = getString(R.string.home_tab_live),
                iconNormal = R.mipmap.icon_tab_live_normal,
                iconSelected = R.mipmap.icon_tab_live,
            )
        }

        private fun createMallMenu(): LocalMainBottomMenu? {
            // Visibility is delegated to MallMainFragment, so the mall tab appears exactly when
            // that fragment reports that a shop link should show.
            if(!MallMainFragment.shouldShowShopLink()) {
                return null
            }
            return createMenu(
                menuType = LocalMenuType.Mall,
                name = getString(R.string.home_tab_mall),
                iconNormal = R.drawable.ic_tab_mall_normal,
                iconSelected = R.drawable.ic_tab_mall_selected,
            )
        }

        private fun createMsgMenu(): LocalMainBottomMenu? {
            // Visibility is delegated to MessageFragment's link check. The message tab sits
            // between the mall tab and the sign-in tab.
            if(!MessageFragment.isMessageLinkEnabled()) {
                return null
            }
            return createMenu(
                menuType = LocalMenuType.Message,
                name = getString(R.string.home_tab_message),
                iconNormal = R.drawable.ic_tab_message_normal,
                iconSelected = R.drawable.ic_tab_message_selected,
            )
        }

        /**
         * The return type is nullable so createMenus can treat this builder like the others, but
         * it always returns a menu.
         */
        private fun createWeMenu(): LocalMainBottomMenu? {
            return createMenu(
                menuType = LocalMenuType.Mine,
                name = getString(R.string.home_tab_mine),
                iconNormal = R.mipmap.icon_tab_mine_normal,
                iconSelected = R.mipmap.icon_tab_mine,
            )
        }

        private fun createShortPlay(): LocalMainBottomMenu? {
            if (VzanSPUtils.isAuditVersion()) {//审核版本不显示
                return null
            }
            return null
        }

        /**
         * The string is resolved from the application context in the current locale at call time.
         * The app context must already be set up before any menu list is built.
         */
        fun getString(@StringRes strRes: Int): String =
            AppInitializer.getAppContext().getString(strRes)
    }

    /**
     * The fragment is chosen from menuType alone; the name, icons and colors have no effect here.
     * A new instance is returned on every call.
     */
    override fun createFragment(): Fragment? {
        when (menuType) {
            LocalMenuType.NativeHome -> {
                return createFlutterHomeFragment()
            }

            LocalMenuType.Home -> {
                // isNativeHome is checked when the fragment is created, not when the menu was
                // built. The same Home tab can therefore open a different page after that
                // preference changes.
                return if (VzanSPUtils.isNativeHome()) {
                    createFlutterHomeFragment()
                } else {
                    createHomeFragment()
                }
            }

            LocalMenuType.ShortPlay -> {
                return createShortVideoFragment()
            }

            LocalMenuType.Review1 -> {
                return createReview1Fragment()
            }

            LocalMenuType.Review2 -> {
                return createReview2Fragment()
            }

            LocalMenuType.Live -> {
                return createLiveFragment()
            }


            LocalMenuType.Mall -> {
                return createMallFragment()
            }

            LocalMenuType.Message -> {
                return createMsgFragment(null)
            }

            LocalMenuType.Mine -> {
                return createWeFragment()
            }
            // Tab kinds map to fragments by position in the management set, not by matching names.
            // For example, JuDianTongHome opens ManageIntroductionFragment and
            // JuDianTongProjectLibrary opens ManageHomeFragment, so keep these pairs together when
            // renaming.
            LocalMenuType.JuDianTongHome -> {
                return ManageIntroductionFragment.newInstance()
            }
            LocalMenuType.JuDianTongProjectLibrary -> {
                return ManageHomeFragment.newInstance()
            }
            LocalMenuType.JuDianTongWorkbench -> {
                return ManageWorkbenchFragment.newInstance()
            }
            LocalMenuType.JuDianTongBusinessSchool -> {
                return ManageBusinessFragment.newInstance()
            }
            LocalMenuType.JuDianTongMine -> {
                return ManageMeFragment.newInstance()
            }
        }
    }
}
