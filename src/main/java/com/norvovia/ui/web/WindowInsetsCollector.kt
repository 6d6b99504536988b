/*
 * Pads the fragment's root view on each window-insets emission, so the content stays clear of the
 * system bars and the on-screen keyboard. Left, top and right padding come from the system-bar
 * insets. Bottom padding depends on whether the keyboard is visible.
 */
package com.norvovia.ui.web

import androidx.core.view.WindowInsetsCompat
import com.norvovia.bean.ApplyWindowInsetsBean
import kotlinx.coroutines.flow.FlowCollector
import com.norvovia.viewmodel.HomeViewModel
import app.util2.VzanSPUtils

class WindowInsetsCollector(private val fragment: BaseWebViewFragment<HomeViewModel, *>) : FlowCollector<ApplyWindowInsetsBean> {
    override suspend fun emit(value: ApplyWindowInsetsBean) {

        app.util2.Logger2.log("=====left==mApplyWindowInsetsFlow=====insets===" + value.insets)

        // The insets are logged first. No padding is applied while no id is stored.
        if (VzanSPUtils.getId().isEmpty()) return

        val systemBarInsets = value.insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeVisible = value.insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = value.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navBarHeight = value.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navBarTop = value.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top

        app.util2.Logger2.log("=====left==" + systemBarInsets.left + "===" + systemBarInsets.right + "=====navBarbottom=" + navBarHeight + "navBarTop:$navBarTop")

        // When the keyboard is shown, the bottom padding is the IME bottom minus the
        // navigation-bar bottom, e.g. 800 − 120 = 680. Otherwise it is the navigation bars' top
        // inset.
        fragment.binding.root.setPadding(
            systemBarInsets.left, systemBarInsets.top, systemBarInsets.right,
            if (imeVisible) imeHeight - navBarHeight else navBarTop
        )
    }
}
