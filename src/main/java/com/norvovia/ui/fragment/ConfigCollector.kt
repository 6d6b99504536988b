/*
 * On each navigation setting emission, if the stored id is non-empty, sends a Resume event to the
 * fragment's view model.
 */
package com.norvovia.ui.fragment

import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.viewmodel.ViewEvent
import kotlinx.coroutines.flow.FlowCollector
import app.util2.VzanSPUtils

class ConfigCollector(private val fragment: NativeHomeFragment) :
        FlowCollector<BottomNaviGaSettingBean?> {
    suspend fun handleConfig(value: BottomNaviGaSettingBean?) {
        if (VzanSPUtils.getId().isEmpty()) return
        // The value's contents are not read, so any emission, null included, triggers the event.
        fragment.viewModel.sendIntent(ViewEvent.Resume)
    }

    override suspend fun emit(value: BottomNaviGaSettingBean?) {
        handleConfig(value)
    }
}
