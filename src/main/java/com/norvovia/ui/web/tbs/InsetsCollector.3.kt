/*
 * Turns each window-insets value from a flow into padding on the fragment's root view: system-bar
 * insets set left, top and right, and the bottom depends on whether the keyboard is visible. emit
 * forwards every value straight to applyInsets, so padding is recomputed on each emission.
 */
package com.norvovia.ui.web.tbs

import androidx.core.view.WindowInsetsCompat
import app.util2.Logger2
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.FlowCollector

class InsetsCollector(val fragment: TbsWeFragment) : FlowCollector<ApplyWindowInsetsBean> {

    override suspend fun emit(value: ApplyWindowInsetsBean) {
        applyInsets(value)
    }

    suspend fun applyInsets(applyWindowInsetsBean: ApplyWindowInsetsBean) {
        Logger2.print("=====left==mApplyWindowInsetsFlow=====insets===" + applyWindowInsetsBean.insets)
        // System-bar insets cover both status and navigation bars, so one call supplies left, top
        // and right.
        val insets = applyWindowInsetsBean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val visible = applyWindowInsetsBean.insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = applyWindowInsetsBean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navBarbottom =
            applyWindowInsetsBean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navBarTop = applyWindowInsetsBean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
        Logger2.print("=====left==" + insets.left + "===" + insets.right + "=====navBarbottom=" + navBarbottom + "navBarTop:" + navBarTop + "========"+fragment.navigationBarHeight)
        // 键盘弹出时底部留出键盘高度，否则使用导航栏顶部值
        fragment.binding.root.setPadding(
            insets.left,
            insets.top,
            insets.right,
            if (visible) {
                // Example: a 900 px keyboard inset, 60dp converting to 180 px and a 120 px
                // navigation bar give 600 px of bottom padding.
                imeBottom - WebViewConfig.dp2px(fragment.requireActivity(), 60f) - navBarbottom
            } else {
                navBarTop
            })
    }

}
