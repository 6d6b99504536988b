/*
 * Applies each window-insets value from the flow as padding on the fragment's root view. Left, top
 * and right padding come from the system-bar insets. Bottom padding depends on whether the
 * keyboard (IME) is visible. The insets are logged before the padding is set.
 */
package com.norvovia.ui.web

import androidx.core.view.WindowInsetsCompat
import app.util2.Logger2
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.FlowCollector

class WindowInsetsCollector(
    private val fragment: ShopMainFragment
) : FlowCollector<ApplyWindowInsetsBean> {
    override suspend fun emit(value: ApplyWindowInsetsBean) { applyWindowInsets(value) }
    private fun applyWindowInsets(bean: ApplyWindowInsetsBean) {
        Logger2.dilogue("=====left==mApplyWindowInsetsFlow=====insets===" + bean.insets)
        val systemBarsInsets = bean.insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )
        val isKeyboardVisible = bean.insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeInsets = bean.insets.getInsets(WindowInsetsCompat.Type.ime())
        val keyboardHeight = imeInsets.bottom
        val navbarBottom = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navbarTop = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top

        Logger2.dilogue(
            "=====left==" + systemBarsInsets.left
                    + "===" + systemBarsInsets.right + "=====navBarbottom=" +
                    navbarBottom + "navBarTop:" + navbarTop + "========" + fragment.navigationBarHeight
        )
        // With the keyboard shown, bottom padding is the IME bottom inset, minus 60dp in pixels,
        // minus the navigation-bar bottom inset. For example, IME 900px, 60dp = 180px at 3x
        // density and a 126px navigation bar give 594px. Otherwise the bottom padding is the
        // navigation bar's top inset.
        ShopMainFragment.bindingOf(fragment).root.setPadding(
            systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right,
            if (isKeyboardVisible) (keyboardHeight - WebViewConfig.dp2px(
                fragment.requireActivity(),
                60f
            )) - navbarBottom else navbarTop
        )
    }
}
