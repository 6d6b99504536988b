/*
 * Saves each non-null basic-settings emission, then shows or hides the fragment's wxLayout
 * according to its loginMethod.
 */
package com.norvovia.ui.fragment

import com.vellevik.lib_base.bean.AppBasicSettingBean
import app.util.hideView
import app.util.showView
import app.util2.VzanSPUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听 appBasicSettingFlow，保存设置并根据 loginMethod 切换 wxLayout 可见性。
 */
class LoginMethodVisibilityCollector(
    private val fragment: LoginFragment,
) : FlowCollector<AppBasicSettingBean?> {
    override suspend fun emit(value: AppBasicSettingBean?) {
        value?.let { s ->
            VzanSPUtils.setAppBasicSetting(s)
            // Values 1 and 4 show the layout and 2 and 3 hide it; any other value leaves the
            // current visibility as it is, though the setting is still saved.
            when (s.loginMethod) {
                1 -> fragment.binding.wxLayout.showView()
                2 -> fragment.binding.wxLayout.hideView()
                3 -> fragment.binding.wxLayout.hideView()
                4 -> fragment.binding.wxLayout.showView()
            }
        }
    }
}
