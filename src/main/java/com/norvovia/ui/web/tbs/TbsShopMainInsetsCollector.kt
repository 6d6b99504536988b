/*
 * Logs each insets update and sets the fragment root's padding. The left, top and right padding
 * come from the system-bar insets, and only the bottom padding depends on whether the keyboard is
 * shown.
 */
package com.norvovia.ui.web.tbs

import androidx.core.view.WindowInsetsCompat
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.FlowCollector
import app.util2.Logger2

/**
 * 跟随系统栏 inset 同步 root 的 padding；输入法弹出时底部改用键盘高度减去偏移。
 */
class InsetsCollector(private val fragment: TbsShopMainFragment) : FlowCollector<ApplyWindowInsetsBean> {

    override suspend fun emit(value: ApplyWindowInsetsBean) {
        Logger2.log("=====left==mApplyWindowInsetsFlow=====insets===" + value.insets)
        val statusBarInsets = value.insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val keyboardVisible = value.insets.isVisible(WindowInsetsCompat.Type.ime())
        val keyboardHeight = value.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navBarBottom = value.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navBarTop = value.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
        Logger2.log(
            "=====left==" + statusBarInsets.left + "===" + statusBarInsets.right +
                "=====navBarbottom=" + navBarBottom + "navBarTop:" + navBarTop +
                "========" + fragment.navigationBarHeight,
        )

        // With the keyboard visible, bottom padding is the ime bottom minus 60dp in pixels minus
        // the nav-bar bottom, e.g. 900 - 180 (density 3) - 120 = 600 px. Otherwise the nav-bar top
        // inset is used.
        fragment.binding.root.setPadding(
            statusBarInsets.left,
            statusBarInsets.top,
            statusBarInsets.right,
            if (keyboardVisible) keyboardHeight - WebViewConfig.dp2px(fragment.requireActivity(), 60f) - navBarBottom else navBarTop,
        )
    }
}
