/*
 * Turns each window-insets emission into padding on ManageBusinessFragment's root view. Left, top
 * and right padding follow the system bars, and the bottom padding depends on whether the keyboard
 * is showing.
 */
package com.norvovia.ui.fragment.manage

import androidx.core.view.WindowInsetsCompat
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.FlowCollector
import app.util2.Logger2

class InsetsCollector(
	private val fragment: ManageBusinessFragment
) : FlowCollector<ApplyWindowInsetsBean> {
	override suspend fun emit(value: ApplyWindowInsetsBean) {
		Logger2.log("=====left==mApplyWindowInsetsFlow=====insets===" + value.insets)
		val sysStatusInsets =
			value.insets.getInsets(WindowInsetsCompat.Type.systemBars())
		val isImeVisible = value.insets.isVisible(WindowInsetsCompat.Type.ime())
		val bottom = value.insets
			.getInsets(WindowInsetsCompat.Type.ime()).bottom
		val navbarbottom = value.insets
			.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
		val navbarTop =
			value.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
		Logger2.log("=====left==" + sysStatusInsets.left + "===" + sysStatusInsets.right + "=====navBarbottom=" + navbarbottom + "navBarTop:"+navbarTop+"========" + fragment.getNavigationBarHeight())
		// With the IME visible, the bottom padding is the keyboard inset minus the navigation bar
		// inset minus dp2px of 60. For example, 900 − 120 − 180 gives 600 px; otherwise the bottom
		// padding is the navigation bar's top inset.
		fragment.binding.root.setPadding(
			sysStatusInsets.left,
			sysStatusInsets.top,
			sysStatusInsets.right,
			if (isImeVisible) bottom - navbarbottom-WebViewConfig.dp2px(fragment.requireActivity(), 60f)  else navbarTop
		)
	}
}
