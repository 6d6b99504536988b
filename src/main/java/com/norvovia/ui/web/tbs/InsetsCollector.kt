/*
 * Turns each window-insets emission into padding on the root view of a web view fragment's
 * binding. The left, right and top padding come from the system-bar insets. The bottom padding
 * depends on whether the keyboard is showing. The raw insets and the side and navigation-bar
 * values are written to the log.
 */
package com.norvovia.ui.web.tbs

import androidx.core.view.WindowInsetsCompat
import com.norvovia.bean.ApplyWindowInsetsBean
import app.util2.Logger2
import kotlinx.coroutines.flow.FlowCollector

class InsetsCollector(
    private val fragment: BaseTbsWebViewFragment<*, *>
) : FlowCollector<ApplyWindowInsetsBean> {
    override suspend fun emit(value: ApplyWindowInsetsBean) {
        handleWindowInsets(value)
    }

    private fun handleWindowInsets(bean: ApplyWindowInsetsBean) {
        Logger2.write("=====left==mApplyWindowInsetsFlow=====insets===${bean.insets}")

        val insets = bean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val isKeyboardVisible = bean.insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = bean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navBarBottom = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navBarTop = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
        Logger2.write("=====left==" + insets.left + "===" + insets.right + "=====navBarbottom=" + navBarBottom + "navBarTop:" + navBarTop)
        // With the keyboard up, bottom padding is the IME inset minus the nav bar inset, so 900 −
        // 120 gives 780; with it hidden, the nav bar's top inset is used.
        fragment.binding.root.setPadding(
            insets.left,
            insets.top,
            insets.right,
            if (isKeyboardVisible) imeBottom - navBarBottom else navBarTop
        )
    }
}
