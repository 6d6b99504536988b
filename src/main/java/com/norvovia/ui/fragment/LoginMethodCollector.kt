/*
 * Shows or hides the fragment's entry button based on the loginMethod of each emitted app setting.
 */
package com.norvovia.ui.fragment

import com.vellevik.lib_base.bean.AppBasicSettingBean
import kotlinx.coroutines.flow.FlowCollector

class LoginMethodCollector(private val fragment: GuidanceWeChatFragment) : FlowCollector<AppBasicSettingBean?> {
    override suspend fun emit(value: AppBasicSettingBean?) {
        handleLoginMethod(value)
    }

    suspend fun handleLoginMethod(value: AppBasicSettingBean?) {
        // A null setting, a null loginMethod or any other value leaves the button unchanged.
        when (value?.loginMethod) {
            1, 2, 3 -> fragment.setEntryButtonVisible(true)
            4 -> fragment.setEntryButtonVisible(false)
        }
    }
}
